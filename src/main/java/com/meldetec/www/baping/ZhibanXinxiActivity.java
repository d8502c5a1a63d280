/*
 * Lets the user pick a duty day from a horizontal date strip in the list header and shows the
 * doctors on duty that day below it. initData first calls initAdapter, which builds the doctor
 * adapter over dataBeanArrayList and, through setupHeaderView, the date adapter over
 * zhibanTimeData. It then calls getDataList to fetch the days. When the days arrive, the first one
 * is checked, its date is written to image_sure_tv and myOrderList loads its doctors; each later
 * strip tap repeats those steps for the tapped day. Day times are seconds, which getDateToString
 * turns into yyyy-MM-dd strings.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.meldetec.www.data.ZhiBanBean;
import com.meldetec.www.data.ZhibanTimeData;
import com.meldetec.www.net.HttpService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhibanXinxiActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    private BaseQuickAdapter pullToRefreshAdapter,pullToRefreshAdapter2;
    private RecyclerView mRecyclerView,mRecyclerView2;
    /**
     * Doctor rows for the selected day; the adapter reads this exact list, so myOrderList clears
     * it in place rather than replacing it.
     */
    ArrayList<ZhiBanBean> dataBeanArrayList = new ArrayList<>();
    View headerView;
    private TextView jifen;
    /**
     * Day entries for the header strip; addData in getDataList appends here because the adapter
     * was built on this list.
     */
    private List<ZhibanTimeData> zhibanTimeData = new ArrayList<>();
    /**
     * Shows the selected day as yyyy-MM-dd.
     */
    TextView image_sure_tv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myzhiban_list;
    }

    @Override
    protected void initViews() {
        image_sure_tv = findViewByID(R.id.image_sure_tv);
        ImmersionBar.with(this).titleBar(R.id.head).statusBarDarkFont(true).init();
        // Set here because initAdapter reads this view's parent when it inflates the header.
        mRecyclerView2 = (RecyclerView) findViewById(R.id.main_view2);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The adapters must exist before getDataList, since its callback writes into both of them.
        initAdapter();
        getDataList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    // 初始化适配器, 并且需要在构造器中传入数据源
    private void initAdapter() {

        pullToRefreshAdapter2 = new BaseQuickAdapter<ZhiBanBean, BaseViewHolder>(R.layout.item_zhiban_list2
                , dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper,ZhiBanBean item) {
                helper.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the doctor id to the detail screen as a string extra named id.
                        readyGoWithValue(ZhuanjiaXiangqingActivity.class, "id",item.getId()+"");
                    }
                });
                helper.getView(R.id.left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readyGo(YuyueXinxiActivity.class);
                    }
                });
                helper.setText(R.id.tvYuYueNum,"").setText(R.id.tvWenZhenNum,"");
                // The count and specialty fields get fixed text prefixes; title3 shows the
                // position and is hidden below when that position is empty.
                helper.setText(R.id.title1,item.getNickname()).setText(R.id.title3,item.getPosition())
                        .setText(R.id.tvYuYueNum,"预约量:"+item.getReservation_quantity())
                        .setText(R.id.tvWenZhenNum,"问诊量:"+item.getLnterrogation_volume())
                        .setText(R.id.title2,"擅长: " + item.getBe_good_at());
                // An empty position hides title3, so no blank line is left in the row.
                if(item.getPosition() == ""||item.getPosition().equals("")){
                    helper.getView(R.id.title3).setVisibility(View.GONE);
                } else {
                    // recycled rows may have been hidden before
                    helper.getView(R.id.title3).setVisibility(View.VISIBLE);
                }
                CircleImageView header = helper.getView(R.id.header);
                // The avatar path from the server is appended to HttpService.IMG to form the image
                // address.
                GlideUtil.getInstance().loadImage(header, HttpService.IMG + item.getAvatar());
            }
        };
        pullToRefreshAdapter2.setEnableLoadMore(false);
        // Inflating against the list's parent gives the header matching layout params without
        // attaching it; addHeaderView attaches it afterwards.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_zbxx, (ViewGroup) mRecyclerView2.getParent(), false);
        setupHeaderView();
        pullToRefreshAdapter2.addHeaderView(headerView);
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only updates paging state inherited from BaseActivity; load-more is disabled, and
        // nothing is fetched here.
        isRefresh = false;
        nextPage++;
    }

    private void setupHeaderView() {
        mRecyclerView = headerView.findViewById(R.id.main_view);
        initAdapter2();
    }

    private void myOrderList(String date_time) {
        HashMap<String, String> map = new HashMap<>();
        // The day's timestamp is sent under duty_time in the same seconds form that
        // ZhibanTimeData.getTime returns.
        map.put("duty_time", date_time);
        post(HttpService.dutyList, map, true, new BaseSingleObserver<List<ZhiBanBean>>() {
            @Override
            protected void onSucceed(List<ZhiBanBean> result) {
                dismissDialog();
                // A null result leaves the previous day's doctors on screen.
                if (result!=null){
                    // Clearing the adapter-backed list and notifying removes the old rows, then
                    // addData appends the new day's doctors to that same list. For example, four
                    // doctors shown and two returned leaves two rows under the header.
                    dataBeanArrayList.clear();
                    pullToRefreshAdapter2.notifyDataSetChanged();
                    pullToRefreshAdapter2.addData(result);
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
            }

            @Override
            protected void onStart() {
            }
        });
    }

    private void initAdapter2() {


        pullToRefreshAdapter = new BaseQuickAdapter<ZhibanTimeData, BaseViewHolder>(R.layout.item_zhiban_list_top
                , zhibanTimeData) {
            @Override
            protected void convert(BaseViewHolder helper, final ZhibanTimeData item) {
                View view = helper.getView(R.id.bg);
                TextView title1 = helper.getView(R.id.title);
                TextView title2 = helper.getView(R.id.title2);
                title1.setText(item.getWeek());
                title2.setText(item.getDate());
                // The checked day shows white text on colorPrimary, and the others show dark text
                // on white; both branches set all three colors, so recycled cells never keep old
                // styling.
                if (item.isChecked()) {
                    title1.setTextColor(ContextCompat.getColor(ZhibanXinxiActivity.this, R.color.white));
                    title2.setTextColor(ContextCompat.getColor(ZhibanXinxiActivity.this, R.color.white));
                    view.setBackgroundColor(ContextCompat.getColor(ZhibanXinxiActivity.this, R.color.colorPrimary));

                } else {
                    title1.setTextColor(ContextCompat.getColor(ZhibanXinxiActivity.this, R.color.text_333));
                    title2.setTextColor(ContextCompat.getColor(ZhibanXinxiActivity.this, R.color.text_333));
                    view.setBackgroundColor(ContextCompat.getColor(ZhibanXinxiActivity.this, R.color.white));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: every flag is cleared, the tapped one is set, and the
                        // whole strip is redrawn.
                        for (int i = 0; i < zhibanTimeData.size(); i++) {
                            zhibanTimeData.get(i).setChecked(false);
                        }
                        item.setChecked(true);
                        notifyDataSetChanged();
                        // Updates the date label and loads that day's doctors; each tap sends a
                        // new request.
                        image_sure_tv.setText(getDateToString(item.getTime()));
                        myOrderList(item.getTime()+"");
                    }
                });
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The horizontal orientation lays the days out as a sideways-scrolling strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }

    private void getDataList() {
        HashMap<String, String> map = new HashMap<>();
        // No parameters are sent; the reply is the list of duty days.
        post(HttpService.dutyTimeList, map, true, new BaseSingleObserver<List<ZhibanTimeData>>() {
            @Override
            protected void onSucceed(List<ZhibanTimeData> result) {
                dismissDialog();
                if (result!=null){
                    try {
                        // addData appends to zhibanTimeData, the adapter's backing list, so the
                        // size check below sees the new days.
                        pullToRefreshAdapter.addData(result);
                        // When no days are returned, nothing is selected and no doctor list is
                        // requested.
                        if (zhibanTimeData.size()>0) {
                            // The first day is preselected and loaded, which has the same effect
                            // as tapping it.
                            zhibanTimeData.get(0).setChecked(true);
                            image_sure_tv.setText(getDateToString(zhibanTimeData.get(0).getTime()));
                            myOrderList(zhibanTimeData.get(0).getTime()+"");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
            }

            @Override
            protected void onStart() {

            }
        });
    }
    /**
     * Treats time as seconds since the epoch and formats it in the device's default time zone; for
     * example, 86400 becomes 86,400,000 ms, one day after the epoch. Each call builds its own
     * SimpleDateFormat, so no formatter instance is shared between calls.
     */
    public static String getDateToString(long time) {
        Date d = new Date(time*1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

}
