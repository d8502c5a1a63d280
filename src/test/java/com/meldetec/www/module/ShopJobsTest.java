/*
 * Signs the shop keeper in through LoginActivity against the server's seeded merchants,
 * 13900000001 (uid 3001, entered) and 13900000002 (uid 3002, not entered). It checks which screen
 * each login opens and what UserDao and the application hold afterwards. Both the password page
 * and the SMS-code page are driven as a user would drive them, using ShopJobsSupport to find the
 * pages and log in. The private helpers find the visible tab in ShopMainActivity by counting only
 * the three tab fragment classes.
 */
package com.meldetec.www.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.ad.AdListActivity;
import com.meldetec.www.module.home.HomeOrderFragment;
import com.meldetec.www.module.home.PersonFragment;
import com.meldetec.www.module.home.ShopManageFragment;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop-keeper app (module.*): its tab host and its sign-in, from its manifest entry
 * module.login.LoginActivity, against the backend stand-in's seed merchants.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private UserDao users;

    @Before
    public void setUp() {
        Backend.start();
        users = new UserDao(RuntimeEnvironment.getApplication());
        // The database helper is one per process: start with no shop keeper and no doctor.
        users.deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /** Account page: an entered shop keeper is stored and lands on the shop's three tabs. */
    @Test
    public void passwordLoginOpensTheShopsTabs() {
        // shop asserts that the login opened ShopMainActivity and builds it from that intent.
        ShopMainActivity host = ShopJobsSupport.shop("13900000001");
        assertEquals("3001", users.queryOne().getUid());
        // "1" is the stored mark of an entered shop, which is why the tabs open instead of the
        // adverts.
        assertEquals("1", users.queryOne().getIs_enter());
        // The application's in-memory user must match the stored row, not only the database.
        assertEquals("3001", RWMApplication.getInstance().getUserORM().getUid());
        assertTrue(shown(host) instanceof HomeOrderFragment);
        host.findViewById(R.id.tab_manage).performClick();
        idle();
        assertTrue(shown(host) instanceof ShopManageFragment);
        host.findViewById(R.id.tab_person).performClick();
        idle();
        assertTrue(shown(host) instanceof PersonFragment);
        // Switching tabs hides the previous one rather than removing it, so exactly one tab must
        // remain unhidden after two switches.
        assertEquals(1, visibleCount(host));
    }

    /** SMS page: code login of a shop keeper not entered yet goes on to the adverts list. */
    @Test
    public void codeLoginOfAnApplicantOpensTheAdverts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        View page = ShopJobsSupport.page(login, 1);
        ((EditText) page.findViewById(R.id.account)).setText("13900000002");
        page.findViewById(R.id.tv_get_code_reg).performClick();
        // smsCode can only return a code after the send has succeeded, hence the wait for the
        // toast first.
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.code)).setText(Backend.smsCode("13900000002", "merchant"));
        page.findViewById(R.id.login).performClick();

        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(AdListActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The not-yet-entered seed merchant is still stored locally even though the shop's tabs do
        // not open.
        assertEquals("3002", users.queryOne().getUid());
    }

    /** The sign-in's refusals: an unknown phone asking for a code, and a wrong code. */
    @Test
    public void unknownPhoneAndWrongCodeShowTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        View page = ShopJobsSupport.page(login, 1);
        ((EditText) page.findViewById(R.id.account)).setText("13700000099");
        page.findViewById(R.id.tv_get_code_reg).performClick();
        // An unknown phone is refused at the code request, before any login is tried.
        Backend.waitFor(() -> "该手机号未注册!".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) page.findViewById(R.id.account)).setText("13900000001");
        ((EditText) page.findViewById(R.id.code)).setText("000000");
        idle();
        page.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Passes when queryForAll returns null or an empty list: a failed login stores no user.
        assertFalse(users.queryForAll() != null && !users.queryForAll().isEmpty());
    }

    /** The tab shown (image loading adds a headless fragment of its own, left out). */
    private static Fragment shown(ShopMainActivity host) {
        // Returns the first added, unhidden tab fragment, or null if none is shown.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (isTab(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Uses the same test as shown, so a count above 1 means more than one tab is visible at once.
     */
    private static int visibleCount(ShopMainActivity host) {
        int n = 0;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (isTab(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                n++;
            }
        }
        return n;
    }

    private static boolean isTab(Fragment fragment) {
        return fragment instanceof HomeOrderFragment || fragment instanceof ShopManageFragment || fragment instanceof PersonFragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
