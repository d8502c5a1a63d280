// Stand-in for com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar (MainNavigateTabBar,
// served by no registry; the app used a copy with a 3-argument addTab that returns the tab view):
// only the members the app calls.
package com.startsmake.mainnavigatetabbar.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.startsmake.mainnavigatetabbar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: a horizontal row of tabs, each with a Fragment shown in the container that the
 * {@code containerId} attribute names, in the host FragmentActivity. Selecting a tab shows its
 * fragment (made once from its class, tagged with the tab's title) and hides the others, and
 * gives the selected tab its selected icon. The first tab added is selected at once.
 */
public class MainNavigateTabBar extends LinearLayout {

    private static final String KEY_CURRENT_TAB = "com.startsmake.mainnavigatetabbar.currentTab";

    private final int mContainerId;
    private final List<Tab> mTabs = new ArrayList<>();
    private int mCurrentSelectedTab = -1;

    public MainNavigateTabBar(Context context) {
        this(context, null);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainNavigateTabBar);
        mContainerId = typedArray.getResourceId(R.styleable.MainNavigateTabBar_containerId, 0);
        typedArray.recycle();
    }

    /**
     * Inflates tabLayoutResId as a new tab at the end of the bar, with the param's icon in its
     * first ImageView and its title in its first TextView, and returns the tab view.
     */
    public View addTab(Class<?> fragmentClass, TabParam tabParam, int tabLayoutResId) {
        View tabView = LayoutInflater.from(getContext()).inflate(tabLayoutResId, this, false);
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        addView(tabView, params);

        final Tab tab = new Tab(mTabs.size(), fragmentClass, tabParam, tabView);
        mTabs.add(tab);
        TextView title = findFirst(tabView, TextView.class);
        if (title != null) {
            title.setText(tabParam.title);
        }
        tabView.setOnClickListener(v -> setCurrentSelectedTab(tab.index));
        if (tab.index == 0) {
            setCurrentSelectedTab(0);
        } else {
            showIcon(tab, false);
        }
        return tabView;
    }

    /** Shows the tab's fragment and hides the other tabs' fragments. */
    public void setCurrentSelectedTab(int index) {
        if (index == mCurrentSelectedTab) {
            return;
        }
        FragmentManager fragmentManager = findActivity(getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Tab tab : mTabs) {
            if (tab.fragment == null) {
                tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            }
            if (tab.index == index) {
                if (tab.fragment == null) {
                    tab.fragment = newFragment(tab.fragmentClass);
                    transaction.add(mContainerId, tab.fragment, tab.tag);
                } else {
                    transaction.show(tab.fragment);
                }
            } else if (tab.fragment != null) {
                transaction.hide(tab.fragment);
            }
            showIcon(tab, tab.index == index);
        }
        transaction.commitAllowingStateLoss();
        mCurrentSelectedTab = index;
    }

    /** Saves the selected tab's index. */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, mCurrentSelectedTab);
    }

    private static void showIcon(Tab tab, boolean selected) {
        ImageView icon = findFirst(tab.view, ImageView.class);
        if (icon != null) {
            icon.setImageResource(selected ? tab.param.iconSelectedResId : tab.param.iconResId);
        }
        tab.view.setSelected(selected);
    }

    private static Fragment newFragment(Class<?> fragmentClass) {
        try {
            return (Fragment) fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create tab fragment " + fragmentClass.getName(), e);
        }
    }

    private static FragmentActivity findActivity(Context context) {
        while (!(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    /** The view itself or its first descendant (depth first) of that type, or null. */
    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Icons (normal and selected) and title of a tab. */
    public static class TabParam {
        final int iconResId;
        final int iconSelectedResId;
        public String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    private static class Tab {
        final int index;
        final Class<?> fragmentClass;
        final TabParam param;
        /** The fragment's tag: the title as it was when the tab was added. */
        final String tag;
        final View view;
        Fragment fragment;

        Tab(int index, Class<?> fragmentClass, TabParam param, View view) {
            this.index = index;
            this.fragmentClass = fragmentClass;
            this.param = param;
            this.tag = param.title;
            this.view = view;
        }
    }
}
