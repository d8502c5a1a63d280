package com.meldetec.www.baping;

import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.data.UserORM;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

/**
 * The lottery and task-reward app's own start: its three tabs ChoujiangFragment (lottery),
 * TaskFragment (task hall) and MeFragment (me), on the tab bar MainActivity uses. Its screens
 * read the held UserORM, which is always the signed-in doctor: made anew when none is held or
 * the held one is another's, with the doctor's phone and current picture each time it shows.
 */
public class ChoujiangMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        MainNavigateTabBar tabBar = findViewById(R.id.mainTabBar);
        tabBar.addTab(ChoujiangFragment.class, new MainNavigateTabBar.TabParam(R.drawable.home33, R.drawable.homei1, "抽奖"), R.layout.comui_tab_view2);
        tabBar.addTab(TaskFragment.class, new MainNavigateTabBar.TabParam(R.drawable.msgi2, R.drawable.msg33, "任务"), R.layout.comui_tab_view2);
        tabBar.addTab(MeFragment.class, new MainNavigateTabBar.TabParam(R.drawable.gereni2, R.drawable.grzx1, "我的"), R.layout.comui_tab_view2);
    }

    @Override
    public void onResume() {
        super.onResume();
        PersonInfoORM doctor = RWMApplication.getInstance().getPersoninfoORM();
        if (doctor != null) {
            if (getUserORM() == null || !doctor.getUser_id().equals(getUserORM().getUid())) {
                // Requests go by the doctor's token; a new user's membership until getUserInfo answers.
                UserORM user = new UserORM();
                user.setUid(doctor.getUser_id());
                user.setType("0");
                RWMApplication.getInstance().setUserORM(user);
            }
            // The doctor's mobile and picture as 资料 or the me tab last set it; this app's picture
            // is a name under /uploads/.
            getUserORM().setPhone(doctor.getUsername());
            getUserORM().setHead_pic(doctor.getAvatar().replaceFirst("^/uploads/", ""));
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
