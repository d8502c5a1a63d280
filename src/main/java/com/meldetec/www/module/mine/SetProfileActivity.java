/*
 * Edits the shop description. The text arrives in the extra "t" and is returned under "info" with
 * result code 102 after it passes a length check.
 */
package com.meldetec.www.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

/**
 * 店铺简介
 */

public class SetProfileActivity extends BaseActivity {

    Toolbar toolbar;
    EditText et_des;

    @Override
    protected void initViews() {
        setTitle("店铺简介");
    }

    @Override
    protected void initListener() {
        et_des = (EditText) findViewById(R.id.et_des);
        // Pre-fills the field and puts the cursor at the end so typing continues after the
        // existing text.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("t"))){
            et_des.setText(getIntent().getStringExtra("t"));
            et_des.setSelection(getIntent().getStringExtra("t").length());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input gets its own message before the length rule is applied.
                if(TextUtils.isEmpty(et_des.getText().toString())){
                    showToast("请填写简介!");
                    return;
                }
                // Accepts 5 to 140 characters as String.length counts them, in UTF-16 units. For
                // example, 4 characters are rejected and 5 are accepted.
                if(et_des.getText().toString().length()<5||et_des.getText().toString().length()>140){
                    showToast("简介，5-140个字");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("info",et_des.getText().toString());
                // The caller must check for result code 102 to read the text; leaving with back
                // sets no result.
                setResult(102,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_profile;
    }

}
