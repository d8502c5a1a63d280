/*
 * Shows a ranked list of shops for one area. initViews reads the area code and area name from the
 * intent and builds the title. initData then posts the code to HttpService.getRankList. On a
 * response with status 100, the returned list replaces cateDataList and the RecyclerView gets a
 * new layout manager and adapter. Each row shows the shop name, its minimum order price, a
 * delivery badge, a rank badge or rank text, and a rounded photo.
 */
package com.meldetec.www.module.good;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.CommentAdapter;
import com.meldetec.www.base.CommentViewHolder;
import com.meldetec.www.data.RankListData;
import com.meldetec.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class RankShopActivity extends BaseActivity{


    /**
     * Filled from R.id.main_view by RankShopActivity_ViewBinding.
     */
    @BindView(R.id.main_view)
    RecyclerView mRecyclerContent;
    private CommentAdapter pullToRefreshAdapter;
    /**
     * Starts empty, and each successful response replaces it rather than adding to it.
     */
    ArrayList<RankListData.DataBean> cateDataList = new ArrayList<>();
    /**
     * code is sent to the server as area_code, and area is used only in the title.
     */
    String code, area;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initViews() {
        mContext = this;
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        code = getIntent().getStringExtra("code");
        area = getIntent().getStringExtra("area");
        // String concatenation turns a missing area extra into the text "null" inside the title.
        setTitle("好店排行榜(" + area +"前10)");
    }

    @Override
    protected void initData() {
        getCate();
    }

    @Override
    protected void initListener() {

    }

    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("area_code", code);
        post(HttpService.getRankList,
                map,
                RankListData.class,
                false,
                new INetCallBack<RankListData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(RankListData response) {
                        if (response != null) {
                            // This local code is the response status and hides the area code field
                            // inside this callback.
                            int code = response.getCode();
                            if (code == 100) {
                                // The cast succeeds only if getData returns an ArrayList at
                                // runtime; otherwise it throws ClassCastException.
                                cateDataList = (ArrayList<RankListData.DataBean>) response.getData();
                                // Each success builds a fresh adapter around the new list instead
                                // of notifying the old one.
                                initAdapter();
                            }

                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(int errorCode, Exception e) {
                        dismissDialog();
                    }

                    @Override
                    public void onAfter(Object response) {
                    }
                }
        );
    }

    private void initAdapter() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        mRecyclerContent.setLayoutManager(linearLayout);
        pullToRefreshAdapter = new CommentAdapter<RankListData.DataBean>(cateDataList,R.layout.item_rank_list) {
            @Override
            public void onItemClick(int postion, Object mItem) {

            }

            @Override
            public void convert(CommentViewHolder mViewHolder, RankListData.DataBean mItem) {
                // Every badge is hidden first because recycled rows keep the visibility set by
                // their previous item.
                mViewHolder.getView(R.id.right_iv).setVisibility(View.GONE);
                mViewHolder.getView(R.id.rank).setVisibility(View.GONE);
                mViewHolder.getView(R.id.kuaidi).setVisibility(View.GONE);
                if (mItem.getIs_delivery() == 1){
                    mViewHolder.getView(R.id.kuaidi).setVisibility(View.VISIBLE);
                }
                mViewHolder.setText(R.id.name, mItem.getNickname());
                mViewHolder.setText(R.id.qsje, mItem.getSend_price() + "起送");

                ImageView imageView = (ImageView)mViewHolder.getView(R.id.right_iv);
                // The rank is compared as a string and must be non-null. "1", "2" and "3" show
                // image badges; any other value, such as "7", shows the rank text "第7名".
                if (mItem.getRank().equals("1")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_aa);
                } else if (mItem.getRank().equals("2")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_b);
                } else if (mItem.getRank().equals("3")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.icon_c);
                } else {
                    TextView rank = (TextView)mViewHolder.getView(R.id.rank);
                    mViewHolder.getView(R.id.rank).setVisibility(View.VISIBLE);
                    rank.setText("第" + mItem.getRank() + "名");
                }

                ImageView image = (ImageView)mViewHolder.getView(R.id.image);
                if (!TextUtils.isEmpty(mItem.getPhoto())) {
                    // A photo starting with "http" is used as is, while a value like "a.jpg"
                    // becomes HttpService.IMG + "a.jpg". Both are loaded with corner radius 4 and
                    // icon_shop as fallback.
                    if (mItem.getPhoto().startsWith("http")) {
                        GlideUtil.getInstance().loadCornerImage(RankShopActivity.this, image, mItem.getPhoto(),4, R.drawable.icon_shop);
                    } else {
                        GlideUtil.getInstance().loadCornerImage(RankShopActivity.this, image, HttpService.IMG + mItem.getPhoto(),4, R.drawable.icon_shop);
                    }
                } else {
                    image.setImageResource(R.drawable.icon_shop);
                }

            }
        };
        mRecyclerContent.setAdapter(pullToRefreshAdapter);

    }
    /**
     * 使用picasso加载指定imageView
     */
    private void loadImageForView(ImageView mImageView, String fileName) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(fileName).placeholder(R.drawable.icon_shop)
                .error(R.drawable.icon_shop).noFade().resize(150, 150).centerCrop()
                .into(mImageView);
    }

}
