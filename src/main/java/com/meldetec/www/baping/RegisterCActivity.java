/*
 * Runs a verification form that collects a name, a phone number, an ID number and three photos,
 * then submits them together. Tapping one of the three card images stores its slot number in type,
 * asks for camera permission, sets compression and picker options, and offers a gallery or camera
 * popup. TakePhoto returns a compressed file to takeSuccess, and postFile uploads it. The server
 * path in the reply goes into url1, url2 or url3, chosen by the value type holds when the reply
 * arrives, and that image is previewed. submit checks every field and all three paths before
 * posting them. finish also clears the stored person info.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.UploadImgBean;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.IDCardValidate;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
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

public class RegisterCActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * The tag is the library's TakePhotoActivity class name, so the takeFail and takeCancel logs
     * appear under that name rather than this class.
     */
    private static final String TAG = TakePhotoActivity.class.getName();
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etId)
    EditText etId;
    @BindView(R.id.ivCard1)
    ImageView ivCard1;
    @BindView(R.id.ivCard2)
    ImageView ivCard2;
    @BindView(R.id.ivCard3)
    ImageView ivCard3;

    /**
     * Created lazily in getTakePhoto. onCreate calls that first, so openCamera and its popup can
     * use the field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when a permission check returns WAIT. It is then passed back in
     * onRequestPermissionsResult so the library can resume the pending pick.
     */
    private InvokeParam invokeParam;
    /**
     * Chooses which slot an upload result fills: 1 and 2 name their own slots, and any other value
     * falls to slot 3.
     */
    private int type = 1;
    /**
     * Server-relative image paths for the three slots. submit refuses to post while any of them is
     * null or empty.
     */
    private String url1;
    private String url2;
    private String url3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the TakePhoto proxy exists and has restored its saved
        // state before the rest of the activity starts.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Binding goes through RegisterCActivity_ViewBinding, which looks views up in the window's
        // decor view, so the layout must already be in place.
        ButterKnife.bind(this);
    }

    // 保存已经获取到的图片
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the library save its pending capture state so a photo taken while the activity is
        // recreated is not lost.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    // 需要重写activity的onActivityResult方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail or
        // takeCancel on this activity.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("实名认证");
    }

    /**
     * @return 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps the implementation so each TakePhoto call first passes
            // through invoke() for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @OnClick({R.id.loginx, R.id.ivCard1, R.id.ivCard2, R.id.ivCard3,
            R.id.ivDeleteDh, R.id.ivDeleteId, R.id.register})
    public void onViewClicked(View view) {
        // The delete icons clear their own field, the card images record a slot and open the
        // picker, and register runs validation.
        switch (view.getId()) {
            case R.id.loginx: //姓名
                etName.getText().clear();
                break;
            case R.id.ivDeleteDh: //电话
                etPhone.getText().clear();
                break;
            case R.id.ivDeleteId: //身份证号
                etId.getText().clear();
                break;
            case R.id.ivCard1:
                // type must be set before the picker opens because the upload callback reads it
                // later to decide where the result goes.
                type = 1;
                openCamera();
                break;
            case R.id.ivCard2:
                type = 2;
                openCamera();
                break;
            case R.id.ivCard3: //执业证
                type = 3;
                openCamera();
                break;
            case R.id.register: //提交
                submit();
                break;
        }
    }

    // 申请权限后的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理动态权限结果
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission was granted, the saved invokeParam lets the library retry the call
        // that was waiting.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    private void openCamera() {
        // onFailure is empty, so a refused permission leaves the screen as it was.
        PermissionRequest.requestPermissionCAMERA(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                // Names the file after the current time in milliseconds, inside a temp folder on
                // external storage, and creates that folder if it is absent.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                // Only the camera option uses this Uri. The gallery option picks an existing
                // image.
                Uri imageUri = Uri.fromFile(file);
                // Compression and picker options are applied again on every open, before either
                // popup choice can start a pick.
                configCompress(takePhoto);
                configTakePhotoOption(takePhoto);
                new PopWindow.Builder(RegisterCActivity.this)
                        .setStyle(PopWindow.PopWindowStyle.PopUp)
                        .addItemAction(new PopItemAction("打开相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                takePhoto.onPickFromGallery();
                            }
                        }))

                        .addItemAction(new PopItemAction("相机拍照", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                            @Override
                            public void onClick() {
                                takePhoto.onPickFromCapture(imageUri);
                            }
                        }))
                        .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                        .create()
                        .show();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_rz;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void takeSuccess(TResult result) {
        // This is the compressed path because configCompress enabled compression. That output file
        // is what gets uploaded.
        String absolutePath = result.getImage().getCompressPath();
        Log.e("devlog ", "s=absolutePath=" + absolutePath);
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
        // invoke runs for each proxied TakePhoto call. A WAIT result means a permission request is
        // in progress, so the call is kept for later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void postFile(String path) {
        // The dialog is shown first, so every early return below has to dismiss it.
        showProgressDialog1();
        File file = new File(path);
        if (!file.exists()) {
            dismissDialog();
            return;
        }
        // The limit is 50 × 1024 × 1024 = 52,428,800 bytes.
        if (file.length() > 50 * 1024 * 1024) {
            dismissDialog();
            showToast("文件大于50M!");
            return;
        }
        // Sends a multipart form with the token and the file, tagged with this activity.
        OkGo.<Object>post(HttpService.upload)
                .tag(this)
                .isMultipart(true)
                .params("token", getToken())
                .params("file", file)
                .execute(new AbsCallback<Object>() {
                    @Override
                    public Object convertResponse(Response response) throws Throwable {
                        try {
                            Gson gson = new Gson();
                            UploadImgBean uploadResult = gson.fromJson(response.body().string(), UploadImgBean.class);
                            // A reply code of 1 counts as success. Any other code, or a reply that
                            // cannot be parsed, shows the same failure toast.
                            if (uploadResult != null && uploadResult.getCode() == 1) {
                                runOnUiThread(() -> {
                                    // type is read when the reply arrives, not when the upload
                                    // started. If another card was tapped in between, the result
                                    // fills that card's slot.
                                    if (type == 1) {
                                        url1 = uploadResult.getData().getUrl();
                                        // The preview address is HttpService.IMG followed by the
                                        // relative path. The relative path alone is what gets
                                        // submitted.
                                        GlideUtil.getInstance().loadImage(ivCard1, HttpService.IMG + url1);
                                    } else if (type == 2) {
                                        url2 = uploadResult.getData().getUrl();
                                        GlideUtil.getInstance().loadImage(ivCard2, HttpService.IMG + url2);
                                    } else {
                                        url3 = uploadResult.getData().getUrl();
                                        GlideUtil.getInstance().loadImage(ivCard3, HttpService.IMG + url3);
                                    }
                                    KLog.e("devlog url1 = " + url1);
                                    KLog.e("devlog url2 = " + url2);
                                    KLog.e("devlog url3 = " + url3);
                                    dismissDialog();
                                });
                            } else {
                                runOnUiThread(() -> {
                                    dismissDialog();
                                    showToast("上传图片失败!");
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(() -> {
                                dismissDialog();
                                showToast("上传图片失败!");
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                    }
                });
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops. Trimming means a field
     * of only spaces counts as empty.
     */
    private void submit() {
        if (etName.getText().toString().trim().equals("")) {
            showToast("请输入个人姓名");
            return;
        }
        if (etPhone.getText().toString().trim().equals("")) {
            showToast("请输入电话号码");
            return;
        }
        if (etId.getText().toString().trim().equals("")) {
            showToast("请输入身份证号");
            return;
        }
        // An ID that is present but fails IDCardValidate.validate_effective is rejected before any
        // image check.
        if (!IDCardValidate.validate_effective(etId.getText().toString().trim())) {
            showToast("身份证号格式错误");
            return;
        }
        if (url1 == null || url1.equals("")) {
            showToast("请上传身份证正面照片");
            return;
        }
        if (url2 == null || url2.equals("")) {
            showToast("请上传身份证反面照片");
            return;
        }
        if (url3 == null || url3.equals("")) {
            showToast("请上传医生执业证");
            return;
        }
        // The phone number is sent under the key username and the name under nickname. The three
        // slot paths go as ID_front, ID_back and doctor_license.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("nickname", etName.getText().toString().trim());
        map.put("username", etPhone.getText().toString().trim());
        map.put("ID_number", etId.getText().toString().trim());
        map.put("ID_front", url1);
        map.put("ID_back", url2);
        map.put("doctor_license", url3);
        post(HttpService.uploadLicense, map, true, new BaseSingleObserver<String>() {
            @Override
            protected void onSucceed(String data) {
                // On success the activity closes through finish, which also clears the stored
                // person info.
                dismissDialog();
                showToast("上传成功");
                finish();
            }

            @Override
            protected void onErrorFailure(String e) {
                dismissDialog();
                showToast(e);
            }

            @Override
            protected void onStart() {

            }
        });
    }

    @Override
    public void finish() {
        // This override runs on every finish, not only after a successful submit. It deletes all
        // PersoninfoDao rows and clears the cached person info held by the application.
        super.finish();
        PersoninfoDao personinfoDao = new PersoninfoDao(mContext);
        personinfoDao.deleteAll();
        RWMApplication.getInstance().setPersonInfoORM(null);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // false uses the system picker instead of the library's own gallery. setCorrectImage(true)
        // asks the library to correct image rotation.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 设置压缩参数
     */
    private void configCompress(TakePhoto takePhoto) {
        // Clears any earlier compression setting before the Luban one is applied.
        takePhoto.onEnableCompress(null, false);
        CompressConfig config;
        // Targets at most 100 × 1024 = 102,400 bytes and bounds both sides to 800 pixels.
        config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxSize(100 * 1024)
                .setMaxHeight(800)
                .setMaxWidth(800)
                .create());
        // The uncompressed original is not kept, so only the compressed file remains.
        config.enableReserveRaw(false);
        takePhoto.onEnableCompress(config, true);
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An 800:800 aspect gives a square crop, using the library's own crop screen.
        builder.setAspectX(800).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
