/*
 * Lists paged report records of one of three kinds, chosen by the "type" extra: 0, 1 and 2 each
 * set both the screen title and the endpoint that getInfo posts to. getInfo sends the search text,
 * a page size of 15 and the current page. It then appends the result to the adapter and advances
 * page. The adapter's load-more callback calls getInfo again for the next page. Pressing Enter in
 * the search box resets page to 1 and empties the list before fetching, so a new keyword starts
 * from the first page.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.meldetec.www.data.AssessmentReportBean;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XinxiPingguActivity extends BaseActivity {

    private TextView jifen;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * List handed to the adapter; the search reset clears it directly and then notifies the
     * adapter.
     */
    ArrayList<AssessmentReportBean> dataBeanArrayList = new ArrayList<>();
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Next page number to request, starting at 1 and advanced only after a successful response.
     */
    private int page = 1;
    private String url;
    /**
     * Report kind from the intent extra, 0 by default; it picks the title in initViews and the URL
     * in getInfo.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xxpg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.top_person4)
                .statusBarDarkFont(true)
                .init();
        type = getIntent().getIntExtra("type", 0);
        // A value other than 0, 1 or 2 leaves the title as the layout sets it.
        if (type == 0) {
            tvTitle.setText("信息评估表");
        }
        if (type == 1) {
            tvTitle.setText("评估报告");
        }
        if (type == 2) {
            tvTitle.setText("体检报告");
        }
    }

    @Override
    protected void initListener() {
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        initAdapter();
        // Returning false lets the EditText still handle the key after the search has started.
        etSearch.setOnKeyListener((view, i, keyEvent) -> {
            // Checking ACTION_DOWN means one Enter press starts one search, not one for the down
            // event and another for the up event.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                page = 1;
                dataBeanArrayList.clear();
                // Notifying before the request removes the old rows at once, instead of when the
                // new page arrives.
                pullToRefreshAdapter.notifyDataSetChanged();
                getInfo();
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        getInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Builds the adapter over dataBeanArrayList and registers getInfo as its load-more callback,
     * so scrolling to the end requests the page number held in page.
     */
    private void initAdapter() {
        (pullToRefreshAdapter = new BaseQuickAdapter<AssessmentReportBean, BaseViewHolder>(R.layout.item_pg_list2, dataBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder helper, AssessmentReportBean item) {
                // createtime is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so 1600000000 becomes 1600000000000 without int overflow.
                helper.setText(R.id.tvTime, DateUtils.timeStamp2Date(item.getCreatetime() * 1000L, "yyyy-MM-dd") + "  " + item.getNumber());
            }
        }).setOnLoadMoreListener(XinxiPingguActivity.this::getInfo, mRecyclerView);
        pullToRefreshAdapter.setEnableLoadMore(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // The empty view takes its layout parameters from the RecyclerView's parent but is not
        // attached to it.
        pullToRefreshAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false));
        pullToRefreshAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {

        });
    }

    private void getInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", etSearch.getText().toString());
        // row carries the page size and limit carries the page number, not a row count.
        params.put("row", "15");
        params.put("limit", "" + page);
        // Any other type keeps url at the value it already had.
        if (type == 0)
            url = HttpService.informationAssessment;
        else if (type == 1)
            url = HttpService.AssessmentReport;
        else if (type == 2)
            url = HttpService.medicalExaminationReport;
        post(url, params, true, new BaseSingleObserver<List<AssessmentReportBean>>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(List<AssessmentReportBean> data) {
                dismissDialog();
                if (data != null) {
                    page++;
                    pullToRefreshAdapter.addData(data);
                    pullToRefreshAdapter.loadMoreComplete();
                    // A short page marks the end: 15 rows keep load-more on with page already
                    // moved on, while, say, 9 rows stop further loading.
                    if (data.size() < 15) {
                        pullToRefreshAdapter.loadMoreEnd();
                    } else {
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                // page is not advanced on failure, so a retry from the load-more footer asks for
                // the same page again.
                pullToRefreshAdapter.loadMoreFail();
                showToast(msg);
            }
        });
    }
}
