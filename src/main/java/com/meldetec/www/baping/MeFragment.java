/*
 * Runs the user's profile page. Phone, membership label and head picture first come from the user
 * held by RWMApplication, then getUserInfo overwrites the membership type and the three income
 * figures from the server on every resume. Tapping the head opens a gallery-or-camera menu;
 * TakePhoto returns the cropped, compressed image through takeSuccess, which uploads it with OkGo
 * and writes the returned name back to the held user, the doctor record and UserDao. The update
 * entry runs UpdateManager with a parser that builds an UpdateInfo from the server JSON, and from
 * Android O routes installing through the unknown-sources settings page, resuming in
 * onActivityResult.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.LqAlipay;
import com.meldetec.www.data.PersonData;
import com.meldetec.www.data.PicBean;
import com.meldetec.www.data.UpDateData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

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

public class MeFragment extends BaseFragment implements TakePhoto.TakeResultListener,  InvokeListener {
    @BindView(R.id.servicelist_header)
    CircleImageView circleImageView;
    @BindView(R.id.servicelist_thr_name)
    TextView phoneTv;
    @BindView(R.id.shopstate)
    TextView vipTv;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.last)
    TextView last;

    /**
     * Created lazily by getTakePhoto, which onCreate calls, so the head-picture callbacks can use
     * this field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when a TakePhoto permission check answers WAIT (see invoke), then handed back in
     * onRequestPermissionsResult so the pending pick can go on.
     */
    private InvokeParam invokeParam;
    private static final String TAG = TakePhotoActivity.class.getName();
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Request code of the unknown-sources settings page; onActivityResult matches it to try
     * installing again.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 560;
    //头
    String Aurl;
    /**
     * Compressed path of the last picked image, set in takeSuccess just before the upload.
     */
    String absolutePath;

    @Override
    protected void immersionInit() {
        // Fits the top_person bar below the status bar and uses dark status-bar text.
        ImmersionBar.with(this)
                .titleBar(R.id.top_person)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initListener() {
        // No loading step is needed, so the page shows its content state at once; the data is
        // filled in later by initData and getUserInfo.
        this.showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View rooView) {
        // The logout button is wired here by hand rather than through @OnClick; it goes through
        // logOut, which asks the server first.
        rooView.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });
    }

    /**
     * Removes every local part of the session: all UserDao rows, the held user and the alias
     * through both setAlias overloads. It then opens LoginActivity and finishes the host activity
     * so that Back cannot return to this page.
     */
    private void logoutLocal() {
        UserDao userDao = new UserDao(mContext);
        userDao.deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        // The signed-in doctor too: this app's requests carry the doctor's token.
        RWMApplication.getInstance().clearUserInfo();
        RWMApplication.getInstance().setAlias("");
        RWMApplication.getInstance().setAlias("", RWMApplication.getInstance().getApplicationContext());
        readyGo(LoginActivity.class);
        getActivity().finish();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent; the base class places the view itself.
        View view = inflater.inflate(R.layout.fragment_me, null);
        return view;
    }

    @Override
    protected void initData() {

        try {
            // A null held user or a null type makes the switch throw; the empty catch then leaves
            // the views as they are.
            UserORM userORM = RWMApplication.getInstance().getUserORM();
            // The type is a string: "0", "1" and "2" pick the plain-user, vip and advanced-vip
            // labels, and any other value leaves the label unchanged.
            switch (userORM.getType()) {
                case "0":
                    vipTv.setText("普通用户");
                    break;
                case "1":
                    vipTv.setText("普通vip");
                    break;
                case "2":
                    vipTv.setText("高级vip");
                    break;
            }
            phoneTv.setText(userORM.getPhone());
            // head_pic holds only a file name; the URL is built as IP_s + "/uploads/" + name, so
            // "a.jpg" loads from IP_s/uploads/a.jpg.
            if (!TextUtils.isEmpty(userORM.getHead_pic()))
                GlideUtil.getInstance().loadImage(circleImageView, HttpService.IP_s + "/uploads/" + userORM.getHead_pic());
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The head as the host now holds it (资料 may have changed the doctor's picture).
        initData();
        // Runs after initData so the local values show at once and the server's values replace
        // them when the reply arrives.
        getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the view the base class built; initData and getUserInfo
        // write to those fields.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds and starts one update check, with isSilent, isIgnorable and notifyId passed on to the
     * UpdateInfo and the agent.
     */
    private void check(boolean manual, boolean wifiOnly, boolean force, boolean isSilent, boolean isIgnorable, int notifyId) {
        // Every UpdateError is shown to the user as already having the latest version.
        UpdateManager.create(getActivity()).setOnFailure(new UpdateAgent.OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                showToastSuccess("已经是最新版了!");

            }
        })
                .setUrl(HttpService.upVersion)
                .setManual(true)
                .setNotifyId(notifyId)
                .setWifiOnly(false)
                .setParser(new UpdateAgent.InfoParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        Log.e("parse", "parse");
                        Gson gson = new Gson();
                        UpDateData updateData = gson.fromJson(source, UpDateData.class);
                        UpdateInfo updateInfo = new UpdateInfo();
                        // Compares the server's appup_code with the installed versionCode: server
                        // 12 against installed 11 gives hasUpdate true, while 11 against 11 gives
                        // false.
                        if (updateData.getData().getAppup_code() > UpdateUtil.getVersionCode(getActivity())) {
                            updateInfo.hasUpdate = true;
                        } else {
                            updateInfo.hasUpdate = false;
                        }
                        //更新内容
                        updateInfo.updateContent = updateData.getData().getAppup_discript();
                        updateInfo.versionCode = updateData.getData().getAppup_code();
                        updateInfo.versionName = updateData.getData().getAppup_edition();
                        updateInfo.url = "http://" + updateData.getData().getAppup_upload_url();
                        updateInfo.size = updateData.getData().getAppup_size();
                        // An empty md5 turns hasUpdate off even when the server version is newer,
                        // so no update is offered without a checksum.
                        if (TextUtils.isEmpty(updateData.getData().getMd5())) {
                            updateInfo.hasUpdate = false;
                        } else
                            updateInfo.md5 = updateData.getData().getMd5();
                        // Status "1" makes the update optional and any other value makes it
                        // forced; a null status throws inside parse.
                        if (updateData.getData().getAppup_status().equals("1")) {
                            updateInfo.isForce = false;
                        } else {
                            updateInfo.isForce = true;
                        }
                        updateInfo.isIgnorable = isIgnorable;
                        updateInfo.isSilent = isSilent;
                        KLog.e("dev md5 info :" + updateInfo.toString());
                        return updateInfo;
                    }
                })
                .setPer(new UpdateAgent.IPer() {
                    @Override
                    public void permission() {
                        // The agent calls this when installing is due, so the Android O permission
                        // path is entered from here.
                        checkIsAndroidO();
                        KLog.e("md5 UpdateAgent.IPer");
                    }

                    @Override
                    public View getAlertDialogView() {
                        // The agent shows this custom layout as its dialog.
                        return getUpdateView();
                    }
                })
                .check();
    }

    /**
     * 以下为处理android O 安装权限问题
     */
    private void checkIsAndroidO() {
        // From Android O, installing a downloaded package needs this app's unknown-sources grant.
        // If it is held, the install starts now; otherwise the settings page opens and
        // onActivityResult checks the grant again on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();
            } else {
                //请求安装未知应用来源的权限: only its settings page grants it, not a runtime request
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), INSTALL_PACKAGES_REQUESTCODE);
                KLog.e("md5 requestPermissions");
            }
        } else {
            installApk();
        }
    }

    /**
     * 进行安装
     */
    private void installApk() {
        // Hands the install to UpdateManager along with the host activity.
        UpdateManager.install(getActivity());
    }

    private View getUpdateView() {
        // Inflated with no parent because the update dialog adds it.
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);

        return dialog;
    }

    /**
     * Routes each bound tap by view id. The update entry starts both the version check and aaabbb,
     * and the head asks for the camera permission before showing the picker.
     */
    @OnClick({R.id.ziliao,R.id.yinhangka,R.id.servicelist_header,R.id.gengxin,R.id.caiwu,R.id.tuandui,R.id.qiehuan,R.id.qianbao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qianbao:
                readyGo(QianbaoListActivity.class);
                break;
            case R.id.ziliao:
                readyGo(InfoActivity.class);
                break;
            case R.id.yinhangka:
                readyGo(BankCardActivity.class);
                break;
            case R.id.tuandui:
                readyGo(MyTeamAAAActivity.class);
                break;
            case R.id.caiwu:
                readyGo(CWGLActivity.class);
                break;
            case R.id.gengxin:
                // 998 is the notification id passed to the update agent.
                check(true, true, false, false, false, 998);
                aaabbb();
                break;
            case R.id.servicelist_header:
                PermissionRequest.requestPermissionCAMERA(getActivity(), new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // Each tap gets its own file under external storage /temp, named by the
                        // current milliseconds; the folder is created on first use.
                        File file = new File(Environment.getExternalStorageDirectory(),
                                "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // Compression and options are set again on every pick, before either menu
                        // action starts.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        new PopWindow.Builder(getActivity())
                                .setStyle(PopWindow.PopWindowStyle.PopUp)
                                .addItemAction(new PopItemAction("打开相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Crops to the square set by getCropOptions; the result
                                        // arrives in takeSuccess.
                                        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                                    }
                                }))
                                .addItemAction(new PopItemAction("相机拍照", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The same target file and crop as the gallery action, but
                                        // the image comes from the camera.
                                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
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
                break;
        }
    }

    /**
     * Sends uid and token to the logout endpoint. Local state is cleared only on code 100; any
     * other code leaves the user signed in with no message. A null reply or an error only
     * dismisses the dialog.
     */
    public void logOut() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("token", getToken());
        post(HttpService.logOut, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData loginData) {
                try {
                    if (loginData != null) {
                        if (loginData.getCode() == 100) {
                            logoutLocal();
                        }

                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int type, Exception e) {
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
     * Posts with no parameters and reads an LqAlipay. On status "ok" it opens the returned qr
     * string as a URI with ACTION_VIEW, so the system picks the app that handles it. A null status
     * throws and is caught, which leaves the page unchanged.
     */
    public void aaabbb() {
        post("http://pay.example/api/Pay/Payment?id=123123123", new HashMap<String, String>(), LqAlipay.class, false, new INetCallBack<LqAlipay>() {
            @Override
            public void onSuccess(LqAlipay loginData) {
                try {
                    if (loginData != null) {
                        if (loginData.getStatus().equals("ok")) {

                            String qr = loginData.getQr();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("" + qr));
                            startActivity(intent);
                        }

                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int type, Exception e) {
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
     * Sends uid and token. On code 100 it sets the membership label, stores the type and fills the
     * three figures. A null reply or an error only dismisses the dialog.
     */
    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("token", getToken());
        post(HttpService.getUserInfo, map, PersonData.class, false, new INetCallBack<PersonData>() {
            @Override
            public void onSuccess(PersonData loginData) {
                try {
                    if (loginData != null) {
                        if (loginData.getCode() == 100) {
                            // The reply can arrive after the view has been unbound; a null field
                            // means the bindings are cleared, so nothing is written.
                            if (all == null)
                                return;
                            // The server sends the type as an int, while initData switches on the
                            // stored string form.
                            switch (loginData.getData().getType()) {
                                case 0:
                                    vipTv.setText("普通用户");
                                    break;
                                case 1:
                                    vipTv.setText("普通vip");
                                    break;
                                case 2:
                                    vipTv.setText("高级vip");
                                    break;
                            }
                            UserDao userDao = new UserDao(mContext);
                            // The type is saved as a string, so 2 becomes "2"; that way initData's
                            // string cases match after the next resume or restart.
                            userDao.setType("" + loginData.getData().getType());
                            getUserORM().setType("" + loginData.getData().getType());
                            all.setText(subZeroAndDot(loginData.getData().getIncome()));
                            today.setText(subZeroAndDot(loginData.getData().getToday()));
                            last.setText(subZeroAndDot(loginData.getData().getWithdraw()));
                        }

                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int type, Exception e) {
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own saved state from the bundle before the fragment's creation
        // runs.
        getTakePhoto().onCreate(savedInstanceState);//必须加
        super.onCreate(savedInstanceState);
        ButterKnife.bind(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets every result first, including pick and crop results, before the install
        // check below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);//必须加
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the settings page with the grant now held starts the install;
        // otherwise nothing happens.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && getActivity().getPackageManager().canRequestPackageInstalls()) {
            installApk();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending pick state across a restart of the fragment.
        getTakePhoto().onSaveInstanceState(outState);//必须加
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system's answer into TakePhoto's permission type, then resumes or drops the
        // call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler, so each TakePhoto call passes through
     * invoke's permission check before it runs.
     */
    public TakePhoto getTakePhoto(){
        if (takePhoto==null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path exists because configCompress enabled compression before the pick.
        absolutePath = result.getImage().getCompressPath();
        Log.e("dev ", "s=absolutePath=" + absolutePath);
        postFile(absolutePath);
    }

    /**
     * Shows a progress dialog and stops when the file is missing. Larger files are refused;
     * otherwise it sends token and img as one multipart post and handles the reply in
     * convertResponse.
     */
    private void postFile(String file_Path ) {
        showProgressDialog1();
        File file = new File(file_Path);
        if(!file.exists()) return;
        // 52428800 bytes is 50 × 1024 × 1024, that is 50 MB.
        if (file.length() > 52428800) {//50M
            showToast("文件大于50M!");
            return;
        }
        // Tagging with this fragment lets OkGo cancel the request by that tag.
        PostRequest postRequest = OkGo.<Object>post(HttpService.uploadHead)
                .tag(this)
                .isMultipart(true);
        postRequest.params("token", getToken());
        postRequest.params("img", file);
        postRequest
                .execute(new AbsCallback<Object>() {
                    PicBean pic;
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                    }

                    @Override
                    public Object convertResponse(Response response) throws Throwable {

                        try {

                            Gson gson = new Gson();
                            // The body can be read only once, so it is parsed here in a single
                            // pass.
                            pic = gson.fromJson(response.body().string(),PicBean.class);
                            if(pic!=null&&pic.getCode()==100){
                                dismissDialog();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Aurl=pic.getData().getUrl();
                                    KLog.e("dev Aurl = "+Aurl);
                                    GlideUtil.getInstance().loadImage(circleImageView, HttpService.IP_s + "/uploads/" +Aurl );
                                    // The held user and UserDao keep the bare name, which initData
                                    // joins with "/uploads/", while the doctor record below gets
                                    // the name with that prefix already added.
                                    RWMApplication.getInstance().getUserORM().setHead_pic(Aurl);//本地保存
                                    // The doctor's picture too, which the held user is copied from.
                                    RWMApplication.getInstance().getPersoninfoORM().setAvatar("/uploads/" + Aurl);
                                    new UserDao(mContext).setHead_pic(Aurl);
                                }
                            });
                            }else{
                                dismissDialog();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("上传图片失败!");
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("上传图片失败!");
                                }
                            });
                        }
                        // Returns null because onSuccess makes no use of the converted value.
                        return null;
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<Object> response) {
                        super.onError(response);
                        dismissDialog();
                        showToast("上传图片失败!");
                    }
                });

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
        // Checks the permission needed by the TakePhoto method about to run; on WAIT the call is
        // kept for onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }
    private void configTakePhotoOption(TakePhoto takePhoto){
        TakePhotoOptions.Builder builder=new TakePhotoOptions.Builder();
            // Uses TakePhoto's own gallery and corrects the image's rotation.
            builder.setWithOwnGallery(true);
            builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto){
            // Turns compression off first, then on again with the Luban settings and a progress
            // display.
            takePhoto.onEnableCompress(null,false);
            // Limits the compressed image to 800 × 800 pixels and 102400 bytes, that is 100 KB.
            LubanOptions option=new LubanOptions.Builder()
                    .setMaxHeight(800)
                    .setMaxWidth(800)
                    .setMaxSize(102400)
                    .create();
            CompressConfig config= CompressConfig.ofLuban(option);
            // The original image is not kept next to the compressed copy.
            config.enableReserveRaw(false);
        takePhoto.onEnableCompress(config,true);
    }

    private CropOptions getCropOptions(){
        int height=800;
        int width=800;

        CropOptions.Builder builder=new CropOptions.Builder();

            // Sets only the aspect ratio, 800:800, so the crop is square; the output size is not
            // fixed here.
            builder.setAspectX(width).setAspectY(height);
        // Uses TakePhoto's own crop screen.
        builder.setWithOwnCrop(true);
        return builder.create();
    }

}
