/*
 * Sets up a screen titled for third-party account binding, with text views wx and qq injected by
 * ButterKnife and status bar styling applied in initViews and released in onDestroy. Three rows
 * are wired to onClick, which acts only on rlpw, by opening ChangePwActivity.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;

public class SanfangBindActivity extends BaseActivity {

  @BindView(R.id.wx)
  TextView wx;
  @BindView(R.id.qq)
  TextView qq;


  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    setTitle("第三方账户绑定");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_sanfangbingd;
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

  @Override
  protected void initListener() {

  }
  @OnClick({R.id.rl3,R.id.rltel,R.id.rlpw})
  public void onClick(View view) {
    // Taps from rl3 and rltel match no case and do nothing.
    switch (view.getId()) {
      case R.id.rlpw:

        readyGo(ChangePwActivity.class);
        break;

    }
  }

}
