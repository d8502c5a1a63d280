/*
 * Shows a paged list of team members from the myMemberList endpoint, filtered by a level and a
 * type that arrive as intent extras. initViews reads the extras, builds the empty-state view and
 * the adapter, and sets the title; initData then requests the first page. Each request asks for
 * page nextPage with ten rows. Load-more bumps nextPage, and a failed load-more rolls it back.
 * Responses go with the empty view to the inherited handView, which shares the inherited isRefresh
 * and nextPage fields with this class.
 */
package com.meldetec.www.baping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.MyTeamData;
import com.meldetec.www.data.TaskListData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
团队列表
 */
public class MyTeamListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;
    /**
     * handView is given this view for an empty result, and tapping it requests the current page
     * again.
     */
    private View notDataView;
    /**
     * level goes into every request unchanged; type picks both the title and the request's type
     * code.
     */
    String level;
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.myteamlist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        // Extra "b" must be present, because type is dereferenced with equals here and in every
        // request, and a missing extra throws NullPointerException.
        level = getIntent().getStringExtra("a");
        type = getIntent().getStringExtra("b");

        mRecyclerView = findViewById(R.id.main_view);

        // Inflated against the RecyclerView's parent without attaching, so its layout params suit
        // that parent and the adapter decides where to show it.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
        // "1" gives the senior VIP title, "2" the ordinary VIP title, and any other value the
        // ordinary member title.
        if (type.equals("1")) {
            setTitle("高级VIP");
        } else if (type.equals("2")) {
            setTitle("普通VIP");
        } else {
            setTitle("普通会员");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {

        // Starts with an empty list, and rows are added only through handView.
        pullToRefreshAdapter = new BaseQuickAdapter<MyTeamData.DataBean, BaseViewHolder>(R.layout.item_myteamlist, new ArrayList<MyTeamData.DataBean>()) {

            @Override
            protected void convert(BaseViewHolder helper, MyTeamData.DataBean item) {
                TextView name = helper.getView(R.id.name);
                TextView state = helper.getView(R.id.state);
                ImageView image = helper.getView(R.id.image);
                TextView time = helper.getView(R.id.time);
                name.setText(item.getPhone());
                // The registration time is a timestamp that TimeUtils.stampToDate turns into
                // display text.
                time.setText(TimeUtils.stampToDate(item.getReg_time()));

                // Item type 0 shows the ordinary user badge, 1 the ordinary VIP badge, and any
                // other value the senior VIP badge; this numbering runs opposite to the intent's
                // "1" and "2".
                if (item.getType() == 0) {
                    state.setText(R.string.ptyh);
                    state.setTextColor(ContextCompat.getColor(MyTeamListActivity.this, R.color.white));
                    state.setBackgroundResource(R.drawable.bg_pt);
                } else if (item.getType() == 1) {
                    state.setText(R.string.ptvip);
                    state.setTextColor(ContextCompat.getColor(MyTeamListActivity.this, R.color.greee));
                    state.setBackgroundResource(R.drawable.bg_pt1);
                } else {
                    state.setText(R.string.gjvip);
                    state.setTextColor(ContextCompat.getColor(MyTeamListActivity.this, R.color.white));
                    state.setBackgroundResource(R.drawable.bg_pt3gaoji);
                }
                // The avatar URL is HttpService.IP_s plus "/uploads/" plus head_img, so head_img
                // "a.png" loads IP_s/uploads/a.png.
                GlideUtil.getInstance().loadImage(image, HttpService.IP_s + "/uploads/" + item.getHead_img());
            }
        };

        pullToRefreshAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception while reading the tapped item or opening the next screen is caught
                // and printed, so a failing tap shows nothing.
                try {
                    List<TaskListData.DataBean> item = adapter.getData();
                    readyGoWithValue(TaskInfoActivity.class, "id", item.get(position).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Flags this as a paging request so onError knows to roll back nextPage.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }


    /**
     * Posts the filter and paging parameters and passes the parsed MyTeamData to handView.
     */
    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null token into the text "null" rather than a null map
        // value.
        map.put("token", "" + getToken());
        map.put("level", level);
        map.put("page", nextPage + "");
        // The request code swaps the intent code: "1" is sent as "2", "2" as "1", and anything
        // else as "0".
        if (type.equals("1")) {
            map.put("type", "2");
        } else if (type.equals("2")) {
            map.put("type", "1");
        } else {
            map.put("type", "0");
        }

        map.put("num", "10");
        post(HttpService.myMemberList, map, MyTeamData.class, false, new INetCallBack<MyTeamData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyTeamData data) {
                if (data != null) {
                    // handView receives both the server code and the list; a null response only
                    // closes the dialog.
                    handView(pullToRefreshAdapter, null, data.getCode(), data.getData(), notDataView);
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Only a failed load-more is undone. For example, nextPage goes from 2 to 3, page
                // 3 fails, it returns to 2, and the next scroll retries page 3.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onAfter(Object data) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in initViews.
        ImmersionBar.with(this).destroy();
    }


}
