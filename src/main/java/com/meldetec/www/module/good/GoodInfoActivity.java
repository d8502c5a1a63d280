/*
 * Shows the details of one goods item passed in through the intent. initViews reads the serialized
 * item from the "info" extra and sets up the title bar. initData then fills in the name, spec,
 * price and picture from that item. Because only initViews assigns dish, initData needs initViews
 * to have run first.
 */
package com.meldetec.www.module.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.net.HttpService;
import com.squareup.picasso.Picasso;

public class GoodInfoActivity extends BaseActivity {

    GFGoodsData.DataBean.AllBean dish;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {
        dish = (GFGoodsData.DataBean.AllBean) getIntent().getSerializableExtra("info");
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("商品详情");
    }

    @Override
    protected void initListener() {
    }

    /**
     * Picasso shows the goods icon while loading and when the load fails, and skips the fade-in.
     */
    private void loadImageForView(ImageView view, String data) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(data)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .into(view);
    }

    @Override
    protected void initData() {
        TextView name = findViewById(R.id.name);
        TextView num = findViewById(R.id.num);
        TextView price = findViewById(R.id.price);
        name.setText(dish.getGoods_name());
        num.setText(dish.getSpec());
        price.setText("￥" + dish.getPrice());
        ImageView view = findViewById(R.id.image);
        // An empty photo value shows the default icon. A value starting with "http" is used as is,
        // and any other value is treated as a path appended to HttpService.IMG, so "a.jpg" loads
        // HttpService.IMG + "a.jpg".
        if (!TextUtils.isEmpty(dish.getGoodsphoto())) {
            if (dish.getGoodsphoto().startsWith("http")) {
                loadImageForView(view, dish.getGoodsphoto());
            } else {
                loadImageForView(view, HttpService.IMG + dish.getGoodsphoto());
            }
        } else {
            view.setImageResource(R.drawable.icon_good);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made by the init call in initViews.
        ImmersionBar.with(this).destroy();
    }

}
