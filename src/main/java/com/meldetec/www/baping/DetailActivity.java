/*
 * Shows one item's detail screen with two tabs, a comment list and a product detail view, swapped
 * as hidden or shown fragments in one container. On start it builds the tabs, shows the detail tab
 * and posts the intent's "id" to load the item. The loaded DetailBean.DataBean is shared state: it
 * gates every purchase path and supplies goods_id to the comment fragment. Buying either orders a
 * fixed quantity of 10 or goes through a bottom popup with a quantity picker. Both paths end in a
 * checkOrder request whose result code chooses the next screen.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.MoneyUtils;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CreateOrderPageBean;
import com.meldetec.www.data.DetailBean;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.AddAndSubView;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailActivity extends BaseActivity {

    /**
     * Assigned in setViewPager, not by ButterKnife, so it is null until initData runs.
     */
    CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"好评晒单", "商品详情"};
    private DetailFragment detailFragment;
    private DetailCommentFragment detailCommentFragment;
    /**
     * Filled from the loaded item data; null until getActivityInfo_2 succeeds.
     */
    String goods_id;
    /**
     * Fragment currently visible in the container; showFragment compares against it to skip
     * redundant transactions.
     */
    private Fragment mCurrentFragment;
    @BindView(R.id.login)
    TextView login;
    /**
     * Loaded item; stays null until a successful load, and onClick ignores clicks until then.
     */
    DetailBean.DataBean dataBean;
    /**
     * Created by initPopupWindow and reused on later opens while it is not showing.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Window alpha applied while the popup is open; darkenBackground(1f) restores full opacity on
     * dismiss.
     */
    private final float bgColorPoppupWindow = 0.4f;

    /**
     * Used after loading to show the formatted price on the buy button.
     */
    public void setLogin(String title) {
        this.login.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_category;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pads the top_person view below the status bar and switches the status bar icons to dark;
        // released again in onDestroy.
        ImmersionBar.with(this).titleBar(R.id.top_person).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData() {
        // Must run first because it assigns tabLayout, which the next line uses.
        setViewPager();
        // The tab highlight and the shown fragment are set separately; the next call puts the
        // detail fragment in the container to match tab 1.
        tabLayout.setCurrentTab(1);
        showDetailFragment();
        // Loaded last; until it succeeds both buy buttons do nothing.
        getActivityInfo_2();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the popup window is not left attached to the
        // finishing activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DetailActivity_ViewBinding looks views up in the window's decor view, so binding runs
        // after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Both buttons share this handler; ButterKnife's debouncing listener drops rapid repeat
     * clicks.
     */
    @OnClick({R.id.ten, R.id.login})
    public void onClick(View view) {
        if (dataBean == null) {
            return;
        }
        // A missing or empty token sends the user to LoginActivity instead of ordering.
        if (TextUtils.isEmpty(getToken())) {
            readyGo(LoginActivity.class);
            return;
        }
        switch (view.getId()) {

            case R.id.ten:

                // Orders a fixed quantity of 10 without opening the quantity popup.
                getcheckOrderAddress(10);

                break;
            case R.id.login:
                initPopupWindow();
                break;
        }

    }

    private void setViewPager() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        // One tab per title, so tab positions 0 and 1 match the cases in onTabSelect below.
        for (int i = 0; i < mTitles.length; i++) {
            // Both states use the same icon, so only the title and indicator mark the selected
            // tab.
            mTabEntities.add(new TabEntity(mTitles[i], R.drawable.icon_a, R.drawable.icon_a));
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        showdetailCommentFragmentFragment();
                        break;
                    case 1:
                        showDetailFragment();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setTabData(mTabEntities);
        tabLayout.setIndicatorColor(ContextCompat.getColor(this, R.color.com_c));

    }

    /**
     * Plain holder for a tab's title and its two icon resources, in the shape CommonTabLayout
     * reads.
     */
    public class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    /**
     * Keeps each fragment that has been shown inside the container and only toggles visibility, so
     * each keeps its views and loaded list across tab switches. Example: with detail shown,
     * selecting the comment tab hides detail, adds the comment fragment on first use (only shows
     * it later), and records it as current.
     */
    private void showFragment(Fragment fragment, String tag) {
        // Reselecting the visible fragment would otherwise hide and show it in one transaction for
        // nothing.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        if (!fragment.isAdded()) {
            // The tag is given only on the first add; later switches use show.
            ft.add(R.id.frameLayout, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // Updated before commit, since the transaction itself runs later and asynchronously.
        mCurrentFragment = fragment;
        ft.commit();
    }

    private void showDetailFragment() {
        if (detailFragment == null)
            detailFragment = new DetailFragment();
        showFragment(detailFragment, "MyWorksFragment");
    }

    private void showdetailCommentFragmentFragment() {
        if (detailCommentFragment == null)
            detailCommentFragment = new DetailCommentFragment();
        // Asks for comments on each switch to this tab; myOrderList returns at once once its list
        // holds entries, so loaded comments are not refetched. goods_id is still null if the item
        // has not loaded yet.
        detailCommentFragment.myOrderList(goods_id);
        showFragment(detailCommentFragment, "PersonFragment");
    }

    /**
     * Lowers the whole activity window's alpha and sets the dim-behind flag so the content behind
     * the bottom popup looks faded; calling with 1f makes it opaque again while leaving the flag
     * set.
     */
    private void darkenBackground(Float bgColor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgColor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Rounds dp to the nearest pixel: at density 2.0, 370dp gives 370*2+0.5 = 740.5, truncated to
     * 740; at density 1.5 it gives 555.5, so 555.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void initPopupWindow() {
        // Builds a new popup when none exists yet or when the current one is showing; otherwise
        // the else branch re-dims and shows the cached popup, which keeps the quantity the user
        // last chose.
        if (popupWindow == null || popupView == null || popupWindow.isShowing()) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_product_details_money, null);
            TextView tv_title = popupView.findViewById(R.id.tv_title_pop);
            TextView tv_grade = popupView.findViewById(R.id.tv_grade);
            ImageView iv_shop = popupView.findViewById(R.id.iv_shop);
            // Price, title and image come from dataBean, which onClick has already checked is
            // non-null.
            tv_grade.setText("" + dataBean.getSingle_price());
            tv_title.setText(dataBean.getName());
            GlideUtil.getInstance().loadImage(iv_shop, HttpService.IMG + dataBean.getImg());
            AddAndSubView addAndSubView = popupView.findViewById(R.id.add_reduce_view);
            popupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Full width and 370dp high, anchored at the bottom of the screen below.
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, 370));
            popupWindow.setContentView(popupView);
            popupWindow.setFocusable(true);
            // A background drawable together with setOutsideTouchable lets a touch outside the
            // popup dismiss it; the fully transparent color keeps the layout's own look.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            darkenBackground(bgColorPoppupWindow);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            // Every dismissal path, whether close button, outside touch or confirm, passes through
            // here and restores window opacity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkenBackground(1f);
                }
            });
            // Tapping the number opens a text dialog prefilled with the current quantity, with the
            // cursor placed at its end.
            addAndSubView.findViewById(R.id.tv_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(DetailActivity.this).inflate(R.layout.popupwindow_et, null);
                    EditText et = view.findViewById(R.id.et);
                    et.setText("" + addAndSubView.getNum());
                    et.setSelection(et.getText().toString().length());
                    DialogUtil.showEdit(DetailActivity.this, "请输入数量", view, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Empty or out-of-range input keeps the current quantity
                                    try {
                                        addAndSubView.setNum(Integer.parseInt(et.getText().toString()));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            popupView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = addAndSubView.getNum();
                    // A quantity of zero or less is ignored and the popup stays open.
                    if (num <= 0) {
                        return;
                    }
                    // The request goes out first, then the popup closes; the order screen opens
                    // later from the network callback.
                    getcheckOrderAddress(num);
                    popupWindow.dismiss();
                }
            });
        } else {
            darkenBackground(bgColorPoppupWindow);
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Loads the item by the intent's "id" extra; only code 100 with non-null data stores it.
     */
    private void getActivityInfo_2() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        post(HttpService.getActivityInfo, map, DetailBean.class, false, new INetCallBack<DetailBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DetailBean bean) {
                try {
                    dismissDialog();
                    if (bean.getData() != null && bean.getCode() == 100) {
                        dataBean = bean.getData();
                        goods_id = dataBean.getGoods_id();
                        // Passes the id to the comment fragment if that tab has already created
                        // it; otherwise the tab passes goods_id when first shown.
                        if (detailCommentFragment != null)
                            detailCommentFragment.myOrderList(goods_id);
                        // Button text becomes the price formatted by MoneyUtils followed by a
                        // fixed suffix.
                        setLogin(String.format("%s积分马上抢",
                                MoneyUtils.formatMoney(bean.getData().getSingle_price())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object bean) {
            }
        });

    }

    /**
     * Asks the server to check an order of num units of this item with the user's token; num is
     * captured for use in the success handler.
     */
    private void getcheckOrderAddress(int num) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", "" + dataBean.getId());
        map.put("num", "" + num);
        map.put("token", getToken());
        post(HttpService.checkOrder, map, CreateOrderPageBean.class, false, new INetCallBack<CreateOrderPageBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CreateOrderPageBean bean1) {
                try {
                    dismissDialog();
                    // Code 100 opens SubmitOrderActivity with the item and quantity; 220 opens
                    // ChongzhiZhongxinActivity and shows the server message; any other code only
                    // shows the message.
                    if (bean1.getCode() == 100) {
                        Intent intent;
                        intent = new Intent(DetailActivity.this, SubmitOrderActivity.class);
                        intent.putExtra("data", dataBean);
                        intent.putExtra("num", num);
                        startActivity(intent);
                    } else if (bean1.getCode() == 220) {
                        readyGo(ChongzhiZhongxinActivity.class);
                        ToastUtil.showToast(bean1.getInfo());
                    } else {
                        ToastUtil.showToast(bean1.getInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                // Errors only close the progress dialog, so the user gets no message and stays on
                // this screen.
                dismissDialog();
            }

            @Override
            public void onAfter(Object bean1) {
            }
        });
    }
}
