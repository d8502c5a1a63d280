/*
 * Signs in a fresh user, opens the lottery host screen and checks each of its three bottom tabs.
 * The lottery tab's scrolling notice and its two class tabs fill from server answers, so the test
 * polls for them before reading the titles. It then clicks the tab bar's second and third
 * children, checking the task tab's fragment and the me tab's logout text. The main looper is
 * idled after each click so the fragment change has run before any view is read.
 */
package com.meldetec.www.baping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.db.PersoninfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lottery app's host: its three tabs, run from its manifest entry against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHostTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Wiping the stored doctor rows means no session from an earlier test survives; signIn
        // below stores the only one.
        new PersoninfoDao(app).deleteAll();
    }

    @Test
    public void hostShowsLotteryTaskAndMeTabs() throws Exception {
        LotteryUser.signIn(app);
        ChoujiangMainActivity host = Robolectric.buildActivity(ChoujiangMainActivity.class).setup().get();

        TextView notice = host.findViewById(R.id.tv_gun);
        SlidingTabLayout classes = host.findViewById(R.id.tl_2);
        // Both the notice and the class tabs come from network answers, so one poll waits for the
        // two together before the titles are asserted.
        Backend.waitFor(() -> notice.getText().toString().equals("用户138****0001参与了蓝牙耳机抽奖")
                && classes.getTabCount() == 2);
        assertEquals("数码", classes.getTitleView(0).getText().toString());
        assertEquals("家居", classes.getTitleView(1).getText().toString());

        ViewGroup tabBar = host.findViewById(R.id.mainTabBar);
        tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The task tab's fragment is looked up by the tag 任务 it was added under; finding it proves
        // the click switched tabs.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("任务"));
        assertEquals("任务大厅", ((TextView) host.findViewById(R.id.b1)).getText().toString());

        tabBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("退出登录", ((TextView) host.findViewById(R.id.logout)).getText().toString());
    }
}
