/*
 * Lets the user edit an existing goods item that arrives in the Intent extra "info". initViews
 * fills the name, spec, price and photo fields, and getCate loads the category list so the current
 * category name can be shown. A new photo goes through the TakePhoto library (gallery or camera,
 * square crop, compression); takeSuccess hands the compressed file to postFile, whose upload
 * stores the returned server path in photoUrl. The submit button validates the form and calls
 * modifyGoodRequest, which on success returns the updated item, its list position and its category
 * id to the caller with result code 100. selectItemId and photoUrl are the state shared by the
 * category dialog, the upload and the save request.
 */
package com.meldetec.www.module.good;

import android.content.Intent;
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
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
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
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;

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

public class ModifyGoodActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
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
    @BindView(R.id.iv_shagnjia)
    ImageView ivShagnjia;

    /**
     * Item being edited, read from the "info" extra. It is updated in place after a successful
     * save and sent back to the caller.
     */
    GFGoodsData.DataBean.AllBean dish;
    /**
     * Photo path sent as goods_photo: either the item's original value, which is an http URL or a
     * path relative to HttpService.IMG, or the path returned by a successful upload in postFile.
     */
    String photoUrl;
    /**
     * List position of the item in the caller; -1 when the "pos" extra is absent. It is only
     * echoed back in the result Intent.
     */
    int pos;
    /**
     * Category picker dialog, rebuilt on each tap of the category row; both the row taps and the
     * cancel button in getPhoneView dismiss it.
     */
    AlertDialog alertDialog;
    List<CateData.DataBean> cateDataList;
    CommonAdapter serviceWayItemAdapter;
    /**
     * Category id, first taken from the "itemid" extra. getCate uses it to find the label to show,
     * the picker replaces it, and it is sent as gc_id.
     */
    String selectItemId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_handup_goods;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("商品修改");
        // Submit button: every check below stops at the first failure with a toast, so
        // modifyGoodRequest only runs when all fields pass.
        findViewById(R.id.fl_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(etGoodsname.getText().toString())) {
                    showToast("请输入商品名称!");
                    return;
                }
                if (TextUtils.isEmpty(etGuige.getText().toString())) {
                    showToast("请输入商品规格!");
                    return;
                }
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    showToast("请输入商品价格!");
                    return;
                }
                // The category label still holds its placeholder text when no category has been
                // resolved or picked, so that text counts as "nothing selected".
                if (tv_type.getText().toString().contains("商品分类")) {
                    showToast("请选择商品分类!");
                    return;
                }
                String price = etPrice.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    return;
                }
                // A leading or trailing dot removes every dot in the string. For example ".5"
                // becomes "5" and "3." becomes "3", so Double.parseDouble sees a plain number.
                // This normalized copy only gates submission; modifyGoodRequest reads the raw
                // field text again.
                if (price.startsWith(".")) {
                    price = price.replace(".", "");
                }
                if (price.endsWith(".")) {
                    price = price.replace(".", "");
                }
                // Input such as "1.2.3" has no leading or trailing dot, so it reaches parseDouble
                // unchanged and throws, which shows the invalid-price toast. "0" parses to 0.0 and
                // is rejected by the check for a value above zero.
                try {
                    double num = Double.parseDouble(price);
                    if (num <= 0) {
                        showToast("商品价格需大于0元!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请输入正确的商品价格!");
                    return;
                }
                modifyGoodRequest();
            }
        });

        // The form is prefilled only when an item was passed in, and the code row is hidden in
        // that case. Fields with empty values keep their layout defaults.
        if (getIntent().getSerializableExtra("info") != null) {
            dish = (GFGoodsData.DataBean.AllBean) getIntent().getSerializableExtra("info");
            pos = getIntent().getIntExtra("pos", -1);
            selectItemId = getIntent().getStringExtra("itemid");
            KLog.e("gaom selectItemId=", selectItemId);
            if (!TextUtils.isEmpty(dish.getPrice())) {
                etPrice.setText(dish.getPrice());
            }
            if (!TextUtils.isEmpty(dish.getSpec())) {
                etGuige.setText(dish.getSpec());
            }
            if (!TextUtils.isEmpty(dish.getGoods_name())) {
                etGoodsname.setText(dish.getGoods_name());
            }
            if (!TextUtils.isEmpty(dish.getGoods_photo())) {
                // Absolute URLs load as they are; relative paths are prefixed with
                // HttpService.IMG. Either way, the raw value is kept in photoUrl so an unchanged
                // photo is sent back in the same form.
                if (dish.getGoods_photo().startsWith("http")) {
                    GlideUtil.getInstance().with(ivShagnjia, "", dish.getGoods_photo(), R.drawable.icon_good);
                } else {
                    GlideUtil.getInstance().with(ivShagnjia, HttpService.IMG, dish.getGoods_photo(), R.drawable.icon_good);
                }
                photoUrl = dish.getGoods_photo();
            }
            rl_code.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        // Category loading starts here, so the picker list and the resolved label depend on this
        // response having arrived.
        getCate();
    }

    @Override
    protected void initData() {

    }

    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        // Success is a code equal to the string "100". The loop stops at the first category whose
        // id matches selectItemId. With no match, the label keeps its current text and the submit
        // check then asks for a category.
        post(HttpService.getCate, map, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onSuccess(CateData cateData) {
                if (cateData != null) {
                    if (cateData.getCode().equals("100")) {
                        cateDataList = cateData.getData();
                        for (int i = 0; i < cateDataList.size(); i++) {
                            if (selectItemId.equals(cateDataList.get(i).getId())) {
                                tv_type.setText(cateDataList.get(i).getName());
                                break;
                            }
                        }
                    } else {
                        showToast(cateData.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorFlag, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Builds the picker body from the categories cached by getCate and closes the soft keyboard
     * first so it does not cover the dialog.
     */
    private View getPhoneView() {
        KeyBoardUtils.closeKeybord(ModifyGoodActivity.this);
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_list, null);
        ListView serviceWayListView = (ListView) root.findViewById(R.id.address_search);
        serviceWayListView.setAdapter((serviceWayItemAdapter = new CommonAdapter<CateData.DataBean>(ModifyGoodActivity.this, cateDataList, R.layout.item_select_type) {
            @Override
            public void convert(ViewHolder holder, final CateData.DataBean item) {
                TextView tv = holder.getView(R.id.tv);
                tv.setText(item.getName());
                // A tap on a row replaces both the visible label and selectItemId, so the next
                // save sends the new gc_id.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_type.setText(item.getName());
                        selectItemId = item.getId();
                        alertDialog.dismiss();
                    }
                });
            }
        }));
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return root;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    /**
     * Log tag for the TakePhoto callbacks, taken from the library's TakePhotoActivity class name.
     */
    private static final String TAG = TakePhotoActivity.class.getName();
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the saved state before the base class runs, so a pending pick or capture
        // can be restored after recreation.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires @OnClick through ModifyGoodActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery, camera and crop results must reach TakePhoto, which then reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    String absolutePath;

    private void postFile(String filePath) {
        showProgressDialog1UpImg();
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
            dismissDialog();
            return;
        } else {
            KLog.e("file---------exists!");
        }
        KLog.e("file.length()=" + file.length());
        // The limit is 1024*1024*50 = 52,428,800 bytes; larger files are rejected before any
        // request is made.
        if (file.length() > 1024 * 1024 * 50) {
            showToast("文件大于50M!");
            dismissDialog();
            return;
        }
        // Multipart POST sending the file under the field name "image", tagged with this activity.
        PostRequest postRequest = OkGo.<Object>post(HttpService.upImg).tag(this).isMultipart(true);
        postRequest.params("image", file).execute(new AbsCallback<Object>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                KLog.e("onSuccess!");
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<Object> response) {
                super.onError(response);
                showToast("上传图片失败,请检查网络!");
                dismissDialog();
            }

            // All result handling happens while the response body is converted. UI changes and the
            // photoUrl update are posted through runOnUiThread, and photoUrl changes only when the
            // server returns code 100.
            @Override
            public Object convertResponse(Response response) throws Throwable {
                try {
                    final AlbumUpLoadPicBean o = new Gson().fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                    if (o != null && o.getCode() == 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                photoUrl = o.getData();
                                GlideUtil.getInstance().loadLocalImage(ModifyGoodActivity.this, ivShagnjia, filePath);
                                dismissDialog();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("上传图片失败!");
                                dismissDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                }
                // Returning null means onSuccess receives no body and only logs.
                return null;
            }
        });

    }


    private void modifyGoodRequest() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_name", etGoodsname.getText().toString());
        map.put("spec", etGuige.getText().toString());
        map.put("sale_pric", etPrice.getText().toString());
        // Without a photo an empty goods_photo is still sent, so the key is always present.
        if (!TextUtils.isEmpty(photoUrl)) {
            map.put("goods_photo", photoUrl);
        } else {
            map.put("goods_photo", "");
        }

        // gid comes from the item that was passed in, gc_id from the category picked.
        map.put("gid", dish.getGid());
        map.put("gc_id", selectItemId);
        map.put("bid", getUid());
        post(HttpService.modifyGood, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData commonResponse) {
                dismissDialog();
                if (commonResponse != null) {
                    // Only code 100 copies the form back into dish and returns it. The server's
                    // info message is toasted for every non-null response, success or not.
                    if (commonResponse.getCode() == 100) {
                        dish.setPrice(etPrice.getText().toString());
                        dish.setSpec(etGuige.getText().toString());
                        dish.setGoods_name(etGoodsname.getText().toString());
                        dish.setGoodsphoto(photoUrl);
                        Intent intent = new Intent();
                        intent.putExtra("pos", pos);
                        intent.putExtra("dish", dish);
                        intent.putExtra("itemid", selectItemId);
                        // Result code 100 with "pos", "dish" and "itemid" is what the calling
                        // screen receives.
                        setResult(100, intent);
                        finish();
                    }
                    showToast(commonResponse.getInfo());
                }
            }

            @Override
            public void onError(int errorFlag, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @OnClick({R.id.rl_type, R.id.btn_dpzp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                // A fresh dialog is built on each tap, so the list reflects the current
                // cateDataList.
                alertDialog = new AlertDialog.Builder(mContext).setView(getPhoneView()).create();
                alertDialog.show();
                break;

            case R.id.btn_dpzp:
                // Camera permission is requested before the photo menu is shown; on refusal
                // nothing happens.
                PermissionRequest.requestPermissionCAMERA(ModifyGoodActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // The millisecond timestamp gives each pick its own file under /temp on
                        // external storage; the folder is created if missing.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // Compression and options are applied before the menu opens, so both
                        // gallery and camera choices use them.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        new PopWindow.Builder(ModifyGoodActivity.this)
                                .setStyle(PopWindow.PopWindowStyle.PopUp)
                                .addItemAction(new PopItemAction("打开相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                                    }
                                }))
                                .addItemAction(new PopItemAction("相机拍照", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                                    }
                                }))
                                .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                                .create().show();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state here; onCreate restores it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to PermissionManager, which uses the invokeParam stored in invoke
        // to resume the TakePhoto call that was waiting.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily and wrapped by TakePhotoInvocationHandler, so TakePhoto calls pass
        // through invoke for permission checks first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is used because configCompress has enabled compression for every
        // pick.
        absolutePath = result.getImage().getCompressPath();
        Log.e("gaom ", "s=absolutePath=" + absolutePath);
        postFile(absolutePath);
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
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);

        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 压缩参数设置
     */
    private void configCompress(TakePhoto takePhoto) {
        // Compression is switched off, then re-enabled with a Luban config capped at 800x800
        // pixels and 100*1024 = 102,400 bytes.
        takePhoto.onEnableCompress(null, false);
        LubanOptions option = new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(800).setMaxSize(100 * 1024).create();
        CompressConfig config = CompressConfig.ofLuban(option);
        config.enableReserveRaw(false);
        takePhoto.onEnableCompress(config, true);
    }

    // 裁剪参数，使用TakePhoto自带裁剪
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An 800:800 aspect ratio is 1:1, so every crop is square.
        builder.setAspectX(800).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
