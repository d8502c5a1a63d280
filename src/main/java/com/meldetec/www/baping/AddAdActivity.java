/*
 * Collects an ad task's title, description, unit price, quantity and pictures, sends them to the
 * server, and opens SendTaskTwoActivity with the task data the server returns. Two text watchers
 * keep the total field equal to quantity times unit price. Tapping the grid cell just after the
 * last picture asks for camera permission and offers gallery or camera through TakePhoto. Each
 * compressed result is uploaded at once, and it joins pathList with its server URL only when the
 * upload returns code 100. The send button joins those URLs into peituStr, checks the fields, and
 * posts them with the displayed total.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.adapter.ImageInfo;
import com.meldetec.www.baping.adapter.MainAdapter;
import com.meldetec.www.baping.adapter.MyGridview;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.PicBean;
import com.meldetec.www.data.TaskData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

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

/**
 * Implements TakeResultListener to receive picked images and InvokeListener so that TakePhoto's
 * permission checks pass through invoke().
 */
public class AddAdActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = TakePhotoActivity.class.getName();
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    @BindView(R.id.total)
    TextView total;

    /**
     * Holds uploaded pictures in order and is shared with MainAdapter, so its size is also the
     * grid position of the add cell.
     */
    private ArrayList<ImageInfo> pathList = new ArrayList<ImageInfo>();
    @BindView(R.id.cardnum)
    EditText cardnum;
    /**
     * Holds the unit price, although it is bound to R.id.zhihang.
     */
    @BindView(R.id.zhihang)
    EditText danbifeiyong;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.des)
    EditText des;

    /**
     * Rebuilt from pathList on every send and read again by sendCodeRequest.
     */
    String peituStr;
    @Override
    protected void initData() {
        danbifeiyong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty quantity defaults to "1" once a price is typed. Setting it fires the
                // quantity watcher, which also computes the total before this watcher continues.
                if(cardnum.length()==0){
                    cardnum.setText("1");
                }
                 if(s.length()>0){
                     String countStr = cardnum.getText().toString();
                     String priceStr = danbifeiyong.getText().toString();
                     try {
                         // Example: quantity "3" and price "2.5" give Utils.mul(3, 2.5) = 7.5
                         // before formatting.
                         double totalAmount = Utils.mul(Integer.parseInt(countStr), Double.parseDouble(priceStr));

                         total.setText(Utils.formatTwoDecimals(totalAmount));
                     } catch (NumberFormatException e) {
                         total.setText("0");
                     }

                 }else{
                     total.setText("0");
                 }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // the unit price may still be empty when the quantity is typed first
                if(s.length()>0 && danbifeiyong.length()>0){
                    String countStr = cardnum.getText().toString();
                    String priceStr = danbifeiyong.getText().toString();
                    try {
                        // This repeats the price watcher's arithmetic, so the total follows
                        // whichever field changed last.
                        double totalAmount = Utils.mul(Integer.parseInt(countStr), Double.parseDouble(priceStr));

                        total.setText(Utils.formatTwoDecimals(totalAmount));
                    } catch (NumberFormatException e) {
                        total.setText("0");
                    }

                }else{
                    total.setText("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {

        // Maps the user type to a picture limit: "0" gives 2, "1" gives 3 and "2" gives 4. Any
        // other value leaves num at 0, so no grid cell opens the picker.
        String type = RWMApplication.getInstance().getUserORM().getType();
        int anInt=-1;
        switch(type){
            case "0":
                anInt=0;
                break;
            case "1":
                anInt=1;
                break;
            case "2":
                anInt=2;
                break;
        }

        switch(anInt){
            case 0:
                num=2;
                break;
            case 1:
                num=3;
                break;
            case 2:
                num=4;
                break;

        }
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("广告投放");
        imageGridView = (MyGridview) findViewById(R.id.my_gridview);
        mAdapter = new MainAdapter(this, pathList);
        // The adapter gets the same limit that the click check uses.
        mAdapter.setMax(num);
        imageGridView.setAdapter(mAdapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, final int position, long id) {

                // Only the cell right after the last picture reacts, and only while fewer than num
                // pictures are uploaded. Taps on existing pictures do nothing.
                if (position == pathList.size() && position < num) {
                    PermissionRequest.requestPermissionCAMERA(AddAdActivity.this, new PermissionRequest.PermissionCallback() {
                        @Override
                        public void onSuccessful() {
                            // A fresh file named by the current time under external storage /temp.
                            // It is the capture target, and its folder is created if missing.
                            final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                            final Uri imageUri = Uri.fromFile(file);
                            // Compression and options are applied again before every pick, so each
                            // image goes through the same Luban settings.
                            configCompress(takePhoto);
                            configTakePhotoOption(takePhoto);
                            PopWindow.Builder builder = new PopWindow.Builder(AddAdActivity.this).setStyle(PopWindow.PopWindowStyle.PopUp)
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
                                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel));
                            builder.create().show();
                        }

                        // If permission is refused, the picker never opens and the user is not
                        // told.
                        @Override
                        public void onFailure() {

                        }
                    });
                }
            }
        });
    }

    private MyGridview imageGridView;
    private MainAdapter mAdapter;

    /**
     * Set by invoke() while a permission request is pending, and handed back to PermissionManager
     * when the result arrives.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Maximum number of pictures, set in initViews from the user type.
     */
    int num;

    @OnClick(R.id.send)
    public void onClick() {
        peituStr = "";
        // Example: uppaths "a", "b" and "c" give "a|b|c". An empty list leaves "", which trips the
        // picture check below.
        for(int i=0;i<pathList.size();i++){
            if(i== pathList.size()-1){
                peituStr = peituStr + pathList.get(i).uppath;
            }else{
                peituStr = peituStr + pathList.get(i).uppath+"|";
            }
        }
        String nameStr = name.getText().toString();
        String desStr = des.getText().toString();
        String danbStr = danbifeiyong.getText().toString();
        String cardnumStr = cardnum.getText().toString();

        // Checks run in this order, and only the first empty field is reported. The request goes
        // out only when all five are present.
        if(TextUtils.isEmpty(nameStr)){
            Toast.makeText(this,"任务标题为空!",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(desStr)){
            Toast.makeText(this,"任务描述为空!",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(danbStr)){
            Toast.makeText(this,"任务单价为空!",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(cardnumStr)){
            Toast.makeText(this,"总数量为空!",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(peituStr)){
            Toast.makeText(this,"任务配图为空!",Toast.LENGTH_SHORT).show();
        }else{
            sendCodeRequest();

        }
    }

    private void sendCodeRequest() {

        HashMap<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("title", name.getText().toString());
        map.put("desc", des.getText().toString());
        map.put("task_url", peituStr);
        map.put("unit_price", danbifeiyong.getText().toString());
        map.put("amount", cardnum.getText().toString());
        // total_price is whatever the watchers last wrote to the field, not a value recomputed
        // here.
        map.put("total_price", total.getText().toString());

        post(HttpService.sendTask, map, TaskData.class, false, new INetCallBack<TaskData>() {
            @Override
            public void onSuccess(TaskData data) {
                dismissDialog();
                if (data != null) {
                    // Code 100 means success, and the returned task code, unit price, amount and
                    // total are passed on as extras. Other codes show the server message, and a
                    // null response shows nothing.
                    if (data.getCode() == 100) {
                        Intent intent = new Intent(AddAdActivity.this, SendTaskTwoActivity.class);

                        intent.putExtra("task_code",data.getData().getTask_code());
                        intent.putExtra("unit_price",data.getData().getUnit_price());
                        intent.putExtra("amount",data.getData().getAmount());
                        intent.putExtra("total_price",data.getData().getTotal_price());

                        startActivity(intent);
                    } else {
                        showToast(data.getInfo());
                    }
                }

            }

            @Override
            public void onError(int code, Exception error) {
                // Network errors only close the dialog, with no message.
                dismissDialog();

            }

            @Override
            public void onAfter(Object data) {


            }

            @Override
            public void onStart() {

            }
        });
    }
    /**
     * Posts an empty parameter map. On code 100 it takes no action; other codes show the server
     * message.
     */
    private void request() {
//        api:  /Pay/Payment(支付接口)

        String url = "http://www.payment-api.example/api/Pay/Payment";
        HashMap<String, String> map1 = new HashMap<>();
        post(url, map1, TaskData.class, false, new INetCallBack<TaskData>() {
            @Override
            public void onSuccess(TaskData data) {
                dismissDialog();
                if (data != null) {
                    if (data.getCode() == 100) {

                    } else {
                        showToast(data.getInfo());
                    }
                }

            }

            @Override
            public void onError(int code, Exception error) {
                dismissDialog();

            }

            @Override
            public void onAfter(Object data) {


            }

            @Override
            public void onStart() {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addad;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto instance and lets it restore its saved state before the base
        // class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this binding runs.
        ButterKnife.bind(this);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards gallery and camera results to TakePhoto, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and resumes the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and wrapped by TakePhotoInvocationHandler, so each TakePhoto call
            // first checks permissions through invoke().
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    String Aurl;
    String absolutePath;
    @Override
    public void takeSuccess( TResult result) {
        // Reads the compressed path, since configCompress turned compression on. It is kept in a
        // field because the upload callback reads it later.
        absolutePath = result.getImage().getCompressPath();
        Log.e("imgdebug ", "s=absolutePath=" + absolutePath);
        postFile(absolutePath);
    }

    @Override
    public void takeFail( TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is in progress, so the parameter is kept to retry the
        // call afterwards.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery and corrects image rotation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        //是否使用TakePhoto自带的压缩
        takePhoto.onEnableCompress(null, false);

        // Limits images to 800 by 800 pixels and 100 * 1024 = 102,400 bytes. Because reserve-raw
        // is off, the uncompressed copy is not kept.
        CompressConfig config = CompressConfig.ofLuban(
                new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(800).setMaxSize(100 * 1024).create()
        );
        config.enableReserveRaw(false);
        takePhoto.onEnableCompress(config, true);
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Square 800:800 crop using TakePhoto's own cropper.
        builder.setAspectX(800).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }


    private void postFile(String absolutePath) {
        // The progress dialog opens first, so every early return below must dismiss it.
        showProgressDialog1UpImg();
        File file = new File(absolutePath);
        if (!file.exists()) {
            dismissDialog();
            return;
        }
        // 50 * 1024 * 1024 = 52,428,800 bytes is the upload limit.
        if (file.length() > 50 * 1024 * 1024) {
            dismissDialog();
            showToast("文件大于50M!");
            return;
        }
        // Sends the token and the image file as multipart form fields. The tag groups the request
        // under this activity.
        PostRequest<Object> request = OkGo.<Object>post(HttpService.uploadTaskImg)
                .tag(this)
                .isMultipart(true)       // 强制使用multipart/form-data表单上传
                .params("token", getToken())
                .params("img", file);
        request.execute(new AbsCallback<Object>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<Object> response) {
                super.onError(response);
                dismissDialog();
            }

            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                try {
                    PicBean data = new Gson().fromJson(response.body().string(), PicBean.class);
                    // A missing body or any code other than 100 counts as a failed upload, and the
                    // picture is not added.
                    if (data == null || data.getCode() != 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                showToast("上传图片失败!");
                            }
                        });
                        return null;
                    }
                    dismissDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Pairs the local path with the server URL. Refreshing the adapter
                            // shows the thumbnail and moves the add cell one place right.
                            Aurl = data.getData().getUrl();
                            pathList.add(new ImageInfo(AddAdActivity.this.absolutePath,Aurl));
                            mAdapter.notifyDataSetChanged();


                        }
                    });

                } catch (Exception e) {
                    // Parse or network read errors are only logged, and the dialog is closed.
                    e.printStackTrace();
                    dismissDialog();
                }

                return null;
            }
        });
    }

}
