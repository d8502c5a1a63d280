/*
 * Shows one task: extra "a" picks a title template, and extra "b" is the task id that getTaskInfo
 * sends. The reply fills a RecyclerView of image paths; its header holds the title, the content
 * and a copy button. The reply also turns the accept area grey when the task is already accepted
 * or has status 4. Tapping the accept area calls acceptTask unless one of those flags is set, and
 * a successful accept shows a dialog whose dismissal finishes the activity. Tapping an image asks
 * for storage permission and then offers to save it; the download runs on a new thread and reports
 * back through MyHandler, which shows a toast.
 */
package com.meldetec.www.baping;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.baseutil.DownLoadImageService;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.TaskInfoData;
import com.meldetec.www.net.HttpService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class TaskInfoActivity extends BaseActivity {

    /**
     * what code MyHandler turns into the save-failed toast.
     */
    public static int MSG_ERROR = 1112;

    /**
     * what code MyHandler turns into the save-succeeded toast.
     */
    public static int MSG_VISIBLE = 2223;

    /**
     * Title template with one %s, chosen in initViews and filled with the shortened task title in
     * getTaskInfo.
     */
    String type;
    String id;
    AlertDialog updownPriceDialog;
    /**
     * Image paths from the task reply; this is the adapter's data list, and it is also read by
     * position when an image is saved.
     */
    public ArrayList<String> eventDataArrayList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Created with the activity on the main thread, so messages sent from the download callbacks
     * are handled there, where the toasts can be shown.
     */
    private final Handler mHandler = new MyHandler(this);
    TextView content;
    TextView title;
    /**
     * Set to 1 only when the reply says the task is accepted; otherwise it stays 0, which lets the
     * accept area call acceptTask.
     */
    int accept;
    TextView tvlingqu;
    //领取的ui
    View fl_up;
    /**
     * Holds 4 only when the reply status is 4; any other status leaves it at 0.
     */
    int getStatus;

    public void CopyToClipboard(String pData) {

        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(pData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskinfo;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        String a = getIntent().getStringExtra("a");
        // An "a" of "1" or "2" selects one of the two VIP templates; any other value selects the
        // free-task template.
        if (a.equals("1")) {
            type = "高级vip任务(%s)";
        } else if (a.equals("2")) {
            type = "普通vip任务(%s)";
        } else {
            type = "自由任务(%s)";
        }
        id = getIntent().getStringExtra("b");
        setRightText("规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(RuleActivity.class);
            }
        });

        findViewById(R.id.fl_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 4 is checked before accept, so a task that is both accepted and at status
                // 4 shows the status-4 message.
                if (getStatus == 4) {
                    showToast("该任务已领完!");
                    return;
                }
                if (accept == 1) {
                    showToast("该任务已领取过!");
                    return;
                }
                acceptTask();
            }
        });

        // fl_up is assigned here, after its listener is set. The listener reads only the flag
        // fields, and getTaskInfo uses the fl_up field later.
        mRecyclerView = findViewById(R.id.recyclerView);
        tvlingqu = findViewById(R.id.tvlingqu);
        fl_up = findViewById(R.id.fl_up);
    }

    @Override
    protected void initData() {
        getTaskInfo();
    }

    @Override
    protected void initListener() {

    }

    public void todo() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void getTaskInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken() + "");
        params.put("bid", getUid() + "");
        params.put("tid", id + "");
        params.put("type", "1");
        params.put("num", "10");
        post(HttpService.getTaskInfo, params, TaskInfoData.class, false, new INetCallBack<TaskInfoData>() {
            @Override
            public void onSuccess(TaskInfoData data) {
                if (data != null) {
                    // The list must be set before initAdapter, which hands this same list to the
                    // adapter and creates the title and content header views used just below.
                    eventDataArrayList = (ArrayList<String>) data.getData().getUrl();
                    initAdapter();
                    String topTitle = data.getData().getTitle();
                    // Keeps at most four characters for the bar. For example, the title "ABCDEFG"
                    // becomes "ABCD", and with the free-task template the bar reads "自由任务(ABCD)";
                    // the full title goes into the header.
                    if (topTitle.length() > 4) {
                        topTitle = topTitle.substring(0, 4);
                    }
                    setTitle(String.format(type, topTitle));
                    title.setText(data.getData().getTitle());
                    content.setText(data.getData().getContent());
                    // contentStr is overwritten only by non-empty content, so the copy button
                    // ignores taps until there is text to copy.
                    if (!TextUtils.isEmpty(data.getData().getContent())) contentStr = data.getData().getContent();
                    // Both checks turn the accept area grey and change its label; when both hold,
                    // the status-4 label is set last and wins.
                    if (data.getData().getAccept() == 1) {
                        accept = data.getData().getAccept();
                        fl_up.setBackgroundResource(R.drawable.bg_send_area_gray);
                        tvlingqu.setText("已领取");
                    }
                    if (data.getData().getStatus() == 4) {
                        getStatus = data.getData().getStatus();
                        fl_up.setBackgroundResource(R.drawable.bg_send_area_gray);
                        tvlingqu.setText("已领完");
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object deliverData) {

            }
        });
    }

    private void acceptTask() {
        // The progress dialog shows while the accept request runs; the null-reply and error paths
        // dismiss it.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken() + "");
        params.put("tid", id + "");
        post(HttpService.acceptTask, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    // Only a desc equal to "success" counts as accepted; any other desc shows the
                    // server's info text as an error.
                    if (data.getDesc().equals("success")) {
                        getUpDownView();
                    } else {
                        showToastError(data.getInfo());
                    }

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object deliverData) {

            }
        });
    }

    private View getUpDownView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gettasks, null);
        // A new dialog is built on each successful accept.
        updownPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updownPriceDialog.dismiss();
            }
        });

        // Any dismissal, by the sure button or any other way, finishes the activity, so the user
        // leaves the screen after accepting.
        updownPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        updownPriceDialog.show();
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initAdapter() {
        // Each row joins its image path onto HttpService.IMG; an empty path leaves the row's image
        // untouched.
        pullToRefreshAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ad_list, eventDataArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivIcon = helper.getView(R.id.image);
                if (!TextUtils.isEmpty(item)) {
                    GlideUtil.getInstance().loadCornerImage(ivIcon, HttpService.IMG + item);
                }
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The header is inflated on each call and kept in title and content, which getTaskInfo
        // fills right after.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_info, null);
        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);
        view.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(contentStr)) return;
                CopyToClipboard(contentStr);
                showToast("已复制到剪切板!");
            }
        });
        pullToRefreshAdapter.addHeaderView(view);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Permission is asked on each tap; the save menu appears only when permission is
                // granted, and a refusal does nothing.
                PermissionRequest.requestPermissionStorage(TaskInfoActivity.this, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        try {
                            // Reads the path at tap time; a position outside the list throws here,
                            // and the exception is only printed.
                            final String url = eventDataArrayList.get(position);
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskInfoActivity.this);
                            String[] item = {"保存图片"};
                            builder.setItems(item, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The menu has a single entry, so which 0 is the save choice.
                                    if (which == 0) {
                                        if (!TextUtils.isEmpty(url))
                                            onDownLoad(HttpService.IMG + url);
                                    }
                                }
                            });
                            AlertDialog ad = builder.create();
                            ad.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        });

    }

    /**
     * Writes the bitmap as PNG to a path built from the files directory path, the current time in
     * ms and "save08.png", after deleting any file already at that path. A null bitmap returns "".
     * PNG compression ignores the quality value of 90. Because the return sits in finally, the
     * path is returned even when opening or writing the file failed.
     */
    public String saveBitmap(Bitmap mBitmap) {
        if (mBitmap == null) {
            return "";
        }
        String path = TaskInfoActivity.this.getFilesDir().getAbsolutePath() + System.currentTimeMillis() + "save08.png";
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }

        try {
            FileOutputStream fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            KLog.e("gaom saveBitmap已经保存 = " + path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            return path;
        }
    }

    /**
     * Task content for the copy button; stays null until a reply carries non-empty content.
     */
    String contentStr;

    private void onDownLoad(String url) {
        // Removes every backslash, so "a\/b.png" becomes "a/b.png"; replaceAll takes a regex, and
        // the escaped pattern matches one literal backslash.
        if (url.contains("\\")) {
            url = url.replaceAll("\\\\", "");
        }
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                url,
                new DownLoadImageService.ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(Bitmap bit) {
                        // The service runs on the thread started below, so the callback only sends
                        // a message and MyHandler shows the toast.
                        Message message = new Message();
                        message.what = MSG_VISIBLE;
                        mHandler.sendMessageDelayed(message, 1);
                    }

                    @Override
                    public void onDownLoadSuccess(File file) {
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // 图片保存失败
                        Message message = new Message();
                        message.what = MSG_ERROR;
                        mHandler.sendMessageDelayed(message, 1);
                    }
                });
        // 开启一个子线程，进行图片保存的下载
        new Thread(service).start();
    }

    /**
     * Static with a weak reference so that a pending message does not keep a finished activity
     * alive; if the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<TaskInfoActivity> mActivity;

        public MyHandler(TaskInfoActivity activity) {
            mActivity = new WeakReference<TaskInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            int i = msg.what;
            // Only MSG_ERROR and MSG_VISIBLE produce a toast; any other code is ignored.
            if (i == MSG_ERROR) {
                mActivity.get().showToast("保存图片失败!");
            } else if (i == MSG_VISIBLE) {
                mActivity.get().showToast("保存图片成功!");
            }

        }
    }
}
