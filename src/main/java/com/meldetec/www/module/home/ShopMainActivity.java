/*
 * Keeps three fragments in one container and shows one at a time. showTab hides the current
 * fragment and either shows the chosen one or, on its first visit, adds it, then recolours the tab
 * labels. All three are created once in initViews and only hidden afterwards, so each keeps its
 * state between visits.
 */
package com.meldetec.www.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * The shop-keeper app's tab host: orders (HomeOrderFragment), shop (ShopManageFragment) and me
 * (PersonFragment), one shown at a time, switched by the tabs at the bottom. It starts on orders.
 */
public class ShopMainActivity extends BaseActivity {

    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    /**
     * -1 means nothing is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_main;
    }

    @Override
    protected void initViews() {
        tabs = new TextView[]{findViewById(R.id.tab_order), findViewById(R.id.tab_manage), findViewById(R.id.tab_person)};
        fragments[0] = new HomeOrderFragment();
        fragments[1] = new ShopManageFragment();
        fragments[2] = new PersonFragment();
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void showTab(int index) {
        // Tapping the tab already shown returns here, leaving the fragments and the colours
        // unchanged.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // isAdded decides between show and add: the first tap on tab 1 adds ShopManageFragment
        // into shop_content, and later taps only show it again.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.shop_content, fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen index gets haodian_blue; the other two labels turn text_color_nine.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.haodian_blue : R.color.text_color_nine));
        }
        current = index;
    }
}
