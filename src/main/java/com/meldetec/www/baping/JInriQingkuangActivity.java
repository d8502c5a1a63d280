/*
 * Shows the details of one task and lets the user send a reply to it. The task id comes from the
 * intent extra taskId, defaulting to 0 when absent, and drives both the detail request made from
 * initData and the reply sent by the fl_up button. The type extra only picks between two titles.
 * The detail response fills a list of task items plus the serial number, remarks, advice text and
 * creation date.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.DateUtils;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.TaskDetailsBean;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class JInriQingkuangActivity extends BaseActivity {

    /**
     * Bound to image_sure_tv; getDetail writes the task's creation date here.
     */
    @BindView(R.id.image_sure_tv)
    TextView time;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.tvDoctorAdvice)
    TextView tvDoctorAdvice;
    @BindView(R.id.remakes)
    TextView remakes;
    @BindView(R.id.huiFu)
    EditText huiFu;
    @BindView(R.id.fl_up)
    FrameLayout fl_up;
    /**
     * Raw-typed reference to the item adapter created in initData; getDetail replaces its data.
     */
    private BaseQuickAdapter baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jinriqk;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.top_home).statusBarDarkFont(true).init();
        // A type of 1 selects the first title. Any other value, including a missing extra (default
        // 0), selects the second.
        if (getIntent().getIntExtra("type", 0) == 1) {
            setTitle("今日情况");
        } else {
            setTitle("本周情况");
        }
    }

    @Override
    protected void initListener() {
        fl_up.setOnClickListener(view -> {
            // Replies that are blank or contain only whitespace are rejected before any request,
            // and the content sent is trimmed.
            if (huiFu.getText().toString().trim().equals("")) {
                showToast("请填写回复内容");
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            // The reply uses the key doctors_set_tasks_id with the same taskId that getDetail
            // sends as task_id.
            hashMap.put("doctors_set_tasks_id", String.valueOf(getIntent().getIntExtra("taskId", 0)));
            hashMap.put("content", huiFu.getText().toString().trim());
            post(HttpService.reply, hashMap, true, new BaseSingleObserver<String>() {
                @Override
                protected void onSucceed(String s) {
                    dismissDialog();
                    showToast("提交成功");
                    // Closes the screen once the reply has been accepted.
                    finish();
                }

                @Override
                protected void onErrorFailure(String msg) {
                    dismissDialog();
                    showToast(msg);

                }

                @Override
                protected void onStart() {
                }
            });
        });
    }

    @Override
    protected void initData() {
        baseQuickAdapter = new BaseQuickAdapter<TaskDetailsBean.TaskDTO, BaseViewHolder>(R.layout.item_task_detail) {
            @Override
            protected void convert(BaseViewHolder helper, TaskDetailsBean.TaskDTO item) {
                // Each row shows a task item's name and content.
                helper.setText(R.id.tvName, item.getName())
                        .setText(R.id.tvDetail, item.getContent());
            }
        };
        ((RecyclerView) findViewById(R.id.rvTask)).setAdapter(baseQuickAdapter);
        // The adapter is attached before the request starts, so results can be shown as soon as
        // they arrive.
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getDetail() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("task_id", String.valueOf(getIntent().getIntExtra("taskId", 0)));
        post(HttpService.taskDetails, hashMap, true, new BaseSingleObserver<TaskDetailsBean>() {

            @Override
            protected void onSucceed(TaskDetailsBean data) {
                dismissDialog();
                // setNewData replaces the whole list with the returned task items.
                baseQuickAdapter.setNewData(data.getTask());
                // createtime is treated as seconds. The cast to long happens before the
                // multiplication, so the product is computed in long; for example, 3,000,000 *
                // 1000 = 3,000,000,000, which is above the int maximum of 2,147,483,647.
                time.setText(DateUtils.timeStamp2Date((long) data.getCreatetime() * 1000, "yyyy-MM-dd"));
                tvNo.setText(data.getSerial_number());
                remakes.setText(data.getRemarks());
                tvDoctorAdvice.setText(data.getDoctor_advice());
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                showToast(msg);
            }

            @Override
            protected void onStart() {
            }
        });
    }
}
