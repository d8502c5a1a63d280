/*
 * Lets the user edit personal details: a header photo taken from the gallery or camera, a name
 * field and a sex picked from a two-item wheel. Photo work runs through a TakePhoto instance
 * created in onCreate and fed the activity's result, permission and save-state callbacks. On
 * success takeSuccess hands the compressed file to postFile, whose upload reply is stored in Aurl
 * and shown in the round header view. The submit handler checks Aurl, the name and the sex text.
 * The remaining lists hold CityAreaData records: top-level ones whose pid is "0", and lower ones
 * picked by matching pid or cid, with their names gathered into stringList.
 */
package com.meldetec.www.baping;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CityAreaData;
import com.meldetec.www.data.ImgBean;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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

public class PersonInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Log tag used by takeFail and takeCancel.
     */
    private static final String TAG = TakePhotoActivity.class.getName();
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Created lazily by getTakePhoto; onCreate creates it before any click, so the head-photo
     * handler can read the field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Permission call parked by invoke when the check answers WAIT; onRequestPermissionsResult
     * hands it back to PermissionManager so the pending pick or capture can go on once the user
     * answers.
     */
    private InvokeParam invokeParam;
    /**
     * Name of the JSON file DataThread reads through AppJsonFileReader.
     */
    private static final String fileName = "chengshi22.json";
    @BindView(R.id.servicelist_header)
    CircleImageView circleImageView;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.sex)
    TextView sex;
    PersonInfoORM userORM ;
    /**
     * Parent ids for filtering: the shiRL case keeps shiList records whose pid equals pid, and
     * quRL keeps quList records whose pid equals cid; an empty id makes the case return early.
     */
    String pid = "";
    String cid = "";
    String did = "";
    CityAreaData cityAreaData;
    /**
     * Index picked on the current wheel; the sex case resets it to 0 before showing the dialog, so
     * a wheel that is never scrolled counts as the first item.
     */
    int selectedIndex;
    /**
     * Records which list case last finished: 0 for shengRL, 1 for shiRL, 2 for quRL.
     */
    int i = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)//解决状态栏和布局重叠问题，任选其一
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .init();
        setTitle("编辑个人资料");

    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Server path of the uploaded header image. It is set only after an upload whose reply code is
     * 100, and it stays null until then, which the submit check treats as missing.
     */
    String Aurl;
    @OnClick({R.id.sexrl, R.id.headrl, R.id.fl_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headrl:
                // The output file and the popup are built only after camera access is granted; on
                // refusal nothing happens.
                PermissionRequest.requestPermissionCAMERA(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // Each tap gets a new file, named by the current millisecond, in a temp
                        // folder on external storage. The parent folder is created when missing so
                        // that the output Uri points into an existing folder.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        final Uri imageUri = Uri.fromFile(file);
                        // Compression and picker options are set again on every tap, before either
                        // popup action runs. Both the gallery action and the camera action write
                        // to the same imageUri.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);

                        new PopWindow.Builder(PersonInfoActivity.this)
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
                                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());                                    }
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
            case R.id.fl_up:
                // If any of header path, name or sex is empty, only the incomplete-info toast is
                // shown.
                if (TextUtils.isEmpty(Aurl) || TextUtils.isEmpty(name.getText().toString()) || TextUtils.isEmpty(sex.getText().toString())) {
                    showToast("请填写完整信息!");
                }
                break;
            case R.id.sexrl:
                selectedIndex = 0;
                View contentView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
                WheelView wheelView = contentView.findViewById(R.id.wheel_view_wv);
                // With an offset of 2 the listener reports positions counted from the two padding
                // slots, so the confirm handler subtracts 2: a reported 3 becomes 1 and sets 女, a
                // reported 2 becomes 0 and sets 男.
                wheelView.setOffset(2);
                wheelView.setItems(Arrays.asList("男", "女"));
                wheelView.setSeletion(0);
                wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        PersonInfoActivity.this.selectedIndex = selectedIndex;
                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonInfoActivity.this);
                builder.setTitle("请选择")
                        .setView(contentView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                KLog.e("onClick", "i=" + selectedIndex);
                                // An index below 2 is left as it is, so the reset value 0 still
                                // picks 男. An index that is still above 1 after the subtraction
                                // leaves the text unchanged.
                                if (selectedIndex - 2 >= 0) {
                                    selectedIndex = selectedIndex - 2;
                                }
                                if (selectedIndex == 0) {
                                    sex.setText("男");
                                } else if (selectedIndex == 1) {
                                    sex.setText("女");
                                }
                            }
                        })
                        .show();
                break;
            case R.id.shengRL:
                // Returns early when shengList is empty; otherwise it puts every shengList name
                // into stringList.
                if (shengList.size() == 0) {
                    return;
                }
                selectedIndex = 0;
                stringList.clear();
                for (int index = 0; index < shengList.size(); index++) {
                    stringList.add(shengList.get(index).getName());
                }
                i = 0;
                break;
            case R.id.shiRL:
                if (shiList.size() == 0) {
                    return;
                }
                selectedIndex = 0;
                stringList.clear();
                for (int index = 0; index < shiList.size(); index++) {
                    // The empty-pid check sits inside the loop, so with no pid the case returns
                    // after stringList has already been cleared, and i keeps its old value.
                    if (TextUtils.isEmpty(pid)) {
                        return;
                    }
                    if (shiList.get(index).getPid().equals(pid)) {
                        stringList.add(shiList.get(index).getName());
                    }
                }
                i = 1;
                break;
            case R.id.quRL:
                if (quList.size() == 0) {
                    return;
                }
                selectedIndex = 0;
                stringList.clear();
                for (int index = 0; index < quList.size(); index++) {
                    if (TextUtils.isEmpty(cid)) {
                        return;
                    }
                    if (quList.get(index).getPid().equals(cid)) {
                        stringList.add(quList.get(index).getName());
                    }
                }
                i = 2;
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given its saved state before the base class setup, so the field
        // exists before any click handler uses it. ButterKnife's required lookups throw when a
        // view is absent, so binding must come after the content view is set.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and gallery results so TakePhoto can crop and compress and then call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending pick state together with the activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type, and PermissionManager then resumes or
        // drops the invokeParam stored by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is wrapped by TakePhotoInvocationHandler, so each TakePhoto call
            // first goes through invoke for a permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Compression is switched on in configCompress, so the compressed copy is the file that
        // gets uploaded.
        absolutePath = result.getImage().getCompressPath();
        Log.e("gaom ", "s=absolutePath=" + absolutePath);
        postFile(absolutePath);
    }

    String absolutePath;

    private void postFile(String absolutePath) {
        // The progress dialog opens first, so every exit path below has to close it.
        showProgressDialog1();
        File file = new File(absolutePath);
        if (!file.exists()) {
            dismissDialog();
            return;
        }
        long length = file.length();
        // The limit is 1024 × 1024 × 50 = 52,428,800 bytes; a larger file stops here with a toast.
        if (length > 1024 * 1024L * 50) {
            dismissDialog();
            showToast("文件大于50M!");
            return;
        }
        // Multipart POST carrying the token and the image file under "img", tagged with this
        // activity.
        PostRequest<Object> params = OkGo.<Object>post(HttpService.uploadImg)
                .tag(this)
                .isMultipart(true)
                .params("token", getToken())
                .params("img", file);
        params.execute(new AbsCallback<Object>() {
            @Override
            public Object convertResponse(Response response) throws Throwable {
                try {
                    String string = response.body().string();
                    final ImgBean imgBean = new Gson().fromJson(string, ImgBean.class);
                    if (null != imgBean && imgBean.getCode() == 100) {
                        dismissDialog();
                        PersonInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting Aurl is what lets the submit check pass. The header
                                // image is loaded from HttpService.IMG followed by this path.
                                Aurl = imgBean.getData();

                                KLog.e("gaom Aurl = " + Aurl);
                                GlideUtil.getInstance().loadImage(circleImageView, HttpService.IMG + Aurl);
                            }
                        });
                    } else {
                        dismissDialog();
                        PersonInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("上传图片失败!");
                            }
                        });
                    }
                } catch (Exception e) {
                    // Read or parse errors close the dialog and show the failure toast.
                    e.printStackTrace();
                    dismissDialog();
                    PersonInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("上传图片失败!");
                        }
                    });
                }
                // Returning null leaves onSuccess with nothing to handle, since all handling is
                // done above.
                return null;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<Object> response) {
                // A network failure closes the dialog without showing a toast.
                super.onError(response);
                dismissDialog();
            }
        });
    }


    /**
     * A failed pick is only logged, so no upload or dialog starts.
     */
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
        // Checks the permission that the intercepted TakePhoto method needs. WAIT means a request
        // has been sent, so the param is kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and asks it to correct the image orientation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 压缩照片
     */
    private void configCompress(TakePhoto takePhoto) {
        // Compression is switched off and then switched on again with a new Luban config, so every
        // tap starts from the same settings.
        takePhoto.onEnableCompress(null, false);

        CompressConfig compressConfig;
        // Luban limits: 800 × 800 pixels and 100 × 1024 = 102,400 bytes.
        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(100 * 1024)
                .create();

        compressConfig = CompressConfig.ofLuban(option);
        compressConfig.enableReserveRaw(false);

        takePhoto.onEnableCompress(compressConfig, true);
    }

    /**
     * 配置裁剪照片文案数据
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An 800:800 aspect is 1:1, so crops come out square.
        builder.setAspectX(800).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * data holds all CityAreaData records. shengList holds the pid-"0" records, shiList and quList
     * are filtered by pid and cid in the click cases, and stringList holds the names gathered for
     * the last list case.
     */
    List<CityAreaData.RECORDSBean> data = new ArrayList<>();
    List<CityAreaData.RECORDSBean> shengList = new ArrayList<>();
    List<CityAreaData.RECORDSBean> shiList = new ArrayList<>();
    List<CityAreaData.RECORDSBean> quList = new ArrayList<>();
    List<String> stringList = new ArrayList<>();


    /**
     * Appends every record from data whose pid is "0" to shengList, without clearing shengList
     * first.
     */
    private void allCategoriesRequest() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPid().equals("0")) {
                shengList.add(data.get(i));
            }
        }
    }


    /**
     * Runs on its own thread: it reads the JSON file named by fileName and stores the parsed
     * CityAreaData in cityAreaData.
     */
    class DataThread extends Thread {
        @Override
        public void run() {
            String json = AppJsonFileReader.getJson(PersonInfoActivity.this, fileName);
            cityAreaData = AppJsonFileReader.setListData(json, CityAreaData.class);
        }
    }

}
