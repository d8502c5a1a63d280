/*
 * Shows the details of one event item from the getBannerInfo endpoint. initData calls
 * getOrderAdvert, which posts the intent's "id" extra and, on success, fills the title, a
 * start-to-end time range and the description. The static getTime helpers turn a timestamp string
 * in seconds into formatted text, and they return the input unchanged when it is not a number.
 */
package com.meldetec.www.baping;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.HUodongBean;
import com.meldetec.www.net.HttpService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class HuodongDetailActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView titleTv;


    @BindView(R.id.time)
    TextView timeTv;


    @BindView(R.id.des)
    TextView des;



    @Override
    protected int getLayoutId() {
        return R.layout.detail_huodong;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).
                init();
        setTitle("活动标题");

    }

    @Override
    protected void initData() {

        getOrderAdvert();
    }

    @Override
    protected void initListener() {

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

    /**
     * Same as getTime but with seconds in the pattern.
     */
    public static String getTimeHHmmss(String time) {
      return   getTime(time,"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Minute precision; this is the form used for the event's start and end times.
     */
    public static String getTime(String time) {
       return   getTime(time,"yyyy-MM-dd HH:mm");
    }
    public static String getTime(String time,String consts) {
        // A new formatter on every call, with Chinese locale symbols and the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(consts, Locale.CHINA);
        String currentTimeStamp = "";
        try {
            // Appending "000" to the string multiplies the seconds by 1000, so "1500" becomes
            // 1500000 milliseconds.
            long timestamp = Long.parseLong(time + "000"); // 定义时间戳
            currentTimeStamp=sdf.format( new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            // Non-numeric input, including null (which becomes "null000"), makes parseLong throw,
            // and the raw input is returned as the display text.
            currentTimeStamp = time;
        }
        return  currentTimeStamp;
    }
    /**
     * 获取轮播图
     */

    private void getOrderAdvert() {

        HashMap<String, String> map = new HashMap<>();
        map.put("id",getIntent().getStringExtra("id") );
        post(HttpService.getBannerInfo, map, HUodongBean.class,
                false, new INetCallBack<HUodongBean>() {
                    @Override
                   public void onSuccess(HUodongBean data) {
                        try {
                            dismissDialog();

                            // Both the response and its nested data must be present, otherwise the
                            // views keep their layout defaults.
                            if (data != null&&data.getData()!=null) {

                                // Start and end are each formatted to the minute and joined with "
                                // - ".
                                String time=getTime(data.getData().getStart_time())+" - "+getTime(data.getData().getEnd_time());
                               timeTv.setText(time);
                               titleTv.setText(data.getData().getName());
                              des.setText(data.getData().getDescription());

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, Exception err) {

                        // A failed request only closes the dialog, and the screen keeps its layout
                        // defaults.
                        dismissDialog();

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onAfter(Object object) {

                    }
                });
    }

}
