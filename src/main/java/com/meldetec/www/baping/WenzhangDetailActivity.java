package com.meldetec.www.baping;

import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

/**
 * Article detail screen. The article id comes as the string extra "id" (the article rows of
 * JiankangKepuFragment and MyShoucangActivity); getNewDetails answers with the article, whose
 * title and content are shown. Callers that pass no id send it as an empty string. 收藏 saves the
 * article to the doctor's favourites (collection).
 */
public class WenzhangDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wenzhang_detail;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("文章详情");
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.collect).setOnClickListener(v -> collect());
    }

    @Override
    protected void initData() {
        getDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void getDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        post(HttpService.getNewDetails, map, true, new BaseSingleObserver<ArticleDetail>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(ArticleDetail detail) {
                dismissDialog();
                if (detail != null) {
                    tvTitle.setText(detail.getTitle());
                    tvContent.setText(detail.getContent());
                }
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                showToast(msg);
            }
        });
    }

    private void collect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("article_id", getIntent().getStringExtra("id"));
        post(HttpService.collection, map, true, new BaseSingleObserver<String>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(String result) {
                dismissDialog();
                showToast("收藏成功");
            }

            @Override
            protected void onErrorFailure(String msg) {
                dismissDialog();
                showToast(msg);
            }
        });
    }

    /**
     * The data of getNewDetails: only the fields this screen shows.
     */
    public static class ArticleDetail {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
