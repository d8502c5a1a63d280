/*
 * Lets a doctor pick tasks from a four-column grid, enter advice and remarks, and submit them for
 * an appointment. initData builds the grid adapter, then myOrderList fetches the task catalogue
 * and fills isChoice with one false flag per task, so the two lists stay index-aligned. Tapping a
 * task flips its flag and restyles it. The add button checks that advice is present and that at
 * least one task is chosen, serializes the chosen tasks to JSON with Gson and posts them with the
 * appointment id and type taken from the launching intent. On success the screen closes.
 */
package com.meldetec.www.baping;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.DoctorTaskBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhidingRenwu2Activity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private EditText remarks;
    private EditText doctorAdvice;
    private TextView add;
    /**
     * Tasks as shown in the grid; myOrderList points this field at the adapter's list, so its
     * indexes match isChoice.
     */
    private List<DoctorTaskBean> dataBeanArrayList = new ArrayList<>();
    /**
     * Selection flag per task, at the same index as in dataBeanArrayList; its size must equal the
     * task count before any bind or submit.
     */
    private List<Boolean> isChoice = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_zdrw2;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.top_home).statusBarDarkFont(true).init();
        setTitle("制定任务");
        mRecyclerView =  findViewById(R.id.main_view);
        remarks =  findViewByID(R.id.remarks);
        doctorAdvice =  findViewByID(R.id.doctorAdvice);
        add =  findViewByID(R.id.add);
    }

    @Override
    protected void initListener() {
        add.setOnClickListener(v -> {
            // Advice is required, while remarks may be left empty.
            if(doctorAdvice.getText().toString().trim().equals("")){
                showToast("请填写医嘱");
                return;
            }
            List<DoctorTaskBean> list = new ArrayList<>();
            // Keeps the tasks whose flag is set, in grid order. For example, flags false, true,
            // false, true over four tasks give a list of the second and fourth.
            for (int i = 0; i < dataBeanArrayList.size(); i++) {
                if(isChoice.get(i)){
                    list.add(dataBeanArrayList.get(i));
                }
            }
            if(list.size() == 0){
                showToast("请选择任务");
                return;
            }
            // The chosen tasks travel as one JSON array string in the task field.
            String json = new Gson().toJson(list);
            HashMap<String, String> map = new HashMap<>();
            // The appointment id and type come from the intent extras id and type that launched
            // this screen.
            map.put("make_an_appointment_id", getIntent().getStringExtra("id"));
            map.put("type", getIntent().getStringExtra("type"));
            map.put("remarks", remarks.getText().toString().trim());
            map.put("doctor_advice",doctorAdvice.getText().toString().trim());
            map.put("task", json);
            // The response is parsed into DoctorAdvice; the success path only shows a toast and
            // finishes.
            post(HttpService.taskMaking, map, true, new BaseSingleObserver<DoctorAdvice>() {
                @Override
                protected void onSucceed(DoctorAdvice doctorAdvice) {
                    dismissDialog();
                    showToast("提交成功");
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
        initAdapter();
        myOrderList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    // 初始化适配器, 并且需要在构造器中传入数据源
    private void initAdapter() {

        pullToRefreshAdapter = new BaseQuickAdapter<DoctorTaskBean, BaseViewHolder>(R.layout.item_zdrw
                , dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, final DoctorTaskBean item) {
                TextView textView = helper.getView(R.id.title);
                helper.setText(R.id.title, item.getName());
                // Layout position equals the data index because this adapter has no header, so it
                // can index isChoice directly.
                if (isChoice.get(helper.getLayoutPosition())) {
                    textView.setTextColor(ContextCompat.getColor(ZhidingRenwu2Activity.this, R.color.colorPrimary));
                    textView.setBackgroundResource(R.drawable.bg_stroke_b);
                } else {
                    textView.setTextColor(ContextCompat.getColor(ZhidingRenwu2Activity.this, R.color.text_color_five));
                    textView.setBackgroundResource(R.drawable.drawable_bg_s);
                }

                // Flips the flag and restyles the cell at once; notifyDataSetChanged then rebinds
                // every cell, and convert applies the same styling from the flags.
                textView.setOnClickListener(view -> {
                    if (isChoice.get(helper.getLayoutPosition())) {
                        textView.setTextColor(ContextCompat.getColor(ZhidingRenwu2Activity.this, R.color.text_color_five));
                        textView.setBackgroundResource(R.drawable.drawable_bg_s);
                        isChoice.set(helper.getLayoutPosition(), false);
                    } else {
                        textView.setTextColor(ContextCompat.getColor(ZhidingRenwu2Activity.this, R.color.colorPrimary));
                        textView.setBackgroundResource(R.drawable.bg_stroke_b);
                        isChoice.set(helper.getLayoutPosition(), true);
                    }
                    notifyDataSetChanged();
                });

            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);
        // Four tasks per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
    }

    private void myOrderList() {
        HashMap<String, String> map = new HashMap<>();
        post(HttpService.doctorsTaskList, map, true, new BaseSingleObserver<List<DoctorTaskBean>>() {
            @Override
            protected void onSucceed(List<DoctorTaskBean> result) {
                dismissDialog();
                // One false flag is added per returned task before setNewData, so each position
                // already has a flag when the grid binds.
                for (DoctorTaskBean task : result) {
                    isChoice.add(false);
                }
                // setNewData makes result the adapter's list; assigning it to dataBeanArrayList
                // below lets the submit loop read the same entries.
                pullToRefreshAdapter.setNewData(result);
                dataBeanArrayList = result;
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


    /**
     * Response shape for the submit call, holding a single doctor_advice value.
     */
    class DoctorAdvice{
        private String doctor_advice;

        public String getDoctor_advice() {
            return doctor_advice;
        }

        public void setDoctor_advice(String doctor_advice) {
            this.doctor_advice = doctor_advice;
        }
    }
}
