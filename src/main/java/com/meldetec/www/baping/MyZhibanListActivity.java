/*
 * Shows the user's duty schedule: a horizontal strip of duty dates sits in a header above a list
 * of the people on duty for the selected date. initViews must run before initData, because
 * initAdapter reads mRecyclerView2 to size the header and to attach the adapter. getDataList then
 * loads the dates, and the first date is selected automatically. That date's time is shown in
 * image_sure_tv and drives myOrderList, which refills dataBeanArrayList. Tapping any other date
 * repeats the same steps for that date.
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

public class MyZhibanListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Header inflated in initAdapter that holds the horizontal date strip; setupHeaderView looks
     * up mRecyclerView inside it, so it must exist first.
     */
    View headerView;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private BaseQuickAdapter pullToRefreshAdapter;
    private BaseQuickAdapter pullToRefreshAdapter2;
    /**
     * Backing list of the duty-person adapter (pullToRefreshAdapter2); myOrderList replaces its
     * contents in place rather than swapping the reference.
     */
    ArrayList<ZhiBanBean> dataBeanArrayList = new ArrayList<>();
    /**
     * Backing list of the date adapter; the checked flag on its entries marks the one selected
     * date.
     */
    private List<ZhibanTimeData> zhibanTimeData = new ArrayList<>();
    /**
     * Label showing the selected date, formatted by getDateToString as yyyy-MM-dd.
     */
    TextView image_sure_tv;
    private TextView jifen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myzhiban_list;
    }

    @Override
    protected void initViews() {
        image_sure_tv =findViewByID(R.id.image_sure_tv);
        TextView head_title = findViewByID(R.id.head_title);
        head_title.setText("我的值班");
        ImmersionBar.with(this).titleBar(R.id.head).statusBarDarkFont(true).init();
        // The duty-person list; it is found here because initAdapter, called from initData,
        // depends on it.
        mRecyclerView2 = findViewById(R.id.main_view2);
    }

    @Override
    protected void initData() {
        initAdapter();
        // The date request runs after both adapters exist, because its callback writes into them.
        getDataList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        (pullToRefreshAdapter2 = new BaseQuickAdapter<ZhiBanBean, BaseViewHolder>(R.layout.item_zhiban_list2, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder holder, ZhiBanBean item) {
                // Tapping the row opens the detail screen with the item's numeric id passed as a
                // string extra.
                holder.getView(R.id.llItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        readyGoWithValue(ZhuanjiaXiangqingActivity.class,"id",item.getId()+"");
                    }
                });
                // Tapping the left part opens the reservation screen with no extras.
                holder.getView(R.id.left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        readyGo(YuyueXinxiActivity.class);
                    }
                });
                holder.setText(R.id.tvYuYueNum, "");
                holder.setText(R.id.tvWenZhenNum, "");
                holder.setText(R.id.title1, item.getNickname())
                        .setText(R.id.title3, item.getPosition())
                        .setText(R.id.tvYuYueNum, "预约量:" + item.getReservation_quantity())
                        .setText(R.id.tvWenZhenNum, "问诊量:" + item.getLnterrogation_volume())
                        .setText(R.id.title2, "擅长: " + item.getBe_good_at());
                // The position label is hidden when the position is null or empty, so an empty
                // slot takes no space.
                if (item.getPosition() == null || item.getPosition().equals("")) {
                    holder.getView(R.id.title3).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.title3).setVisibility(View.VISIBLE);
                }
                //圆形图片
                CircleImageView iv_img = (CircleImageView) holder.getView(R.id.header);
                GlideUtil
                        .getInstance()
                        .loadImage(iv_img, HttpService.IMG + item.getAvatar());
            }
        }).setEnableLoadMore(false);
        // The parent is passed only so the header's layout params resolve; attachToRoot is false
        // because addHeaderView attaches it.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_zbxx, (ViewGroup) mRecyclerView2.getParent(), false);
        // Builds the date strip inside the header before the header is added to the list.
        setupHeaderView();

        // The header is added before setAdapter, so the date strip is the first row as soon as the
        // list appears.
        pullToRefreshAdapter2.addHeaderView(headerView);
        mRecyclerView2.setAdapter(pullToRefreshAdapter2);

    }

    @Override
    public void onLoadMoreRequested() {
        // isRefresh and nextPage are inherited paging fields; this only advances the page number.
        isRefresh = false;
        nextPage += 1;
    }

    private void setupHeaderView() {
        mRecyclerView = headerView.findViewById(R.id.main_view);
        initAdapter2();
    }

    /**
     * Loads the people on duty for one date; time is the date's timestamp in seconds, as a decimal
     * string sent as duty_time.
     */
    private void myOrderList(String time) {
        HashMap<String, String> map = new HashMap<>();
        map.put("duty_time", time);
        post(HttpService.myDuty, map, true, new BaseSingleObserver<List<ZhiBanBean>>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onSucceed(List<ZhiBanBean> data) {
                MyZhibanListActivity.this.dismissDialog();
                if (data != null) {
                    // dataBeanArrayList backs pullToRefreshAdapter2, so clearing it drops the old
                    // entries, addAll puts in the new ones and the full refresh redraws the list.
                    // A null response leaves the old entries on screen.
                    dataBeanArrayList.clear();
                    dataBeanArrayList.addAll(data);
                    pullToRefreshAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                // On failure only the dialog is closed, so the previous list stays on screen.
                MyZhibanListActivity.this.dismissDialog();
            }
        });
    }

    private void initAdapter2() {
        (pullToRefreshAdapter = new BaseQuickAdapter<ZhibanTimeData, BaseViewHolder>(R.layout.item_zhiban_list_top, zhibanTimeData) {
            @Override
            protected void convert(BaseViewHolder holder, ZhibanTimeData item) {
                View bg = holder.getView(R.id.bg);
                TextView title = (TextView) holder.getView(R.id.title);
                TextView title2 = (TextView) holder.getView(R.id.title2);
                title.setText(item.getWeek());
                title2.setText(item.getDate());
                if (item.isChecked()) {
                    title.setTextColor(ContextCompat.getColor(MyZhibanListActivity.this, R.color.white));
                    title2.setTextColor(ContextCompat.getColor(MyZhibanListActivity.this, R.color.white));
                    bg.setBackgroundColor(ContextCompat.getColor(MyZhibanListActivity.this, R.color.colorPrimary));
                } else {
                    title.setTextColor(ContextCompat.getColor(MyZhibanListActivity.this, R.color.text_333));
                    title2.setTextColor(ContextCompat.getColor(MyZhibanListActivity.this, R.color.text_333));
                    bg.setBackgroundColor(ContextCompat.getColor(MyZhibanListActivity.this, R.color.white));

                }
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecks every date first, so at most one date is checked after the tap.
                        for (int i = 0; i < zhibanTimeData.size(); i++) {
                            zhibanTimeData.get(i).setChecked(false);
                        }
                        item.setChecked(true);
                        // A full refresh redraws all cells, so the old selection loses its
                        // highlight as well.
                        notifyDataSetChanged();
                        image_sure_tv.setText(getDateToString(item.getTime()));
                        // getTime is in seconds, so the same value feeds both the label and the
                        // request; for example, 86400 shows as 1970-01-02 in a UTC time zone and
                        // is sent as "86400".
                        myOrderList(String.valueOf(item.getTime()));
                    }
                });

            }
        }).setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    /**
     * Loads the list of duty dates with no parameters and selects the first one.
     */
    private void getDataList() {
        HashMap<String, String> map = new HashMap<>();
        post(HttpService.dutyTimeList, map, true, new BaseSingleObserver<List<ZhibanTimeData>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(List<ZhibanTimeData> data) {
                MyZhibanListActivity.this.dismissDialog();
                if (data != null) {
                    try {
                        // addData appends to the adapter's backing list, which is zhibanTimeData,
                        // so the size check below sees the new dates.
                        pullToRefreshAdapter.addData(data);
                        if (zhibanTimeData.size() > 0) {
                            // With at least one date, the first one is checked and its duty list
                            // is loaded right away; with no dates, the person list stays empty.
                            zhibanTimeData.get(0).setChecked(true);
                            image_sure_tv.setText(getDateToString(zhibanTimeData.get(0).getTime()));
                            myOrderList(zhibanTimeData.get(0).getTime() + "");
                        }

                    } catch (Exception e) {
                        // Any exception in the block is only printed, so the screen keeps whatever
                        // was filled in before the exception.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                // On failure the dialog is closed and the date strip stays empty.
                MyZhibanListActivity.this.dismissDialog();
            }
        });
    }

    //参数是精确到秒的时间戳
    public static String getDateToString(long time) {
        // 由于写入的是10位数，也就是精确到秒的时间戳
        // 而Date构造函数是接收毫秒为单位，因此要在后面多拼3个0
        Date d = new Date(time * 1000);
        // Formatting uses the device's default time zone, so the same timestamp can show different
        // days on devices set to different zones.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
}
