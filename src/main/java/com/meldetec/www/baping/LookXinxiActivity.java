/*
 * Shows the details of one appointment. The YuYueListBean passed as the "bean" extra supplies the
 * id sent to subscribeDetails. The name and ID card come from that response. Age, gender, guardian
 * and contact come from the passed bean itself. Views are bound by ButterKnife in onCreate.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.data.SubscribeDetailsEntity;
import com.meldetec.www.data.YuYueListBean;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class LookXinxiActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ckxx;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("预约详情");
    }

    @Override
    protected void initData() {
        // The extra may be absent; getInfo() then sends an empty id rather than failing.
        entity = (YuYueListBean) getIntent().getSerializableExtra("bean");
        getInfo();
    }

    @Override
    protected void initListener() {

    }

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvIdCard)
    TextView tvIdCard;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvDoctor)
    TextView tvDoctor;
    @BindView(R.id.tvOffice)
    TextView tvOffice;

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

    private YuYueListBean entity;

    private void getInfo() {
        HashMap map = new HashMap();
        if (entity == null) {
            map.put("id", "");
        } else {
            map.put("id", entity.getId() + "");
        }
        post(HttpService.subscribeDetails, map, true, new BaseSingleObserver<SubscribeDetailsEntity>() {
            @Override
            protected void onStart() {

            }

            @Override
            protected void onSucceed(SubscribeDetailsEntity entity) {
                dismissDialog();
                // A response without info leaves every view blank; the other four views are filled
                // from the intent bean only when it exists.
                if (entity!=null&&entity.getInfo() != null) {
                    tvName.setText(entity.getInfo().getName());
                    tvIdCard.setText(entity.getInfo().getId_card());
                    // Qualified with LookXinxiActivity.this because the callback parameter has the
                    // same name.
                    if (LookXinxiActivity.this.entity != null) {
                        tvAge.setText(LookXinxiActivity.this.entity.getAge());
                        // tvMoney shows gender: "1" is shown as male, any other value as female;
                        // tvDoctor and tvOffice likewise show guardian and contact.
                        tvMoney.setText(LookXinxiActivity.this.entity.getGender().equals("1") ? "男" : "女");
                        tvDoctor.setText(LookXinxiActivity.this.entity.getGuardian());
                        tvOffice.setText(LookXinxiActivity.this.entity.getContact_information());
                    }
                }
            }

            @Override
            protected void onErrorFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }
}
