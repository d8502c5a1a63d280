/*
 * Shows and edits the signed-in user's nickname and avatar. On open it fills both from the cached
 * profile object held by RWMApplication, then refreshes them from the personal-center endpoint.
 * Tapping the name row opens a dialog whose confirm button passes the new nickname to updateInfo.
 * Tapping the head row asks for camera permission, then lets the user pick or shoot a photo that
 * TakePhoto crops and compresses; takeSuccess uploads it through postFile, and the returned URL
 * goes to updateInfo as the avatar. TakePhoto is forwarded onCreate, onActivityResult,
 * onSaveInstanceState and onRequestPermissionsResult so its callbacks reach this activity.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.meldetec.www.MainActivity;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.PersonCenterData;
import com.meldetec.www.data.UploadImgBean;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;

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

public class InfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;


    /**
     * Log tag for takeFail and takeCancel, taken from the TakePhotoActivity class name.
     */
    private static final String TAG = TakePhotoActivity.class.getName();
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.header)
    CircleImageView circleImageView;
    /**
     * Created lazily by getTakePhoto; onCreate calls getTakePhoto first, so the field is already
     * set when the click handlers read it directly.
     */
    private TakePhoto takePhoto;
    /**
     * Stored by invoke only when a permission check returns WAIT, so onRequestPermissionsResult
     * can resume that pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Kept in a field because the buttons built in getPhoneView must dismiss it; each tap on the
     * name row replaces it with a new dialog.
     */
    private AlertDialog alertDialog;// 弹框
    /**
     * Avatar URL from the most recent successful upload.
     */
    String Aurl;
    /**
     * Compressed image path from the most recent takeSuccess.
     */
    String absolutePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initViews() {
        // Pads the toolbar for the status bar and uses dark status icons; this is released again
        // in onDestroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("个人信息");
        // Enter hides the soft keyboard. Returning false leaves the key event unconsumed, so the
        // view's default handling still runs.
        name.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_ENTER) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return false;
        });
        // Shows the cached avatar and nickname at once; getInfo later replaces them with server
        // values. The avatar is stored as a path that is appended to HttpService.IMG.
        Glide.with(this).load(HttpService.IMG + RWMApplication.getInstance().getPersoninfoORM().getAvatar())
                .into(circleImageView);
        name.setText(RWMApplication.getInstance().getPersoninfoORM().getNickname());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        getInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initViews.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Builds the dialog content, prefilled with the name currently shown. Cancel only closes the
     * dialog. Confirm rejects an empty entry with a toast and leaves the dialog open; otherwise it
     * shows the new name immediately, before the server answers.
     */
    private View getPhoneView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_et_name, null);
        EditText editText = view.findViewById(R.id.dialog_et_money);
        editText.setText(name.getText().toString());
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(view1 -> alertDialog.dismiss());
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(view1 -> {
            // This local name shadows the TextView field, which is why the next lines use
            // this.name.
            String name = editText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入昵称!");
                return;
            }
            this.name.setText(name);
            alertDialog.dismiss();
            // An empty avatar argument selects the nickname branch in updateInfo, which resends
            // the cached avatar together with the new name.
            updateInfo("", name);
        });
        return view;
    }

    /**
     * InfoActivity_ViewBinding routes clicks from the name and head rows here through debounced
     * listeners.
     */
    @OnClick({R.id.rlname, R.id.rlhead})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_up: {
                readyGo(LoginActivity.class);
                finish();
                finishActivity(MainActivity.class);
                break;
            }
            case R.id.rlhead: {
                // The photo flow starts only after camera permission is granted; on refusal
                // nothing happens.
                PermissionRequest.requestPermissionCAMERA(InfoActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // Each attempt targets a new file in a temp folder on external storage,
                        // named by the current millisecond count, and the folder is created if it
                        // is missing.
                        File file = new File(Environment.getExternalStorageDirectory(),
                                "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // Compression and options are reapplied before each pick, so every cropped
                        // result goes through the Luban limits set in configCompress.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        new PopWindow.Builder(InfoActivity.this)
                                .setStyle(PopWindow.PopWindowStyle.PopUp)
                                .addItemAction(new PopItemAction("打开相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Both choices crop into the same imageUri with a square
                                        // aspect; the result arrives in takeSuccess, takeFail or
                                        // takeCancel.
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
            case R.id.rlname: {
                // A fresh dialog is built on every tap. Its dismiss listener closes the keyboard
                // that the edit text may have opened.
                alertDialog = new AlertDialog.Builder(mContext)
                        .setView(getPhoneView())
                        .create();
                alertDialog.show();
                alertDialog.setOnDismissListener(view -> KeyBoardUtils.closeKeybord(InfoActivity.this));
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getTakePhoto runs before super.onCreate so the instance exists and can restore state
        // saved by onSaveInstanceState before anything else uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Fetches the profile using the token. On success it writes the nickname and avatar back into
     * the cached profile, shows the nickname only when it is non-empty and reloads the avatar; a
     * null body changes nothing. An error only closes the progress dialog.
     */
    private void getInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", getToken());
        post(HttpService.personalCenter, hashMap, true, new BaseSingleObserver<PersonCenterData>() {
            @Override
            protected void onSucceed(PersonCenterData data) {
                // Any exception during the update is printed and swallowed, so the screen keeps
                // whatever it was already showing.
                try {
                    dismissDialog();
                    if (data != null) {
                        RWMApplication.getInstance().getPersoninfoORM().setNickname(data.getNickname());
                        RWMApplication.getInstance().getPersoninfoORM().setAvatar(data.getAvatar());
                        if (!TextUtils.isEmpty(data.getNickname())) {
                            name.setText(data.getNickname());
                        }
                        Glide.with(InfoActivity.this).load(HttpService.IMG + data.getAvatar()).into(circleImageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
            }

            @Override
            protected void onStart() {
            }
        });
    }

    /**
     * Each caller passes an empty string for the field that stays unchanged. An empty avatar means
     * a nickname edit, so the cached avatar is sent beside the new name; otherwise an empty name
     * means an avatar edit, and the cached nickname is sent. For example, updateInfo("", "abc")
     * sends the cached avatar with nickname abc. On failure a toast shows the server message.
     */
    private void updateInfo(String avatar, String name) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (avatar.equals("")) {
            hashMap.put("avatar", RWMApplication.getInstance().getPersoninfoORM().getAvatar());
            hashMap.put("nickname", name);
        } else if (name.equals("")) {
            hashMap.put("avatar", avatar);
            hashMap.put("nickname", RWMApplication.getInstance().getPersoninfoORM().getNickname());
        }
        get(HttpService.profile, hashMap, false, new BaseSingleObserver<String>() {
            @Override
            protected void onSucceed(String mSuccess) {
                dismissDialog();
                showToast("修改成功");
                // Repeats the same empty-avatar test to decide which cached field to update. For
                // an avatar, the image is also reloaded from HttpService.IMG plus the new path.
                if (avatar.equals("")) {
                    RWMApplication.getInstance().getPersoninfoORM().setNickname(name);
                } else {
                    GlideUtil.getInstance().loadImage(circleImageView, HttpService.IMG + avatar);
                    RWMApplication.getInstance().getPersoninfoORM().setAvatar(avatar);
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                showToast("修改失败" + msg);
            }

            @Override
            protected void onStart() {
            }
        });
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Binds the implementation through TakePhotoInvocationHandler with this activity as the
        // InvokeListener, so TakePhoto calls that need a permission pass through invoke first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending state, so a recreated activity can still complete the
        // pick.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and lets TakePhoto resume or drop the call
        // stored in invokeParam by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取裁剪参数
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An 800 by 800 aspect gives a square crop; setWithOwnCrop(true) selects TakePhoto's own
        // cropper.
        builder.setAspectX(800).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * 相关配置
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);//不使用自带的相册
        builder.setCorrectImage(true);//矫正图像
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 配置压缩参数
     */
    private void configCompress(TakePhoto takePhoto) {
        // Luban limits: at most 100 * 1024 = 102400 bytes, and at most 800 by 800 pixels.
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        CompressConfig config;
        // Clears any earlier compression setting before the new Luban config is applied.
        takePhoto.onEnableCompress(null, false); //不压缩
        config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(maxSize)
                .create());
        config.enableReserveRaw(false); //压缩后不保留原图
        // The true flag asks TakePhoto to show its progress dialog while compressing.
        takePhoto.onEnableCompress(config, true);
    }


    @Override
    public void takeSuccess(TResult result) {
        // Reads the compressed path, which the Luban config above produces, and uploads that file.
        absolutePath = result.getImage().getCompressPath();
        Log.e("gaom ", "s=absolutePath=" + absolutePath);
        postFile(absolutePath);
    }

    /**
     * Uploads the image as a multipart request together with the token. A missing file returns
     * without a message; a file larger than 52428800 bytes (50 * 1024 * 1024) is refused with a
     * toast.
     */
    private void postFile(String path) {
        showProgressDialog1();
        File file = new File(path);
        if (!file.exists()) {
            return;
        } else if (file.length() > 52428800) {
            showToast("文件大于50M!");
            return;
        }
        // tag(this) ties the request to this activity, so OkGo can cancel it by tag.
        OkGo.<Object>post(HttpService.upload)
                .tag(this)
                .isMultipart(true)
                .params("token", getToken())
                .params("file", file)
                .execute(new AbsCallback<Object>() {

                    @Override
                    public void onSuccess(Response<Object> response) {

                    }

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        try {
                            UploadImgBean uploadImgBean = new Gson().fromJson(response.body().string(), UploadImgBean.class);
                            // A code of 1 counts as success. The returned URL is stored in Aurl
                            // and passed to updateInfo with an empty name, which selects the
                            // avatar branch.
                            if (uploadImgBean != null && uploadImgBean.getCode() == 1) {
                                runOnUiThread(() -> {
                                    Aurl = uploadImgBean.getData().getUrl();
                                    KLog.e("gaom Aurl = " + Aurl);
                                    updateInfo(Aurl, "");
                                });
                            } else {
                                dismissDialog();
                                runOnUiThread(() -> {
                                    showToast("上传图片失败!");
                                });
                            }
                        } catch (Exception e) {
                            // Errors while reading or parsing the body are treated like a server
                            // rejection and show the same failure toast.
                            e.printStackTrace();
                            dismissDialog();
                            runOnUiThread(() -> showToast("上传图片失败!"));
                        }
                        return null;
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        dismissDialog();
                        showToast("上传图片失败!");
                    }
                });

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancellations are only logged, and the avatar stays unchanged.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * 权限检查
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission that the requested TakePhoto method needs. On WAIT the parameter
        // is kept so onRequestPermissionsResult can continue the call once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
