/*
 * Shows a single, non-cancelable app-update dialog and drives the download and install of the new
 * APK. create stores the context and update mode in static fields and replaces any dialog already
 * shown. Showing the dialog runs onCreate, which binds the views into fields (most of them
 * static), so the static helpers can change the current dialog's text, buttons and progress.
 * downloadFile streams the APK with Retrofit into the app's external Downloads folder, reports
 * progress through updateProgress, and on finish hands the file to installNormal; a failed
 * download closes the dialog. create must run before setContent, downloadFile or any button
 * helper, since they read the static context and views it sets up.
 */
package com.meldetec.www.util.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.meldetec.www.R;
import com.meldetec.www.net.HttpService;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateManagerDialog extends Dialog {

    private TextView titleTV, versionNameTv, describeTv;
    /**
     * Static so the static helpers reach the views of whichever dialog was created last; they stay
     * null until that dialog's onCreate runs.
     */
    private static TextView fileSizeTv;
    private static TextView okTV;
    private static LinearLayout btnLayout;
    private static TextView cancelTv;
    /**
     * Only one dialog is tracked at a time; create dismisses the previous one before replacing
     * this reference.
     */
    private static UpdateManagerDialog dialog;
    /**
     * Update mode passed to create; the value 4 makes onCreate hide the cancel button so the
     * update cannot be declined.
     */
    private static int isNeedUpdate;
    /**
     * Context kept from create and used by downloadFile and installNormal for the download folder,
     * the FileProvider URI and starting the installer.
     */
    private static Context mContext;

    public static UpdateManagerDialog create(Context context, int isNeedUpdateDialog) {
        isNeedUpdate = isNeedUpdateDialog;
        mContext = context;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new UpdateManagerDialog(context);
        dialog.setCancelable(false);
        // show runs onCreate, which binds the views, so setContent can be called on the returned
        // dialog right away.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * @param title       标题
     * @param version     版本
     * @param size        大小
     * @param des         描述
     * @param rightOnClok 确定
     * @param leftOnClok  取消
     */
    public void setContent(String title, String version, String size, String des, View.OnClickListener rightOnClok, View.OnClickListener leftOnClok) {
        titleTV.setText(title);
        versionNameTv.setText(version);
        describeTv.setText(des);
        okTV.setOnClickListener(rightOnClok);
        cancelTv.setOnClickListener(leftOnClok);
        try {
            // A byte count string is formatted, for example "5242880" shows as 5.00MB; any text
            // that does not parse as a long, null included, is shown unchanged.
            long longSize = Long.valueOf(size);
            fileSizeTv.setText(getSize(longSize));
        } catch (Exception e) {
            fileSizeTv.setText(size);
        }
    }

    private UpdateManagerDialog(Context context) {
        // The true set here is overridden by the setCancelable(false) in create.
        super(context, R.style.myDialog);
        setCancelable(true);
    }

    /**
     * Dismissal errors, such as a window that is already gone, are only printed.
     */
    public static void closeDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_progress);

        titleTV = findViewById(R.id.title_tick);
        versionNameTv = findViewById(R.id.versionName);
        fileSizeTv = findViewById(R.id.fileSizeTv);
        describeTv = findViewById(R.id.describeTv);
        btnLayout = findViewById(R.id.btnLayout);
        cancelTv = findViewById(R.id.cancel_down);
        okTV = findViewById(R.id.ok_down);

        if (isNeedUpdate == 4) {
            cancelTv.setVisibility(View.GONE);
        } else {
            cancelTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the "done/total" size text changes; diffTime is not used, and the null check skips
     * updates that arrive before any dialog has been shown.
     */
    public static void updateProgress(final long completeSize, final long fileLength, final long diffTime) {

        if (fileSizeTv != null)
            fileSizeTv.setText(getSize(completeSize) + "/" + getSize(fileLength));
    }

    public static void downloadSuccess(final File file) {
        if (file != null && file.exists()) {
            installNormal(file.getAbsolutePath());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
     */
    private static void installNormal(String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // From Android 7.0, a file URI passed to another app is rejected, so the file is shared
        // through FileProvider. The authority is the package name plus ".fileprovider" and must
        // match a provider declared by the app. The read grant lets the installer open the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配安卓7.0
            String authority = mContext.getApplicationInfo().packageName
                    + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(mContext, authority, new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mContext.getContentResolver().getType(uri));
        } else {
            // Older versions accept a plain file URI, with the MIME type taken from the file
            // extension.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), getMIMEType(new File(filePath)));
        }

        // If no activity can handle the intent, the error is only logged.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.e("安装失败", e.toString());
        }
    }

    /**
     * Integer division picks the largest unit the size reaches, then float division gives two
     * decimals. For example, 1536 gives 1536 / 1024 = 1, so the result is "1.50KB", while 1023
     * gives "1023B".
     */
    public static String getSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (size / (1024 * 1024 * 1024) >= 1) {
            fileSizeString = df.format((float) size / (1024 * 1024 * 1024)) + "GB";
        } else if (size / (1024 * 1024) >= 1) {
            fileSizeString = df.format((float) size / (1024 * 1024)) + "MB";
        } else if (size / 1024 >= 1) {
            fileSizeString = df.format((float) size / 1024) + "KB";
        } else {
            fileSizeString = size + "B";
        }
        return fileSizeString;
    }

    /**
     * This and the helpers below use the static views, so the dialog must have been created and
     * shown first.
     */
    public static void hideBtnLayout(boolean isHide) {
        if (isHide)
            btnLayout.setVisibility(View.GONE);
        else
            btnLayout.setVisibility(View.VISIBLE);
    }

    public static void setDisable(boolean disable) {
        okTV.setEnabled(!disable);
    }

    /**
     * Replaces the confirm button's text and disables it while loading, so the download cannot be
     * started twice.
     */
    public static void setLoading(boolean isLoading, String txt) {
        okTV.setText(txt);
        okTV.setEnabled(!isLoading);
    }

    public static void hideCancelBtn(boolean isHide) {
        if (isHide) {
            cancelTv.setVisibility(View.GONE);
        } else {
            cancelTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when info or its file path is null. Otherwise the APK is saved as meldetec.apk
     * in the app's external Downloads folder, overwriting the copy from an earlier download.
     */
    public static void downloadFile(Activity activity, AppVersionsQuery info) {
        if (info != null && info.getFilePath() != null) {
            String destFileDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/meldetec.apk";//文件保存路径
            String fileUrl = "";//文件下载地址
            if (info.getFilePath().contains("http")) fileUrl = info.getFilePath();
            else fileUrl = "http://" + info.getFilePath();
            // Retrofit delivers this call's callbacks on this single thread; onFinish and onFail
            // shut it down so the thread ends.
            final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
            // Retrofit requires a base URL, but the @Url parameter in ApiServices replaces it with
            // the full fileUrl; connect, read and write each time out after 50 seconds.
            retrofit2.Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HttpService.IP_Host2)
                    .client(    new OkHttpClient().newBuilder()
                            .connectTimeout(50, TimeUnit.SECONDS)
                            .readTimeout(50, TimeUnit.SECONDS)
                            .writeTimeout(50, TimeUnit.SECONDS)
                            .build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .callbackExecutor(callbackExecutor)//回调执行器
                    .build();

            ApiServices apiService = retrofit.create(ApiServices.class);

            Call<ResponseBody> call = apiService.downloadFile(fileUrl);
            call.enqueue(new DownloadCallback(activity, destFileDir) {

                @Override
                public void onProgress(long currentLength, long fileLength, int updateCount) {
                    updateProgress(currentLength, fileLength, updateCount);
                }

                @Override
                public void onFinish(String filePath) {
                    // A null path ends the download without starting the installer.
                    callbackExecutor.shutdown();
                    if (filePath != null) {
                        downloadSuccess(new File(filePath));
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    callbackExecutor.shutdown();
                    closeDialog();
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * Takes the text after the last dot, lowercased, so "meldetec.apk" gives "apk"; a name with no
     * dot is used whole, because lastIndexOf returns -1 and the substring starts at 0. The result
     * is null when the extension is unknown.
     */
    private static String getMIMEType(File file) {
        String type = "";
        String name = file.getName();
        String end = name.
                substring(name.lastIndexOf(".") + 1, name.length())
                .toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * Lists the storage volumes through StorageManager's getVolumeList and getVolumeState, called
     * by reflection. Volumes with "private" in their path are skipped. The first mounted removable
     * volume is kept in path, and non-removable volumes are kept in secondPath. Any reflection
     * error falls through to the plain external-storage check at the end.
     */
    public static String getExternalStoragePath(Context context) {
        // 得到外部存储设备的目录( SDCard )
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            try {
                String path = null;
                StorageManager storageManager;
                storageManager = (StorageManager) context
                        .getSystemService(Context.STORAGE_SERVICE);

                Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
                Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                Object[] invokes = (Object[]) getVolumeList.invoke(storageManager);
                Boolean is_removale = false;

                String secondPath = "";
                String secondState = "";
                for (Object object : invokes) {

                    Method getPath = object.getClass().getMethod("getPath");
                    Method isRemovable = object.getClass().getMethod("isRemovable");
                    String volumePath = (String) getPath.invoke(object);
                    String state = (String) getVolumeState.invoke(storageManager, getPath.invoke(object));
                    is_removale = (Boolean) isRemovable.invoke(object);
                    if (!TextUtils.isEmpty(volumePath) && volumePath.toLowerCase().contains("private")) {
                        continue;
                    }
                    // 外部存储设备
                    if (is_removale) {
                        if (volumePath == null || state == null || !state.equals(Environment.MEDIA_MOUNTED)) {
                            continue;
                        }
                        path = volumePath;
                        // Up to API 18 the raw volume path is kept. Above that, the second entry
                        // of getExternalFilesDirs, the app's folder on secondary storage, replaces
                        // it; a null array clears path, and a single entry keeps the volume path.
                        if (currentapiVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            break;
                        }
                        try {
                            File[] files = context.getExternalFilesDirs(null);
                            if (files == null) {
                                path = null;
                            } else if (files.length > 1) {
                                path = files[1].getAbsolutePath();
                            }
                        } catch (Exception e) {
                            // 出错时保留已找到的外置存储路径
                        }
                        break;
                    } else {
                        // Each non-removable volume overwrites these, so the last one listed wins.
                        secondPath = volumePath;
                        secondState = state;
                    }
                }


                // 如果SDK版本小于等于18，优先返回外置SD卡
                if (currentapiVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Up to API 18 the removable volume comes first, and internal storage is
                    // returned only when none was found.
                    if (path == null && secondPath != null && secondState != null
                            && secondState.equals(Environment.MEDIA_MOUNTED)) {
                        return secondPath;
                    }
                } else {
                    // 如果SDK版本大于18，优先返回内置存储
                    if (secondPath != null && secondState != null
                            && secondState.equals(Environment.MEDIA_MOUNTED)) {
                        return secondPath;
                    }
                }
                // Null when no mounted volume of either kind was found.
                return path;
            } catch (Throwable e) {
            }
        }

        // 普通判断方法
        String state = Environment.getExternalStorageState();
        // Fallback for API levels below 12 and for failed reflection: the primary external
        // storage, or null when it is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return Environment.getExternalStorageDirectory().toString();
        } else {
            return null;
        }
    }
}
