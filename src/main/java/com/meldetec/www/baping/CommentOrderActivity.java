/*
 * Lets the user write a review for an order, attach up to nine pictures from the TakePhoto picker,
 * and submit both. The order comes from the serializable "data" extra. Pictures are stored in
 * imageList, which backs a grid whose trailing null entry is the add cell. On submit, the pictures
 * are compressed again with Luban and uploaded together in one multipart request, and the string
 * the server returns is sent as imgs, along with the text, in a second request. With no pictures,
 * only the second request is made, and a code of 100 from it closes the screen.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.CommonListViewAdapter;
import com.meldetec.www.app.ViewHolder;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.FahuoZhongxinBean;
import com.meldetec.www.data.MyZhongjiangListBean;
import com.meldetec.www.data.PicData;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CommentOrderActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    public static final String IMG_URL = "img_url";
    public static final String GOODS_ID = "goods_id";
    public static final String NAME = "name";
    public static final String Product_ID = "Product_id";
    public static final String Order_id = "ORDER_ID";
    private static final String TAG = TakePhotoActivity.class.getName();
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    public final static int MAX_LENGTH = 150;
    public final static int MIN_LENGTH = 10;

    /**
     * Caps both the number of pictures the picker may return and the number the grid keeps; at
     * this count the null add cell is removed.
     */
    public final static int MAX_IMG_NUM = 9;
    /**
     * Read from the intent item in initViews and sent as order_id.
     */
    public String order_id = "";
    public String imageIds = "";
    public String imgUrl;
    public String name;
    public String goodsId;
    /**
     * Counts Luban callbacks that succeeded in the current upload; the upload starts only when it
     * equals mList.size().
     */
    int num;
    String Aurl;
    public String addressStr;
    public EditText et_address;
    /**
     * Image string returned by the upload endpoint; sent as imgs only when non-empty, and reset to
     * empty at the start of each postFile.
     */
    String data;
    public String productID;
    /**
     * Backing list of the grid: picture paths in insertion order followed by at most one null add
     * cell; the null is absent only when nine paths are stored.
     */
    ArrayList<String> imageList = new ArrayList<>();
    ArrayList<String> strings = new ArrayList<>();
    /**
     * Luban output files in the order their callbacks arrive; postFile names them image1 upward by
     * this order.
     */
    ArrayList<File> files = new ArrayList<>();
    ArrayList<String> compressPathList = new ArrayList<>();
    /**
     * Non-null paths copied out of imageList for compression, rebuilt on each submit.
     */
    ArrayList<String> mList = new ArrayList<>();
    String absolutePath;
    /**
     * Held when a permission check returns WAIT so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Set by getTakePhoto, which onCreate calls before super.onCreate.
     */
    private TakePhoto takePhoto;
    CommonListViewAdapter commonListViewAdapter;
    MyZhongjiangListBean.DataBean item;
    public String ordeId;
    /**
     * Sends the token, order id and review text, plus imgs when an upload produced a non-empty
     * string. It is called directly when no picture is attached, or from postFile after a
     * successful upload.
     */
    private void toOrderRate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("order_id", order_id);
        map.put("content", et_address.getText().toString());
        if (!TextUtils.isEmpty(data)){
            map.put("imgs", data);
        }

        post(HttpService.toOrderRate, map, FahuoZhongxinBean.class, false, new INetCallBack<FahuoZhongxinBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(FahuoZhongxinBean beanList) {
                /**
                 * 对数据成功回调后处理
                 */
                try {
                    // The dialog is dismissed for both outcomes; only code 100 closes the screen,
                    // and the server's info message is shown either way.
                    dismissDialog();
                    if (beanList.getCode() == 100) {
                        finish();

                    }
                    ToastUtil.showToast(beanList.getInfo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object t) {
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_order;
    }

    @Override
    protected void initViews() {
        // The extra must be a MyZhongjiangListBean.DataBean; order_id is taken from it once here.
        item = (MyZhongjiangListBean.DataBean) getIntent().getSerializableExtra("data");
        order_id = item.getOrder_id();
        setTitle("晒单");
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; text made only of spaces passes.
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    ToastUtil.showToast("请填写评价内容!");
                    return;
                }
                // Only non-null entries are collected, so the trailing add cell does not count as
                // a picture; for example, [a, b, null] gives two paths and routes to upFiles.
                mList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i) != null) {
                        mList.add(imageList.get(i));
                    }
                }
                if (mList.size() > 0) {
                    upFiles();
                } else {
                    toOrderRate();
                }
            }
        });
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        et_address = findViewById(R.id.et_address);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // a null entry stands for the "add image" placeholder cell
        imageList.add(null);

        GridView gridView = findViewById(R.id.grid_view);
        // The adapter is kept in a field so setupListView can refresh the grid after new pictures
        // arrive.
        gridView.setAdapter(commonListViewAdapter = new CommonListViewAdapter<String>(CommentOrderActivity.this, imageList, R.layout.item_comment_order) {
            @Override
            public void convert(final ViewHolder viewHolder, final String imgPath) {
                // A non-empty path shows the picture with its delete button; null shows only the
                // add cell.
                if (!TextUtils.isEmpty(imgPath)) {
                    ImageView imageView = viewHolder.getImageView(R.id.iv_flag);
                    Glide.with(CommentOrderActivity.this).load(imgPath).placeholder(R.drawable.defalt_bg).into(imageView);
                    viewHolder.getImageView(R.id.iv_flag_del).setVisibility(View.VISIBLE);
                    viewHolder.getImageView(R.id.iv_flag).setVisibility(View.VISIBLE);
                    viewHolder.getImageView(R.id.iv_flag_placeholder).setVisibility(View.GONE);
                } else {
                    viewHolder.getImageView(R.id.iv_flag_del).setVisibility(View.GONE);
                    viewHolder.getImageView(R.id.iv_flag).setVisibility(View.GONE);
                    viewHolder.getImageView(R.id.iv_flag_placeholder).setVisibility(View.VISIBLE);
                }
                viewHolder.getView(R.id.iv_flag_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KLog.e("gaom position=" + viewHolder.getPosition());
                        // Removing by the holder's position and then re-adding null restores the
                        // add cell when the list was full: nine pictures minus one leaves eight,
                        // and the null brings the size back to nine.
                        imageList.remove(viewHolder.getPosition());
                        if (!imageList.contains(null))
                            imageList.add(null);
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onItemClick(final int position, final String imgPath) {

                // Only the add cell opens the picker; taps on pictures do nothing. The picker may
                // return up to nine images even when some are already stored, and setupListView
                // drops the excess.
                if (imgPath == null) {
                    PermissionRequest.requestPermissionCAMERA(CommentOrderActivity.this, new PermissionRequest.PermissionCallback() {
                        @Override
                        public void onSuccessful() {
                            // Uses the takePhoto field directly, relying on onCreate having
                            // created it; compression and options are set again on each open.
                            configCompress(takePhoto);
                            configTakePhotoOption(takePhoto);
                            takePhoto.onPickMultiple(MAX_IMG_NUM);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto instance and restores its saved state ahead of super.onCreate, so
        // the takePhoto field is already set when the add-cell handler reads it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(CommentOrderActivity.this);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Forwards picker and camera results to TakePhoto, which reports them through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending state across recreation; onCreate reads it back.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Translates the grant result and lets the library continue or drop the call stored in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The library's invocation handler wraps the implementation so its calls pass through
            // invoke() for permission checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(final TResult result) {
        // Each returned image contributes its compressed path, which is filled because
        // configCompress enabled compression; each path then goes through setupListView, which
        // ignores empty ones and stops adding once the grid is full.
        strings = new ArrayList<>();
        for (int i = 0; i < result.getImages().size(); i++) {
            String compressPath = result.getImages().get(i).getCompressPath();
            strings.add(compressPath);
            Log.e("gaom ", "s=absolutePath=" + compressPath);
        }
        for (int q = 0; q < strings.size(); q++) {
            setupListView(strings.get(q));

        }

    }

    public void upFiles() {
        // Rebuilding mList and resetting the lists and counter means each submit starts a fresh
        // batch.
        showProgressDialog1();
        compressPathList = new ArrayList<>();
        files = new ArrayList<>();
        mList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i) != null)
                mList.add(imageList.get(i));
        }
        num = 0;
        // Luban reports each file separately; postFile runs once, when the success count reaches
        // the number of inputs. With three paths, the third success triggers the upload.
        Luban.with(mContext)
                .load(mList)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        String compressPath = file.getAbsolutePath();
                        Log.e("gaom ", "s=compressPath=" + compressPath);
                        compressPathList.add(compressPath);
                        num++;
                        files.add(file);
                        if (mList.size() == num) {
                            //上传文件
                            postFile();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Log.e("TAG","Luban="+e.getMessage());
                        // A failed file leaves num below mList.size(), so this batch never reaches
                        // postFile.
                        dismissDialog();
                        ToastUtil.showToast("上传图片时发生错误!");
                    }
                }).launch();

    }

    private void setupListView(final String compressPath) {
        KLog.e("gaom path=" + compressPath);
        if (TextUtils.isEmpty(compressPath)) return;
        // Once nine pictures are stored the placeholder is gone, so further paths are skipped.
        if (!imageList.contains(null)) return;
        // Inserts before the last entry, the null add cell, so pictures keep their order ahead of
        // it. With eight pictures the list has nine entries; inserting makes ten, equal to
        // MAX_IMG_NUM + 1, so the trailing null is removed and nine pictures remain.
        imageList.add(imageList.size() - 1, compressPath);

        if (imageList.size() == (MAX_IMG_NUM + 1))
            imageList.remove(imageList.size() - 1);
        commonListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is stored, meaning the request is waiting on the user's answer.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 设置
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and lets it correct image rotation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // Compression is first switched off and then turned on with a Luban config capping images
        // at 800 by 800 pixels and 100 * 1024 = 102400 bytes; enableReserveRaw(false) keeps only
        // the compressed file.
        takePhoto.onEnableCompress(null, false);
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(800).setMaxSize(100 * 1024).create());
        config.enableReserveRaw(false);
        takePhoto.onEnableCompress(config, true);
    }

    private CropOptions getCropOptions() {
        // Equal width and height give a 1:1 crop on the library's own crop screen.
        int height = 800;
        int width = 800;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /*
     * 上传文件
     */
    private void postFile() {
        // Cleared before each upload; it is set again only on a code-100 response.
        data="";
        HttpParams params = new HttpParams();
        // Files are keyed image1 to image9 by index, so three files become image1, image2 and
        // image3. An index above 8 matches no case and is not sent; the nine-picture cap keeps
        // files.size() at nine or fewer.
        for (int i = 0; i < files.size(); i++) {
            switch (i) {
                case 0:
                    params.put("image1", files.get(i));
                    break;
                case 1:
                    params.put("image2", files.get(i));
                    break;
                case 2:
                    params.put("image3", files.get(i));
                    break;
                case 3:
                    params.put("image4", files.get(i));
                    break;
                case 4:
                    params.put("image5", files.get(i));
                    break;
                case 5:
                    params.put("image6", files.get(i));
                    break;
                case 6:
                    params.put("image7", files.get(i));
                    break;
                case 7:
                    params.put("image8", files.get(i));
                    break;
                case 8:
                    params.put("image9", files.get(i));
                    break;
            }

        }
        // The token and the image files go in one multipart form request; tag(this) marks it with
        // this activity.
        OkGo.<Object>post(HttpService.uploads)
                .tag(this)
                .isMultipart(true)//强制使用multipart/form-data表单上传
                .params("token", getToken(), new boolean[0])
                .params(params)
                .execute(new AbsCallback<Object>() {

                    @Override
                    public Object convertResponse(Response response) throws Throwable {
                        try {
                            // The body is parsed here, so onSuccess has nothing left to do and the
                            // returned value is null.
                            PicData beanList = new Gson().fromJson(response.body().string(), PicData.class);
                            if (beanList != null && beanList.getCode() == 100) {
                                dismissDialog();

                                data = beanList.getData();
                                toOrderRate();
                            } else {
                                // The failure branch runs its dialog dismissal and toast through
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        showToast("上传图片失败!");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            dismissDialog();
                            ToastUtil.showToast("上传图片时发生错误!");
                        }

                        return null;
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {

                    }
                });

    }

}
