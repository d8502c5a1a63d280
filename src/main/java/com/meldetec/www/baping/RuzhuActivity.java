/*
 * Collects a name, age, contact, major and work unit from five text fields and posts them to the
 * enterUs endpoint when the fl_up frame is tapped. Views are injected by ButterKnife in onCreate.
 * The BaseActivity overrides getLayoutId and initViews supply the layout, title and status bar
 * styling. A tap first checks for a login token, then checks the fields in order. Only when every
 * field is non-empty does submit send the map, and its callback closes the screen on success or
 * shows the server's message on failure.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.base.BaseSingleObserver;
import com.meldetec.www.net.HttpService;

import java.util.HashMap;

public class RuzhuActivity extends BaseActivity {


  @BindView(R.id.fl_up)
  FrameLayout fl_up;
  @BindView(R.id.etName)
  EditText etName;
  @BindView(R.id.etAge)
  EditText etAge;
  @BindView(R.id.etPhone)
  EditText etPhone;
  @BindView(R.id.etZhuanye)
  EditText etZhuanye;
  @BindView(R.id.etDuty)
  EditText etDuty;

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    // Status bar styling is attached to this activity here and released again in onDestroy.
    ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
    setTitle("入驻我们");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_ruzhu;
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
  @OnClick({R.id.fl_up})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fl_up:
        // Without a token the user is sent to LoginActivity, and nothing is checked or sent.
        if (TextUtils.isEmpty(getToken())) {
          readyGo(LoginActivity.class);
        } else {
          // Fields are checked top to bottom and only the first empty one is reported.
          // Whitespace-only text counts as filled, because only an exact empty string fails.
          if (etName.getText().toString().equals("")) {
            showToast("请输入姓名");
          } else if (etAge.getText().toString().equals("")) {
            showToast("请输入年龄");
          } else if (etPhone.getText().toString().equals("")) {
            showToast("请输入联系方式");
          } else if (etZhuanye.getText().toString().equals("")) {
            showToast("请输入专业");
          } else if (etDuty.getText().toString().equals("")) {
            showToast("请输入工作单位");
          } else {
            submit();
          }
        }
        break;
      default:
        break;
    }
  }

  private void   submit() {

    // Keys are the server's form field names, and values are the raw, untrimmed text.
    HashMap<String, String> map = new HashMap<>();
    map.put("name",  etName.getText().toString() );
    map.put("age",  etAge.getText().toString());
    map.put("contact_information",  etPhone.getText().toString() );
    map.put("major",  etZhuanye.getText().toString() );
    map.put("work_unit",  etDuty.getText().toString() );

    post(HttpService.enterUs, map, true, new BaseSingleObserver<String>() {

      // Both callbacks dismiss the loading dialog. Success also closes this screen, while failure
      // leaves the entered text in place for a retry.
      @Override
      protected void onSucceed(String t) {
        dismissDialog();
        showToast("提交成功");
        finish();

      }

      @Override
      protected void onErrorFailure(String message) {
        dismissDialog();
        showToast(message);
      }

      @Override
      protected void onStart() {
      }
    });

  }

}
