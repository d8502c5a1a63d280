/*
 * Shows a titled screen holding a grid whose adapter is built over a four-entry list of strings;
 * tapping any cell opens DetailActivity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.CommonListViewAdapter;
import com.meldetec.www.app.ViewHolder;
import com.meldetec.www.base.BaseActivity;

import java.util.ArrayList;

public class ZhongjiangDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_canyu;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true)
                .init();
        setTitle("中奖详情");
    }

    @Override
    protected void initData() {

        // setupHeaderView finds R.id.grid_view itself, so the layout from getLayoutId must contain
        // that view before initData runs.
        setupHeaderView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {

    }

    private void setupHeaderView() {

        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> newArrayList = new ArrayList<String>();
        // Four entries are added, which gives the adapter four items; convert sets nothing on each
        // item's view, so the cells show only what item_gird defines.
        newArrayList.add("");
        newArrayList.add("");
        newArrayList.add("");
        newArrayList.add("");

        GridView gridView = (GridView) this.findViewById(R.id.grid_view);

        CommonListViewAdapter commonListViewAdapter = new CommonListViewAdapter<String>(this, newArrayList, R.layout.item_gird) {
            @Override
            public void convert(ViewHolder viewHolder, String item) {

            }

            @Override
            public void onItemClick(int position, String item) {
                // Position and item are ignored: every cell opens the same DetailActivity with no
                // extras.
                readyGo(DetailActivity.class);
            }
        };

        gridView.setAdapter(commonListViewAdapter);
    }
}
