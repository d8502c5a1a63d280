/*
 * Shows one four-answer test question. The four answer marks share one click listener, so any tap
 * first makes the tapped mark the only selected one and then moves on to CeshiJieguoActivity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * 开始测试: a question of the ASD test with four answers, A to D. iva to ivd are the answers'
 * marks; tapping an answer marks it alone and opens the test's result screen.
 */
public class CeshiKaishiActivity extends BaseActivity {

    ImageView iva;
    ImageView ivb;
    ImageView ivc;
    ImageView ivd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_csks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("开始测试");
    }

    @Override
    protected void initListener() {
        // One listener serves all four marks, and the cast holds because it is given only to the
        // ImageViews iva to ivd.
        View.OnClickListener answer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose((ImageView) v);
                readyGo(CeshiJieguoActivity.class);
            }
        };
        iva.setOnClickListener(answer);
        ivb.setOnClickListener(answer);
        ivc.setOnClickListener(answer);
        ivd.setOnClickListener(answer);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Selection is exclusive: each mark is compared by identity with the tapped one, so tapping
     * ivc leaves iva, ivb and ivd unselected and ivc selected.
     */
    private void choose(ImageView chosen) {
        for (ImageView mark : new ImageView[]{iva, ivb, ivc, ivd}) {
            mark.setSelected(mark == chosen);
        }
    }
}
