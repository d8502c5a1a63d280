/*
 * Shows a horizontal strip of duty days above a list of online appointments, and reloads the
 * appointments whenever a day is picked. initData first builds both adapters (the appointment
 * adapter and, through setupHeaderView, the day strip) and only then fetches the days, because the
 * fetch callbacks write into both adapters. When the days arrive, the first one is marked checked,
 * its date goes into the title view and its appointments are requested. Tapping another day
 * repeats those three steps for that day. Tapping an appointment opens LookXinxiActivity with the
 * bean as the "bean" extra.
 */
package com.meldetec.www.baping;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.YuYueListBean;
import com.meldetec.www.data.ZhibanTimeData;
import com.meldetec.www.net.HttpService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZaixianYuyueActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Backing list handed to the appointment adapter; after a successful load, setNewData gives
     * the adapter the server's list instead, so the click handler reads rows from the adapter
     * rather than from this field.
     */
    ArrayList<YuYueListBean> dataBeanArrayList = new ArrayList<>();
    private BaseQuickAdapter  pullToRefreshAdapter2;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Header text that shows the selected day as yyyy-MM-dd; it is written both by the first load
     * and by each day click.
     */
    TextView title;
    private TextView jifen;

    @Override
    protected void initViews() {
        title=findViewByID(R.id.image_sure_tv);
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(R.id.top_home).statusBarDarkFont(true).init();
        mRecyclerView2 = (RecyclerView) findViewById(R.id.main_view2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxyy_list;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Order matters: initAdapter2 creates both adapters, and the callbacks in getDataList
        // dereference them.
        initAdapter2();
        getDataList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    private void initAdapter2() {
        // Each row shows the name, the appointment time after a fixed label, and the avatar loaded
        // from HttpService.IMG with the item's avatar path appended.
        pullToRefreshAdapter2 = new BaseQuickAdapter<YuYueListBean, BaseViewHolder>(R.layout.item_yy_list2, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, YuYueListBean item) {

                helper.setText(R.id.title1,item.getName())
                        .setText(R.id.tvTime,"预约时间："+item.getAppointment_time());
                GlideUtil.getInstance().loadImage((ImageView) helper.getView(R.id.header), HttpService.IMG + item.getAvatar());

            }
        };
        pullToRefreshAdapter2.setOnLoadMoreListener(this, mRecyclerView2);

        pullToRefreshAdapter2.setEnableLoadMore(true);
        // The empty layout is inflated against the list's parent without attaching, so it takes
        // that parent's layout params; the adapter shows it while the list has no rows.
        pullToRefreshAdapter2.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView2.getParent(), false));

        mRecyclerView2.setHasFixedSize(true);
        // Creates the day strip and its adapter before this list's adapter is set, so both exist
        // by the time getDataList runs.
        setupHeaderView();
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);
        pullToRefreshAdapter2.setOnItemClickListener((adapter, view, i) -> {
            YuYueListBean fullItem = (YuYueListBean) adapter.getData().get(i);
            startActivity(new Intent(this, LookXinxiActivity.class).putExtra("bean",fullItem));

        });

    }
    @Override
    public void onLoadMoreRequested() {
        // Only updates the inherited paging fields and sends no request; myOrderList calls
        // loadMoreEnd after every load, so the footer reports no more pages.
        isRefresh = false;
        nextPage++;


    }

    private void setupHeaderView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        initAdapter();
    }
    /**
     * Backing list of the day strip; pullToRefreshAdapter is built over it, so data added through
     * that adapter lands here, and the checked flags on these objects drive each item's colors.
     */
    private List<ZhibanTimeData> zhibanTimeData = new ArrayList<>();

    private void getDataList() {


        HashMap<String, String> da = new HashMap<>();
        // Fetches the duty days with an empty parameter map; each callback closes the loading
        // dialog with dismissDialog.
        post(HttpService.dutyTimeList, da, true, new BaseSingleObserver<List<ZhibanTimeData>>() {
            @Override
            protected void onStart() {


            }
            @Override
            protected void onSucceed(List<ZhibanTimeData> bean) {
                dismissDialog();
                try {
                    if (bean != null) {
                        // addData appends to the adapter's own list, which is zhibanTimeData, so
                        // the size check below sees the new days; an empty result leaves the size
                        // at zero and no appointment request is made.
                        pullToRefreshAdapter.addData(bean);

                        if (zhibanTimeData.size()>0){
                            zhibanTimeData.get(0).setChecked(true);
                            title.setText( getDateToString(zhibanTimeData.get(0).getTime()));
                            myOrderList(zhibanTimeData.get(0).getDate());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



            @Override
            protected void onErrorFailure(String errorMessage) {
                dismissDialog();

            }

        });

    }
    private void myOrderList(String data) {

        HashMap<String, String> da = new HashMap<>();
        // The chosen day's date string, the same text shown under that day in the strip, is sent
        // as the date parameter.
        da.put("date", data);


        post(HttpService.subscribeList, da, true, new BaseSingleObserver<List<YuYueListBean>>() {
            @Override
            protected void onStart() {


            }
            @Override
            protected void onSucceed(List<YuYueListBean> bean) {
                try {
                    dismissDialog();
                    if (bean != null) {
                        // setNewData replaces the whole list rather than appending, so switching
                        // days never mixes rows from two dates; loadMoreEnd then marks the list as
                        // complete.
                        pullToRefreshAdapter2.setNewData(bean);
                        pullToRefreshAdapter2.loadMoreEnd();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onErrorFailure(String errorMessage) {
                dismissDialog();

            }

        });
    }


    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<ZhibanTimeData, BaseViewHolder>(R.layout.item_zhiban_list_top, zhibanTimeData) {
            @Override
            protected void convert(BaseViewHolder helper, ZhibanTimeData item) {


                View bg = helper.getView(R.id.bg);

                // These locals shadow the activity's title field, which is why the click handler
                // below names ZaixianYuyueActivity.this.title explicitly.
                TextView title = helper.getView(R.id.title);
                TextView title2 = helper.getView(R.id.title2);

                title.setText(item.getWeek());
                title2.setText(item.getDate());

                if (item.isChecked()) {
                    title.setTextColor(ContextCompat.getColor(ZaixianYuyueActivity.this, R.color.white));
                    title2.setTextColor(ContextCompat.getColor(ZaixianYuyueActivity.this, R.color.white));
                    bg.setBackgroundResource(R.drawable.com_bgb);
                } else {
                    title.setTextColor(ContextCompat.getColor(ZaixianYuyueActivity.this, R.color.text_333));
                    title2.setTextColor(ContextCompat.getColor(ZaixianYuyueActivity.this, R.color.text_333));
                    bg.setBackgroundResource(R.drawable.com_bgbw);
                }

                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every day before checking the tapped one, so exactly one day
                        // stays checked; notifyDataSetChanged then rebinds every item so the white
                        // and dark color pairs follow the flags.
                        for (int i = 0; i < zhibanTimeData.size(); i++) {
                            zhibanTimeData.get(i).setChecked(false);
                        }
                        item.setChecked(true);
                        notifyDataSetChanged();

                            ZaixianYuyueActivity.this.title.setText( getDateToString(item.getTime()));
                            myOrderList(item.getDate());


                    }
                });


            }
        };
        // The strip's load-more footer is turned off, and the horizontal layout manager lays the
        // days out side by side.
        pullToRefreshAdapter.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


    }
    /**
     * Treats time as seconds since the epoch and multiplies it by 1000 to get milliseconds, so
     * 86400 becomes 86,400,000 ms, one day after the epoch, printed as yyyy-MM-dd in the default
     * time zone; a new SimpleDateFormat is built on each call.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time*1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
}
