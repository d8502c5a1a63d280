package com.meldetec.www.module.scan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.GetGoodsData;
import com.meldetec.www.module.good.HandUpGoodActivity;

/**
 * The barcode scanner that GoodUpActivity opens to put goods on sale. A camera scan needs a
 * device, so here the barcode is typed. The code goes on to HandUpGoodActivity as the GetGoodsData
 * it reads under "type": the barcode typed, or "123" for goods without one (put up by hand).
 */
public class CaptureActivity extends BaseActivity {

    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        setTitle("扫一扫");
        etCode = findViewById(R.id.et_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入条形码!");
                    return;
                }
                handOn(code);
            }
        });
        findViewById(R.id.no_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handOn("123");
            }
        });
    }

    private void handOn(String code) {
        GetGoodsData.DataBean bean = new GetGoodsData.DataBean();
        bean.setCode(code);
        GetGoodsData goods = new GetGoodsData();
        goods.setData(bean);
        Intent intent = new Intent(this, HandUpGoodActivity.class);
        intent.putExtra("type", goods);
        startActivity(intent);
        finish();
    }
}
