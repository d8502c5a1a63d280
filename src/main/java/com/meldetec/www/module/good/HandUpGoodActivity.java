/*
 * Lets a user list a product for sale: the form is checked, a product photo is picked, cropped,
 * compressed and uploaded, a category is chosen from a list loaded from the server, and the whole
 * form is posted. The photo path runs onClick, then TakePhoto (gallery or camera, with crop), then
 * takeSuccess, then postFile. postFile stores the server's image path in Aurl, which the submit
 * checks before realAuthentRequest runs. When the intent carries goods data whose code differs
 * from "123", the fields are prefilled and a remote image is downloaded and re-uploaded through
 * the same postFile path. Permission checks that must wait are parked in invokeParam until
 * onRequestPermissionsResult resumes them.
 */
package com.meldetec.www.module.good;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.baseutil.DownLoadImageService;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.AlbumUpLoadPicBean;
import com.meldetec.www.data.CateData;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.GetGoodsData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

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

public class HandUpGoodActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Log tag for the TakePhoto failure and cancel messages; it holds TakePhotoActivity's class
     * name, not this class's.
     */
    private static final String TAG = TakePhotoActivity.class.getName();
    @BindView(R.id.et_goodsname)
    EditText etGoodsname;
    @BindView(R.id.rl_code)
    View rl_code;
    @BindView(R.id.et_guige)
    EditText etGuige;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Shows the product photo, loaded either from a server path or from the local file after a
     * successful upload.
     */
    @BindView(R.id.iv_shagnjia)
    ImageView ivShagnjia;

    /**
     * Created by the first call to getTakePhoto, which onCreate makes before anything else, so the
     * click handlers can read this field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Category dialog; assigned in onClick before it is shown, so the row and cancel listeners
     * built in getPhoneView can dismiss it.
     */
    AlertDialog alertDialog;
    /**
     * Image path sent as goods_photo; an empty value blocks the submit. It is set from the
     * prefilled goods data and replaced by the server's returned path after each successful
     * upload.
     */
    String Aurl;
    String gid;

    GetGoodsData getGoodsData;
    /**
     * Categories from getCate; they back the list in the category dialog.
     */
    List<CateData.DataBean> cateDataList;
    CommonAdapter serviceWayItemAdapter;
    /**
     * Id of the category row the user tapped, sent as gc_id.
     */
    String selectItemId;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handup_goods;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("手动上架");
        findViewById(R.id.fl_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the last one is ignored.
                if (BtnUtils.isFastClick()) {
                    return;
                }
                // The checks run in form order and stop at the first failure, each with its own
                // toast: name, spec, price, category, then photo.
                if (TextUtils.isEmpty(HandUpGoodActivity.this.etGoodsname.getText().toString())) {
                    showToast("请输入商品名称!");
                } else if (TextUtils.isEmpty(HandUpGoodActivity.this.etGuige.getText().toString())) {
                    showToast("请输入商品规格!");
                } else if (TextUtils.isEmpty(HandUpGoodActivity.this.etPrice.getText().toString())) {
                    showToast("请输入商品价格!");
                } else if (HandUpGoodActivity.this.tv_type.getText().toString().contains("商品分类")) {
                    showToast("请选择商品分类!");
                } else if (TextUtils.isEmpty(HandUpGoodActivity.this.Aurl)) {
                    showToast("请上传图片!");
                } else {
                    String sale_pric = HandUpGoodActivity.this.etPrice.getText().toString();
                    if (!TextUtils.isEmpty(sale_pric)) {
                        // A leading or trailing dot is stripped before parsing, so ".5" becomes
                        // "5" and parses to 5.0, which passes.
                        if (sale_pric.startsWith(".")) {
                            sale_pric = sale_pric.replace(".", "");
                        }
                        if (sale_pric.endsWith(".")) {
                            sale_pric = sale_pric.replace(".", "");
                        }
                        // Zero or a negative price stops the submit, and so does text that fails
                        // to parse.
                        try {
                            if (Double.parseDouble(sale_pric) <= 0.0d) {
                                showToast("商品价格需大于0元!");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请输入正确的商品价格!");
                            return;
                        }
                        realAuthentRequest();
                    }
                }
            }
        });
        // Goods data passed in by the caller, if any; without it the screen stays in manual mode
        // with empty fields.
        Serializable s1 = getIntent().getSerializableExtra("type");
        if (s1 != null) {
            getGoodsData = (GetGoodsData) getIntent().getSerializableExtra("type");
            // 有条码--扫码上架
            if (!getGoodsData.getData().getCode().equals("123")) {
                setTitle("扫码上架");
                if (!TextUtils.isEmpty(getGoodsData.getData().getCode()))
                    et_code.setText(getGoodsData.getData().getCode());
                if (!TextUtils.isEmpty(getGoodsData.getData().getPrice()))
                    etPrice.setText(getGoodsData.getData().getPrice());
                if (!TextUtils.isEmpty(getGoodsData.getData().getSpec()))
                    etGuige.setText(getGoodsData.getData().getSpec());
                if (!TextUtils.isEmpty(getGoodsData.getData().getName()))
                    etGoodsname.setText(getGoodsData.getData().getName());
                if (!TextUtils.isEmpty(getGoodsData.getData().getImgUrl())) {
                    // A full http URL is downloaded and re-uploaded so that Aurl ends up holding
                    // the server's own path. Any other value is treated as a path under
                    // HttpService.IMG and is only displayed.
                    if (getGoodsData.getData().getImgUrl().startsWith("http")) {
                        downLoadImg(getGoodsData.getData().getImgUrl());
                    } else {
                        GlideUtil.getInstance().with(ivShagnjia, HttpService.IMG, getGoodsData.getData().getImgUrl(), R.drawable.icon_good);
                    }
                    // Aurl is set right away, so the submit check passes even before the download
                    // and upload finish; a successful upload then overwrites it.
                    Aurl = getGoodsData.getData().getImgUrl();
                }
            }
        }
    }

    private void downLoadImg(String url) {
        // Every backslash is removed, e.g. img\/a.jpg becomes img/a.jpg.
        if (url.contains("\\")) {
            url = url.replaceAll("\\\\", "");
        }
        // The download runs on a new thread. Only the file callback acts, passing the saved file
        // to postFile; bitmap results and failures are ignored.
        DownLoadImage runnable = new DownLoadImage(getApplicationContext(), url, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                postFile(file.getAbsolutePath());
            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
            }

            @Override
            public void onDownLoadFailed() {
            }
        });
        new Thread(runnable).start();
    }


    @Override
    protected void initListener() {
        // Categories are requested once, when the screen sets up its listeners, so the dialog has
        // data to show.
        getCate();
    }

    /**
     * 分类
     */
    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        // Only a string code of "100" stores the list. Any other code shows the server's info
        // text, and a null body or an error just closes the progress dialog.
        post(HttpService.getCate, params, CateData.class, false, new INetCallBack<CateData>() {

            @Override
            public void onSuccess(CateData cateData) {
                dismissDialog();
                if (cateData != null) {
                    if (cateData.getCode().equals("100")) {
                        cateDataList = cateData.getData();
                    } else {
                        showToast(cateData.getInfo());
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object s) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Builds the category picker: it closes the keyboard, fills a list from cateDataList, and
     * wires each row and the cancel button to dismiss alertDialog.
     */
    private View getPhoneView() {
        KeyBoardUtils.closeKeybord(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_list, null);
        ListView address_search = view.findViewById(R.id.address_search);
        serviceWayItemAdapter = new CommonAdapter<CateData.DataBean>(this, cateDataList, R.layout.item_select_type) {
            @Override
            public void convert(ViewHolder holder, final CateData.DataBean item) {
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setText(item.getName());
                // A tap updates the visible label and records the id together, keeping the submit
                // check and gc_id in step.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_type.setText(item.getName());
                        selectItemId = item.getId();
                        alertDialog.dismiss();
                    }
                });
            }
        };
        address_search.setAdapter(serviceWayItemAdapter);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return view;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved state before super.onCreate, and this call also creates the
        // takePhoto instance that the click handlers use.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery, camera and crop results reach TakePhoto here first, so it can finish its flow
        // and call takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    String absolutePath;

    /**
     * 提交文件
     *
     * @param uploadFile 文件
     */
    private void postFile(String uploadFile) {
        // The upload dialog is shown first, so every early return below has to dismiss it.
        showProgressDialog1UpImg();
        File file = new File(uploadFile);
        if (!file.exists()) {
            dismissDialog();
            return;
        }
        // Files over 50 * 1024 * 1024 = 52,428,800 bytes are refused before any request is made.
        if (file.length() > 50 * 1024 * 1024) {
            dismissDialog();
            showToast("文件大于50M!");
            return;
        }

        PostRequest request = OkGo.post(HttpService.upImg)
                .tag(this) // 请求的 tag, 主要用于取消对应的请求
                .isMultipart(true) // 强制使用 multipart/form-data 表单上传
                .params("image", file);
        request.execute(new AbsCallback<Object>() {
            @Override
            public Object convertResponse(Response response) throws Throwable {
                ResponseBody body = response.body();
                try {
                    Gson gson = new Gson();
                    String s = body.string();
                    AlbumUpLoadPicBean alb = gson.fromJson(s, AlbumUpLoadPicBean.class);
                    // Only a code of 100 counts: the returned data becomes Aurl, and the image
                    // view shows the local file rather than the server copy.
                    if (alb != null && alb.getCode() == 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HandUpGoodActivity.this.Aurl = alb.getData();
                                GlideUtil.getInstance().loadLocalImage(HandUpGoodActivity.this, ivShagnjia, uploadFile);
                                dismissDialog();
                            }
                        });
                    } else {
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
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            showToast("上传图片失败!");
                        }
                    });
                }
                return null;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {

            }
        });
    }

    private void realAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The barcode is sent only while its field is visible; otherwise goods_sn is an empty
        // string.
        if (et_code.getVisibility() == View.VISIBLE) {
            params.put("goods_sn", et_code.getText().toString());
        } else {
            params.put("goods_sn", "");
        }
        params.put("goods_name", etGoodsname.getText().toString());
        params.put("spec", etGuige.getText().toString());
        params.put("sale_pric", etPrice.getText().toString());
        if (!TextUtils.isEmpty(Aurl))
            params.put("goods_photo", Aurl);
        else
            params.put("goods_photo", "");
        // selectItemId is set by the category dialog, which the submit check requires to have been
        // used.
        params.put("gc_id", selectItemId);
        params.put("id", getUid());


        post(HttpService.handUpGoods, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onSuccess(CommonData daoruGoodsData) {
                dismissDialog();
                if (daoruGoodsData != null) {
                    // On 100 the screen closes and an UpGoodsEvent goes out on RxBus so
                    // subscribers can refresh. The server's info text is shown on success and
                    // failure alike.
                    if (daoruGoodsData.getCode() == 100) {
                        HandUpGoodActivity.this.finish();
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(daoruGoodsData.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object s) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Posts the same form fields as realAuthentRequest, but to modifyGood, adding gid and leaving
     * out goods_sn. Success closes the screen without sending UpGoodsEvent.
     */
    private void modifyGoodRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_name", etGoodsname.getText().toString());
        params.put("spec", etGuige.getText().toString());
        params.put("sale_pric", etPrice.getText().toString());
        if (!TextUtils.isEmpty(Aurl))
            params.put("goods_photo", Aurl);
        else
            params.put("goods_photo", "");
        params.put("gid", gid);
        params.put("gc_id", selectItemId);
        params.put("id", getUid());
        post(HttpService.modifyGood, params, CommonData.class, false, new INetCallBack<CommonData>() {

            @Override
            public void onSuccess(CommonData daoruGoodsData) {
                dismissDialog();
                if (daoruGoodsData != null) {
                    if (daoruGoodsData.getCode() == 100) {
                        HandUpGoodActivity.this.finish();
                    }
                    showToast(daoruGoodsData.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object s) {

            }

            @Override
            public void onStart() {

            }
        });
    }


    @OnClick({R.id.rl_type, R.id.btn_dpzp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dpzp:
                // The camera permission must be granted before the pick menu opens; a refusal does
                // nothing.
                PermissionRequest.requestPermissionCAMERA(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // Each pick gets a new file under temp on external storage, named by the
                        // current time in milliseconds; missing parent folders are created.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        final Uri imageUri = Uri.fromFile(file);
                        // Compression and options are applied to takePhoto before every pick, so
                        // takeSuccess can read a compressed path.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);

                        new PopWindow.Builder(HandUpGoodActivity.this).setStyle(PopWindow.PopWindowStyle.PopUp)
                                .addItemAction(new PopItemAction("打开相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        /******从相册选取照片****/
                                        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                                    }
                                }))
                                .addItemAction(new PopItemAction("相机拍照", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        /******相机拍照获取照片****/
                                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                                    }
                                }))
                                .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel)).create().show();

                    }

                    @Override
                    public void onFailure() {
                    }
                });
                break;
            case R.id.rl_type:
                // A new dialog is built on each tap, so the list reflects cateDataList as it
                // stands at that moment.
                alertDialog = new AlertDialog.Builder(mContext).setView(getPhoneView()).create();
                alertDialog.show();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its pending state along with the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is translated, then the InvokeParam parked in invoke is handed
        // back so the waiting TakePhoto action can go on.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // The TakePhoto implementation is wrapped by TakePhotoInvocationHandler with this activity
        // as InvokeListener, so its calls go through invoke for a permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 获取TakePhoto成功后的回调接口
     */
    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed file's path, because compression is enabled before every pick, and
        // uploads that file.
        absolutePath = result.getImage().getCompressPath();
        Log.e("upload ", "s=absolutePath=" + absolutePath);
        postFile(absolutePath);
    }

    /**
     * 获取TakePhoto失败后的回调接口
     */
    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    /**
     * 取消获取TakePhoto的回调接口
     */
    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means permissions were requested; the parameters are kept so
        // onRequestPermissionsResult can resume the call.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private InvokeParam invokeParam;

    /**
     * 配置TakePhoto，开启纠正图片方向（在相册选取）
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // TakePhoto's own gallery is used, and image rotation is corrected when picking.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 压缩配置
     */
    private void configCompress(TakePhoto takePhoto) {
        // Compression is reset, then enabled with Luban limits of at most 800 by 800 pixels and
        // 100 * 1024 = 102,400 bytes; the raw file is not kept.
        takePhoto.onEnableCompress(null, false);
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(100 * 1024)
                .create());
        config.enableReserveRaw(false);
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * 获取裁剪参数
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An 800:800 aspect gives a square crop, done with TakePhoto's own crop tool.
        builder.setAspectX(800).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
