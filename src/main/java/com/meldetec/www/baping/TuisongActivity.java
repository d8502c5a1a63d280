/*
 * Settings screen with four on/off switches saved in the private SharedPreferences file
 * "SP_SWITCH" under the keys switch1 to switch4. initViews opens the preferences. initListener
 * then restores each switch, defaulting to off, and attaches listeners that save every change. sp
 * must therefore be set before initListener runs.
 */
package com.meldetec.www.baping;

import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.kyleduo.switchbutton.SwitchButton;

public class TuisongActivity extends BaseActivity {

    @BindView(R.id.switch1)
    SwitchButton switch1;
    @BindView(R.id.switch2)
    SwitchButton switch2;
    @BindView(R.id.switch3)
    SwitchButton switch3;
    @BindView(R.id.switch4)
    SwitchButton switch4;

    private SharedPreferences sp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tstz;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("消息与推送通知");
        // initListener reads sp, so this assignment must come first.
        sp = getSharedPreferences("SP_SWITCH", android.content.Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // States are restored before any listener is attached, so these setChecked calls write
        // nothing back.
        switch1.setChecked(sp.getBoolean("switch1", false));
        switch2.setChecked(sp.getBoolean("switch2", false));
        switch3.setChecked(sp.getBoolean("switch3", false));
        switch4.setChecked(sp.getBoolean("switch4", false));

        switch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // apply updates the in-memory value at once and writes to disk in the background.
            sp.edit().putBoolean("switch1", isChecked).apply();
        });

        switch2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sp.edit().putBoolean("switch2", isChecked).apply();
        });

        switch3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sp.edit().putBoolean("switch3", isChecked).apply();
        });

        switch4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sp.edit().putBoolean("switch4", isChecked).apply();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
