/*
 * Collects a merchant's application to join: promoter and merchant IDs, shop and owner names,
 * chosen communities, a shop photo, a licence photo and a map location, which are then posted to
 * HttpService.apply. Each photo goes from a click on btn_dpzp or btn_yyzz through TakePhoto's
 * gallery or camera crop to takeSuccess. That method uploads the compressed file through postFile
 * and keeps the returned URL in Aurl or Burl. The shared field type records which photo is in
 * progress, so it is set before the picker opens. Location and community choices come back through
 * onActivityResult, and on a successful submit the local user record is rewritten and the screen
 * closes.
 */
package com.meldetec.www.module.ad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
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
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.QuData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.module.map.AmapActivity;
import com.meldetec.www.module.map.SelectAreaActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.HighlightTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.text.DecimalFormat;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own TakePhoto result listener and as the InvokeListener that TakePhoto's proxy
 * consults before it runs any camera or gallery action.
 */
public class ApplyActivity extends BaseActivity implements
        TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Log tag for the TakePhoto callbacks; it carries the name of the TakePhotoActivity class, not
     * this one.
     */
    private static final String TAG = TakePhotoActivity.class.getName();
    @BindView(R.id.et_tuiguang_id)
    EditText etTuiguangId;
    @BindView(R.id.et_merchant_id)
    EditText etMerchantId;
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.iv_shagnjia)
    ImageView ivShagnjia;
    @BindView(R.id.iv_zhizhao)
    ImageView ivZhizhao;
    @BindView(R.id.iv_loc)
    TextView iv_loc;
    @BindView(R.id.tv_result)
    HighlightTextView highlighttextView;
    /**
     * Number dialled from the highlighted text and used as the key that marks the clickable span.
     */
    private final String TEL = "400-000-0000";
    @BindView(R.id.sb_persionaere)
    SwitchButton sb_persionaere;
    /**
     * Communities chosen in SelectAreaActivity; it is sent back there so earlier picks stay
     * selected, and read by realAuthentRequest to build the village array.
     */
    QuData datas;
    /**
     * Compressed local path of the last picked photo; once the upload succeeds, postFile's
     * callback loads it into the preview ImageView.
     */
    String absolutePath;
    /**
     * Longitude and latitude as six-decimal strings, plus the city code, all filled only by the
     * map result in onActivityResult.
     */
    String lng, lat, city_code;
    /**
     * Null until a location comes back from AmapActivity; the submit check uses it to tell whether
     * a location was chosen.
     */
    private LatLng myLocation = null;
    @BindView(R.id.tv_nums)
    TextView tvNum;
    @BindView(R.id.tv_area)
    TextView tvArea;
    /**
     * Agreement checkbox state; it starts true, so the box is ticked when the screen opens.
     */
    boolean isChecked = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initViews() {
        // The span at characters 13 to 25 of the content covers the twelve characters of TEL,
        // which begin after the space at index 12, so only the number is coloured; tapping it asks
        // for the call permission first.
        highlighttextView
                .addContent("编号由推广员填写，请致电 400-000-0000，推广员免费上门，3分钟入驻门口好店，对接电商客源，实现营收翻倍！")
                .addClickStyleByKey(new HighlightTextView.OnHighlightClickListener() {

                    @Override
                    public void onTextClick(int position, View view) {
                        PermissionRequest.requestPermissionCALL_PHONE(ApplyActivity.this, new PermissionRequest.PermissionCallback() {
                            @Override
                            public void onSuccessful() {
                                // The dialler action only fills in the number, and the user still
                                // has to place the call.
                                Intent intent = new Intent("android.intent.action.DIAL",
                                        Uri.parse("tel:" + TEL));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                }, true, TEL)
                .addFontColorStyle(ContextCompat.getColor(this, R.color.haodian_blue), 13, 25)
                .build();
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        setTitle("申请入驻");
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // agreement, promoter ID, merchant ID, shop name, owner name, community count, both photo
        // URLs, location.
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isChecked) {
                    showToast("请同意并勾选门口好店商家协议!");
                    return;
                }
                if (TextUtils.isEmpty(etTuiguangId.getText().toString())) {
                    showToast("请输入推广人员编号!");
                    return;
                }
                if (TextUtils.isEmpty(etMerchantId.getText().toString())) {
                    showToast("请输入商家编号!");
                    return;
                }
                // The merchant ID must have at least 10 characters; for example "12345678" has 8
                // and is rejected, while "1234567890" passes.
                if (etMerchantId.getText().toString().length() < 10) {
                    showToast("请输入正确的商家编号!");
                    return;
                }
                if (TextUtils.isEmpty(etShopName.getText().toString())) {
                    showToast("请填写店铺名称!");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请填写姓名!");
                    return;
                }
                // tvNum holds the count of selected communities as text, so both an empty value
                // and "0" mean none were chosen.
                if (TextUtils.isEmpty(tvNum.getText().toString())
                        || tvNum.getText().toString().equals("0")) {
                    showToast("请选择小区!");
                    return;
                }
                // Aurl and Burl are set only after the server accepts an upload, so a photo that
                // was picked but failed to upload still blocks the submit.
                if (TextUtils.isEmpty(Aurl) || TextUtils.isEmpty(Burl)) {
                    showToast("请上传图片!");
                    return;
                }
                if (myLocation == null) {
                    showToast("请选择店铺所在位置!");
                    return;
                }
                realAuthentRequest();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * TakePhoto gets the saved state before super.onCreate so it can restore a capture that was in
     * progress when the activity was recreated; views are bound after super returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 这句很重要
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // 注解绑定
        ButterKnife.bind(this);
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, so a device with only
     * network location counts as usable.
     */
    public boolean CheckAPSService() {
        LocationManager locationManager;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled || networkEnabled) {
            return true;
        }
        return false;
    }

    /**
     * 0 means the shop photo and 1 means the licence; takeSuccess reads it later to choose the
     * upload endpoint, the URL field and the preview view.
     */
    int type = 0;

    @OnClick({R.id.ll_check, R.id.xieyi, R.id.jianjie_rl, R.id.loc_rl, R.id.btn_dpzp, R.id.btn_yyzz})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check:
                // Toggles the agreement flag and swaps the icon to match; icon_red_check is the
                // unticked state.
                if (isChecked) {
                    isChecked = false;
                    ivCheck.setImageResource(R.drawable.icon_red_check);
                } else {
                    isChecked = true;
                    ivCheck.setImageResource(R.drawable.icon_red_check_true);
                }
                break;
            case R.id.jianjie_rl: //小区
                PermissionRequest.requestPermissionLocationReportingFailure(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        if (CheckAPSService()) {
                            Intent intent = new Intent(ApplyActivity.this, SelectAreaActivity.class);
                            // Passes the previous selection back only when it has a list, so the
                            // first visit opens empty.
                            if (datas != null && datas.getDataList() != null)
                                intent.putExtra("info", datas);
                            // Request code 122; onActivityResult does not check this code and
                            // handles the reply as any result carrying an "info" extra.
                            startActivityForResult(intent, 122);
                        } else {
                            // Without an enabled provider, the dialog sends the user to the system
                            // location settings and the community screen is not opened.
                            new AlertDialog.Builder(ApplyActivity.this)
                                    .setMessage("请打开GPS定位服务!")
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);

                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case R.id.loc_rl: //定位
                PermissionRequest.requestPermissionLocationReportingFailure(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        if (CheckAPSService()) {
                            Intent intent = new Intent(ApplyActivity.this, AmapActivity.class);
                            // Request code 102 pairs with result code 202 in onActivityResult.
                            startActivityForResult(intent, 102);
                        } else {
                            new AlertDialog.Builder(ApplyActivity.this)
                                    .setMessage("请打开GPS定位服务!")
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivity(intent);

                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case R.id.btn_dpzp:
                PermissionRequest.requestPermissionCAMERA(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // Set before the picker opens because the result arrives later through
                        // takeSuccess, which reads this field.
                        type = 0;
                        // Each pick gets a new file named by the current time in milliseconds
                        // under temp on external storage; the folder is created first because the
                        // cropped output is written there.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        final Uri imageUri = Uri.fromFile(file);
                        // Compression and options are applied again on every pick; takeSuccess
                        // uploads the compressed path, which depends on this setup.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);

                        new PopWindow.Builder(ApplyActivity.this)
                                .setStyle(PopWindow.PopWindowStyle.PopUp)
                                .addItemAction(new PopItemAction("打开相册", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        // takePhoto was already created by getTakePhoto in
                                        // onCreate, so the field is not null here.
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
            case R.id.btn_yyzz:
                PermissionRequest.requestPermissionCAMERA(this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        // Same flow as the shop photo, but type 1 sends the result to the licence
                        // endpoint and to ivZhizhao.
                        type = 1;
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        final Uri imageUri = Uri.fromFile(file);
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);

                        new PopWindow.Builder(ApplyActivity.this)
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
            case R.id.xieyi:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://agreement.example/public/static/html/agreement.html");
                // The title is a single space rather than empty.
                intent.putExtra("title", " ");
                startActivity(intent);
                break;
        }
    }

    /**
     * TakePhoto must see every result first so that camera and crop results reach takeSuccess; the
     * map and community branches follow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);//这句很重要
        super.onActivityResult(requestCode, resultCode, data);
        // A location is accepted only when both codes match and the reply carries a "data" LatLng;
        // otherwise the earlier location stays.
        if (resultCode == 202 && requestCode == 102) {
            if (data == null || data.getParcelableExtra("data") == null)
                return;
            myLocation = data.getParcelableExtra("data");
            city_code = data.getStringExtra("city_code");
            // Coordinates are formatted to six decimals, so 116.3974 becomes "116.397400".
            DecimalFormat df = new DecimalFormat("0.000000");
            lng = df.format(myLocation.longitude);
            lat = df.format(myLocation.latitude);
            KLog.e("lat onActivityResult latitude", lat);
            KLog.e("lat onActivityResult longitude", lng);
            iv_loc.setVisibility(View.VISIBLE);
        } else if (data != null && data.getSerializableExtra("info") != null) {
            datas = (QuData) data.getSerializableExtra("info");
            // "n" is the selection count as text; "0" hides the count view, and the submit check
            // treats it as nothing chosen.
            String n = data.getStringExtra("n");
            tvNum.setText(n);
            if (n.equals("0")) {
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Server URLs of the uploaded shop photo and licence, sent as "photo" and "licence"; Aurl also
     * becomes the user's head picture.
     */
    String Aurl, Burl;

    /**
     * Shows a progress dialog, then drops out with a dismissed dialog if the file is missing or
     * larger than 50L * 1024L * 1024L = 52428800 bytes.
     */
    private void postFile(String filePath, int type) {
        showProgressDialog1UpImg();
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
            dismissDialog();
            return;
        }
        KLog.e("file---------exists!");
        KLog.e("file.length()=" + file.length());
        if (file.length() > 50L * 1024L * 1024L) {
            showToast("文件大于50M!");
            dismissDialog();
            return;
        }
        // type chooses the endpoint, 0 for the shop photo and 1 for the licence; the file goes as
        // the multipart field "image".
        OkGo.<Object>post(type == 0 ? HttpService.upImgBphoto : HttpService.upImgLicense)
                .tag(this)
                .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                .params("image", file)
                .execute(new AbsCallback<Object>() {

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

                    @Override
                    public Object convertResponse(Response response) throws Throwable {
                        try {
                            AlbumUpLoadPicBean bean = new Gson().fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                            // Code 100 means the upload was accepted, and data holds the stored
                            // URL; any other code, a parse error or a null body all end in the
                            // same failure toast.
                            if (bean != null && bean.getCode() == 100) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the final parameter type, not the field, and shows
                                        // absolutePath, which is the most recently picked photo.
                                        if (type == 0) {
                                            Aurl = bean.getData();
                                            GlideUtil.getInstance().loadLocalImage(ApplyActivity.this, ivShagnjia, absolutePath);
                                        } else {
                                            Burl = bean.getData();
                                            GlideUtil.getInstance().loadLocalImage(ApplyActivity.this, ivZhizhao, absolutePath);
                                        }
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
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("上传图片失败!");
                                    dismissDialog();
                                }
                            });
                        }
                        return null;
                    }

                });
    }

    /**
     * Builds the form, with is_near "1" when the switch is on, and posts it; the local user record
     * is rewritten only on code 100.
     */
    private void realAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> mapParams = new HashMap<>();
        // The user ID from getUid goes in "id".
        mapParams.put("id", getUid());
        mapParams.put("agent_id", etTuiguangId.getText().toString());
        mapParams.put("buiess_id", etMerchantId.getText().toString());
        mapParams.put("nickname", etShopName.getText().toString());
        mapParams.put("shoper_name", etName.getText().toString());
        mapParams.put("licence", Burl);
        mapParams.put("photo", Aurl);
        mapParams.put("lng", lng);
        mapParams.put("lat", lat);
        mapParams.put("city_code", city_code);
        mapParams.put("is_near", sb_persionaere.isChecked() ? "1" : "0");
        JSONArray array = null;
        try {
            // Each selected community becomes an object with name, lng, lat and citycode; if
            // building it throws, "village" is left out of the request.
            array = new JSONArray();
            for (int i = 0; i < datas.getDataList().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", datas.getDataList().get(i).getName());
                jsonObject.put("lng", datas.getDataList().get(i).getLng());
                jsonObject.put("lat", datas.getDataList().get(i).getLat());
                jsonObject.put("citycode", datas.getDataList().get(i).getCitycode());
                array.put(jsonObject);
            }
            mapParams.put("village", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }

        post(HttpService.apply, mapParams, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData bean) {
                dismissDialog();
                if (bean != null) {
                    // On success every stored user row is deleted and the current user is added
                    // back with is_enter "3", Aurl as head picture and the shop name as nickname,
                    // so exactly one row remains.
                    if (bean.getCode() == 100) {
                        UserDao userDao = new UserDao(mContext);
                        List<UserORM> userORMS = userDao.queryForAll();
                        if (userORMS != null) {
                            KLog.e("gaom query1 size1 = ", userORMS.size() + "");
                        }
                        userDao.deleteAll();
                        userORMS = userDao.queryForAll();
                        if (userORMS != null) {
                            KLog.e("gaom query1 size1 = ", userORMS.size() + "");
                        }
                        // getUserORM is called after deleteAll and before add, so the record it
                        // returns is what gets stored.
                        UserORM userORM = getUserORM();
                        userORM.setIs_enter("3");
                        userORM.setHead_pic(Aurl);
                        userORM.setNick_name(etShopName.getText().toString());
                        userDao.add(userORM);
                        ApplyActivity.this.finish();
                    }
                    // The server's info message is shown whether or not the code was 100, but only
                    // when a bean came back.
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // A network error only closes the progress dialog and shows no message.
                dismissDialog();
            }

            @Override
            public void onAfter(Object resultModel) {

            }
        });
    }

    /**
     * Saves TakePhoto's state so a capture survives the activity being recreated; it pairs with
     * the restore in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);//这句很重要
        super.onSaveInstanceState(outState);
    }

    /**
     * TakePhoto keeps the call it paused in invokeParam; handlePermissionsResult resumes that call
     * once the permission result is known.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily inside TakePhotoInvocationHandler's proxy, so each TakePhoto call first
        // goes through invoke for a permission check; this activity is both the host and the
        // result listener.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private TakePhoto takePhoto;
    /**
     * Set only when invoke returns WAIT, and read back in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    /**
     * Uses the compressed path, then uploads it under the current type.
     */
    @Override
    public void takeSuccess(TResult result) {
        // 返回成功，取压缩后的图片路径上传
        absolutePath = result.getImage().getCompressPath();
        Log.e("gaom ", "s=absolutePath=" + absolutePath);
        postFile(absolutePath, type);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Returning WAIT makes TakePhoto hold off the action until onRequestPermissionsResult hands
     * back the stored invokeParam.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Uses TakePhoto's own gallery and corrects the image orientation.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // Compression is switched off first and then enabled again with the Luban config, so each
        // call replaces any earlier setting.
        takePhoto.onEnableCompress(null, false);//取消压缩
        // Limits the image to 800 by 800 with a size limit of 100 * 1024 = 102400.
        CompressConfig config = CompressConfig.ofLuban(new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(800).setMaxSize(100 * 1024).create());
        // The raw image is not kept alongside the compressed one.
        config.enableReserveRaw(false);//设置压缩后是否保留原图
        takePhoto.onEnableCompress(config, true);//设置为需要压缩
    }

    /**
     * An aspect ratio of 800 to 800 gives a square crop, done by TakePhoto's own cropper.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(800).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }
}
