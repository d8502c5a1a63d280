/*
 * Shows one patient's details and the tasks set for them, fetched from patientDetails using the
 * "id" extra as make_an_appointment_id. initViews builds the task adapter and caches that id, and
 * initData fills the text views and replaces the task list when the request succeeds. If the
 * "isRead" extra is "unread", initData also posts the "orderid" extra to getchangeNewPatientRead
 * and ignores the reply. Tapping a task opens JInriQingkuangActivity with the task's type and id,
 * and the add button opens ZhidingRenwuActivity with the cached id.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.DateUtils;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.HuanZheDetailBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuanzheXinxiActivity extends BaseActivity {


    @BindView(R.id.name)
    TextView name;


    @BindView(R.id.sex)
    TextView sex;


    @BindView(R.id.tvAge)
    TextView tvAge;


    @BindView(R.id.tvNo)
    TextView tvNo;


    @BindView(R.id.tvJianhu)
    TextView tvJianhu;


    @BindView(R.id.tvPhone)
    TextView tvPhone;


    @BindView(R.id.tvDetail)
    TextView tvDetail;


    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * Backing list for the task adapter; setNewData in initData swaps in the server's task list.
     */
    private List<HuanZheDetailBean.DoctorsSetTasksListDTO>  mList=new ArrayList<>();
    private BaseQuickAdapter baseQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hzxx;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.top_home).statusBarDarkFont(true).
                init();
        setTitle("患者信息");
        // Cached for the add button in onClick; initData reads the same extra from the intent
        // again instead of using this field.
        id=getIntent().getStringExtra("id");
        baseQuickAdapter=new BaseQuickAdapter<HuanZheDetailBean.DoctorsSetTasksListDTO, BaseViewHolder>(R.layout.item_huanzhe,mList) {
            @Override
            protected void convert(BaseViewHolder helper, HuanZheDetailBean.DoctorsSetTasksListDTO item) {
                // createtime is in seconds and is scaled to milliseconds as a long, so 86400
                // becomes 86400000; type 1 gets the today's-tasks label and any other type the
                // this-week label.
                if (item.getType()==1)
                helper.setText(R.id.tvTime,DateUtils.timeStamp2Date(1000L*item.getCreatetime(),"yyyy-MM-dd")+"  今日任务情况");
                else
                    helper.setText(R.id.tvTime,DateUtils.timeStamp2Date(1000L*item.getCreatetime(),"yyyy-MM-dd")+"  本周任务情况");
                TextView view= (TextView) helper.getView(R.id.tvStatue);
                // Only the exact status "complete" gets the completed text and its color; every
                // other status counts as pending.
                if (item.getStatus().equals("complete")) {
                    view.setText("已完成");
                    view.setTextColor(Color.parseColor("#21C89A"));
                }else {
                    view.setText("待完成");
                    view.setTextColor(Color.parseColor("#FF3B30"));

                }
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        rvList.setHasFixedSize(true);
        baseQuickAdapter.setOnItemClickListener((adapter,  view,  position)-> {
            // This adapter has no header, so the click position indexes getData() directly.
            HuanZheDetailBean.DoctorsSetTasksListDTO data= (HuanZheDetailBean.DoctorsSetTasksListDTO) adapter.getData().get(position);

            startActivity(new Intent(HuanzheXinxiActivity.this,JInriQingkuangActivity.class)
                    .putExtra("type", data.getType()).putExtra("taskId", data.getId()));

        });
    }
    private String id;
    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("make_an_appointment_id", getIntent().getStringExtra("id"));
        post(HttpService.patientDetails, map, true,
                new BaseSingleObserver<HuanZheDetailBean>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onSucceed(HuanZheDetailBean bean) {

                        try {
                            dismissDialog();

                            // A null bean leaves every view unchanged; a null nested info object
                            // throws inside the try, the catch prints it, and the task list is not
                            // updated.
                            if (bean!=null) {

                                name.setText(bean.getInfo().getName());


                                // Gender is shown exactly as the server sends it, with no mapping
                                // of codes to labels.
                                sex.setText(bean.getInfo().getGender());


                                tvAge.setText(bean.getInfo().getAge());


                                tvNo.setText(bean.getInfo().getId_card());


                                tvJianhu.setText(bean.getInfo().getGuardian());


                                tvPhone.setText(bean.getInfo().getContact_information());


                                tvDetail.setText(bean.getInfo().getDiagnosis_results());

                                // Replaces the whole task list with the one from this response.
                                baseQuickAdapter.setNewData(bean.getDoctors_set_tasks_list());

                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onErrorFailure(String msg) {

                        // On failure the views keep their layout defaults.
                        dismissDialog();
                    }
                });
        // Putting the literal first makes a missing "isRead" extra (null) skip the call instead of
        // throwing.
        if ("unread".equals(getIntent().getStringExtra("isRead"))) {

            HashMap<String, String> map1 = new HashMap<>();
            map1.put("orderid", getIntent().getStringExtra("orderid"));
            // The request is sent without waiting for or using its result; its callbacks are
            // empty.
            post(HttpService.getchangeNewPatientRead, map1, false, new BaseSingleObserver<String>() {
                @Override
                protected void onStart() {

                }

                @Override
                protected void onSucceed(String data) {
                }

                @Override
                protected void onErrorFailure(String msg) {

                }
            });

        }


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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // HuanzheXinxiActivity_ViewBinding, using the window's decor view.
        ButterKnife.bind(this);


    }
    @OnClick({R.id.add})

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add:
                // id is null when the launching intent had no "id" extra, and then a toast is
                // shown instead of opening the task screen.
                if (id!=null)
                readyGoWithValue(ZhidingRenwuActivity.class, "id", id);
                else
                    showToast("预约信息为空");

                break;
        }
    }

}
