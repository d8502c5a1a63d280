/*
 * Drives the shop keeper's registration and password-recovery screens with Robolectric against the
 * server that Backend starts, as a user would, by typing into fields and tapping buttons. Each
 * test starts from LoginActivity or a single screen and uses follow to wait for the next started
 * screen, check its class and build it from that intent. It then reads the SMS code the server
 * issued and checks both the local UserDao row and the server's own login answer. setUp clears the
 * stored users and the last toast, so each test's toast waits and queryOne see only its own run.
 */
package com.meldetec.www.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.ad.AdListActivity;
import com.meldetec.www.module.login.ForgetPwNextActivity;
import com.meldetec.www.module.login.ForgetPwRwmActivity;
import com.meldetec.www.module.login.LoginActivity;
import com.meldetec.www.module.login.RegisterRwmActivity;
import com.meldetec.www.module.login.RegisterRwmNextActivity;
import com.meldetec.www.util.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Random;

/**
 * The shop-keeper app's registration and password recovery, from its entry
 * module.login.LoginActivity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAccountJobsTest {

    private UserDao users;

    /**
     * Runs before every test, so each test starts with no stored shop keeper or doctor and no
     * toast left over.
     */
    @Before
    public void setUp() {
        Backend.start();
        users = new UserDao(RuntimeEnvironment.getApplication());
        users.deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
        // waitFor polls the latest toast, so a toast from an earlier test could otherwise satisfy
        // it at once.
        ShadowToast.reset();
    }

    /** Register (SMS page) → checkTel → code and password → Register: stored, not entered, on to the adverts. */
    @Test
    public void registrationStoresTheNewShopKeeperAndOpensTheAdverts() {
        // A random number keeps this registration from hitting one the server already knows, such
        // as the seeded 13900000002.
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        // Page 1 is the SMS page; its register button opens RegisterRwmActivity.
        ShopJobsSupport.page(login, 1).findViewById(R.id.register).performClick();
        RegisterRwmActivity first = follow(login, RegisterRwmActivity.class);
        ((EditText) first.findViewById(R.id.account)).setText(phone);
        first.findViewById(R.id.login).performClick();

        RegisterRwmNextActivity next = follow(first, RegisterRwmNextActivity.class);
        // The next screen is built from the started intent, so the typed phone must arrive through
        // that intent.
        assertEquals(phone, ((EditText) next.findViewById(R.id.account)).getText().toString());
        // No tap asks for the code here: opening the screen sends it. Waiting for the send toast
        // ensures smsCode has a code for this phone to return.
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) next.findViewById(R.id.code)).setText(Backend.smsCode(phone, "merchant"));
        ((EditText) next.findViewById(R.id.password)).setText("abc123");
        next.findViewById(R.id.login).performClick();

        Backend.waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(AdListActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        // "2" marks a keeper who is not yet entered, which is why the adverts open rather than the
        // shop's tabs, where "1" is stored.
        assertEquals("2", users.queryOne().getIs_enter());
        assertTrue(next.isFinishing());
        // The account is the server's: it signs in with that password.
        assertTrue(ShopJobsSupport.serverPost("/api/Login/login", "type", "1", "telphone", phone, "password", "abc123")
                .contains("\"id\":\"" + users.queryOne().getUid() + "\""));
    }

    /** Forgot password (account page) → image code → SMS code and a new password → forgetPwd; the new one signs in. */
    @Test
    public void recoveredPasswordSignsIn() throws IOException {
        String phone = freshPhone();
        // Registers straight through the server, so only the recovery screens are exercised by the
        // UI.
        ShopJobsSupport.register(phone, "abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ShopJobsSupport.page(login, 0).findViewById(R.id.forget_pw).performClick();
        ForgetPwRwmActivity first = follow(login, ForgetPwRwmActivity.class);
        ((EditText) first.findViewById(R.id.account)).setText(phone);
        ((EditText) first.findViewById(R.id.code)).setText(CodeUtils.getInstance().code);
        first.findViewById(R.id.login).performClick();

        ForgetPwNextActivity next = follow(first, ForgetPwNextActivity.class);
        // Unlike registration, this screen sends the SMS code only when its get-code view is
        // tapped.
        next.findViewById(R.id.tv_get_code_reg).performClick();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) next.findViewById(R.id.code)).setText(Backend.smsCode(phone, "merchant"));
        ((EditText) next.findViewById(R.id.password)).setText("xyz789");
        next.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> "密码修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(next.isFinishing());

        // A fresh login screen proves the server now accepts the new password, not the old abc123.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        View page = ShopJobsSupport.page(again, 0);
        ((EditText) page.findViewById(R.id.account)).setText(phone);
        ((EditText) page.findViewById(R.id.password)).setText("xyz789");
        page.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(AdListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Recovery does not enter the shop, so the keeper still lands on the adverts with "2".
        assertEquals("2", users.queryOne().getIs_enter());
    }

    /** A registered number can't register again, and an unknown one can't recover a password. */
    @Test
    public void registeredNumberCannotRegisterAndUnknownCannotRecover() {
        RegisterRwmActivity register = Robolectric.buildActivity(RegisterRwmActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.account)).setText("13900000002");
        // 13900000002 is a seeded merchant, so checkTel refuses it and no next screen starts.
        register.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());

        ForgetPwRwmActivity forget = Robolectric.buildActivity(ForgetPwRwmActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.account)).setText(freshPhone());
        ((EditText) forget.findViewById(R.id.code)).setText(CodeUtils.getInstance().code);
        idle();
        forget.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> "该手机号未注册!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    /**
     * Builds an 11-digit number, "1397" plus 1000000 to 9999999. For example, nextInt returning 0
     * gives 13971000000, and 8999999 gives 13979999999.
     */
    static String freshPhone() {
        return "1397" + (1000000 + new Random().nextInt(9000000));
    }

    /** Builds the activity from's screen started last, checking it is cls. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // peek waits without consuming the intent; the get on the next line takes it, so a later
        // follow on the same activity sees only a newer start.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the main-looper work the new screen queued during setup before the caller touches
        // its views.
        idle();
        return activity;
    }

    /**
     * Robolectric's main looper runs queued tasks only when idled, so the tests call this after
     * starting screens.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
