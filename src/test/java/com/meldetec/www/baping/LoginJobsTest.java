/*
 * Tests the login flows by clicking through real screens with Robolectric. Server answers arrive
 * asynchronously, so each step waits with Backend.waitFor for a toast, a dialog or a pending
 * activity start. Checks then compare the started activity, the rows in PersoninfoDao and the
 * person RWMApplication holds in memory. The helpers share one pattern: openLoginA reaches
 * LoginAActivity through LoginActivity, passwordLogin needs password mode and a typed password,
 * and dialogAfter and startedLogin read Robolectric's dialog and started-activity records.
 */
package com.meldetec.www.baping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldetec.www.Backend;
import com.meldetec.www.MainActivity;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.db.PersoninfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with a phone, logging in with QQ / WeChat and the stored session, driven through
 * the login screens and MainActivity against the backend stand-in. Only the seed doctors are
 * logged in; nothing here changes an account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Reads the stored user rows. setUp empties it before each test, so a test only sees the rows
     * its own logins wrote.
     */
    private PersoninfoDao stored;

    @Before
    public void setUp() {
        // Runs before any screen is built, so the screens' requests have a backend to reach.
        Backend.start();
        stored = new PersoninfoDao(RuntimeEnvironment.getApplication());
        // The database helper is one per process, so a row could outlive another test.
        stored.deleteAll();
    }

    /** Phone login, code mode: a certified doctor asks for a code, types it and enters the app. */
    @Test
    public void codeLoginOfACertifiedDoctorStoresHimAndOpensMain() {
        LoginAActivity screen = openLoginA();
        type(screen, R.id.tel, "13800000001");
        screen.findViewById(R.id.tv_get_code_reg).performClick();
        // Waiting for the success toast ensures the code has been issued before smsCode reads it
        // for this phone and the doctor_mobile_login purpose.
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.yzm, Backend.smsCode("13800000001", "doctor_mobile_login"));
        screen.findViewById(R.id.login).performClick();

        // The login answer is asynchronous, so the test waits until some start is pending before
        // it consumes that start.
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Both the database row and the in-memory person must name seed doctor 1001.
        assertEquals("1001", stored.queryOne().getUser_id());
        assertEquals("1001", RWMApplication.getInstance().getPersoninfoORM().getUser_id());
    }

    /** Phone login, password mode, by check_status: 1 waits, 0 and 3 offer certification, 2 enters. */
    @Test
    public void passwordLoginFollowsTheCheckStatus() {
        LoginAActivity screen = openLoginA();
        // pwl2 switches the screen to password mode. The password typed once serves all four
        // logins below.
        screen.findViewById(R.id.pwl2).performClick();
        type(screen, R.id.pw, "abc123");

        // This account only gets the waiting toast: no screen starts and nothing is stored.
        passwordLogin(screen, "13800000002");
        Backend.waitFor(() -> "资质正在审核，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertTrue(stored.queryForAll().isEmpty());

        // The certification offer comes with the asynchronous answer, so dialogAfter waits for a
        // new AlertDialog rather than the progress dialog.
        AlertDialog offer = dialogAfter(() -> passwordLogin(screen, "13800000003"));
        assertEquals("您当前未提交资质认证,请您认证", messageOf(offer));
        // Declining only closes the offer: no screen starts and no user is stored.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(offer.isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertTrue(stored.queryForAll().isEmpty());

        offer = dialogAfter(() -> passwordLogin(screen, "13800000004"));
        assertEquals("执业证照片不清晰，请重新上传", messageOf(offer));
        // Accepting differs from declining: RegisterCActivity starts, and user 1004 is stored and
        // held in memory.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RegisterCActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1004", stored.queryOne().getUser_id());
        assertEquals("1004", RWMApplication.getInstance().getPersoninfoORM().getUser_id());

        // The same screen, still open, then logs in 1001. Afterwards queryOne gives 1001.
        passwordLogin(screen, "13800000001");
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", stored.queryOne().getUser_id());
    }

    /** Phone login's refusals: empty phone (before any request), wrong password, unknown account, wrong code. */
    @Test
    public void refusedLoginsShowTheirMessagesAndStoreNothing() {
        LoginAActivity screen = openLoginA();
        // With no phone typed, the code request and then the password login are refused on the
        // screen itself with a toast.
        screen.findViewById(R.id.tv_get_code_reg).performClick();
        assertEquals("手机号码为空!", ShadowToast.getTextOfLatestToast());
        idle();
        screen.findViewById(R.id.pwl2).performClick();
        idle();
        type(screen, R.id.pw, "abc123");
        screen.findViewById(R.id.login).performClick();
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        // Every request of this screen opens the progress dialog first.
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password and an unregistered number each come back from the server as a toast.
        type(screen, R.id.pw, "abc124");
        passwordLogin(screen, "13800000001");
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.pw, "abc123");
        passwordLogin(screen, "13700000099");
        Backend.waitFor(() -> "账号未注册".equals(ShadowToast.getTextOfLatestToast()));

        // pwl switches back to code mode.
        screen.findViewById(R.id.pwl).performClick();
        idle();
        type(screen, R.id.tel, "13800000001");
        screen.findViewById(R.id.tv_get_code_reg).performClick();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        String code = Backend.smsCode("13800000001", "doctor_mobile_login");
        // Picks a code that is sure to differ from the issued one: 000001 if the issued code is
        // 000000, otherwise 000000.
        type(screen, R.id.yzm, code.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> "验证码不正确!".equals(ShadowToast.getTextOfLatestToast()));

        // The progress dialog that the last request opened has been closed again after the
        // refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertTrue(stored.queryForAll().isEmpty());
    }

    /**
     * QQ's stand-in reports that QQ can't be used here, and the progress dialog goes away;
     * WeChat's request goes to the WeChat app, which isn't here, and nothing else happens.
     */
    @Test
    public void qqReportsItIsUnavailableAndWeChatGoesNowhere() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.llQQ).performClick();
        // Idling lets the QQ attempt post its failure toast and close the progress dialog.
        idle();
        assertEquals("此环境无法使用QQ登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        screen.findViewById(R.id.llWeiXin).performClick();
        idle();
        Intent toWeChat = shadowOf(screen).getNextStartedActivity();
        // The intent targets the com.tencent.mm package. No installed activity resolves it, so
        // nothing opens and the screen stays.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertNull(screen.getPackageManager().resolveActivity(toWeChat, 0));
        // That one intent was the only start recorded.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertTrue(stored.queryForAll().isEmpty());
    }

    /**
     * The stored user comes back when MainActivity starts in a new process; logging out from
     * the personal centre clears it, and MainActivity then sends the user to the login screen.
     */
    @Test
    public void theSessionSurvivesARestartAndLogOutClearsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the first-run agreement as accepted, as agreeing in the dialog does, so
        // MainActivity shows no agreement dialog.
        app.getSharedPreferences("LoginTime", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        LoginAActivity login = openLoginA();
        login.findViewById(R.id.pwl2).performClick();
        type(login, R.id.pw, "abc123");
        passwordLogin(login, "13800000001");
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        // A new process holds no user in memory.
        RWMApplication.getInstance().setPersonInfoORM(null);
        // MainActivity must restore user 1001 from the database into RWMApplication.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("1001", RWMApplication.getInstance().getPersoninfoORM().getUser_id());
        assertFalse(main.isFinishing());
        assertFalse(startedLogin(main));

        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        // Index 3 is the fourth tab. Its nickname view fills in only once the profile request
        // answers.
        tabs.getChildAt(3).performClick();
        idle();
        TextView name = main.findViewById(R.id.nickname);
        Backend.waitFor(() -> "王建国".equals(name.getText().toString()));
        // Logging out goes through a confirmation dialog.
        AlertDialog confirm = dialogAfter(() -> main.findViewById(R.id.fl_up).performClick());
        assertEquals("您确定要退出登录吗?", messageOf(confirm));
        // Confirming clears the stored row and the in-memory person, then starts LoginActivity and
        // finishes MainActivity.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(startedLogin(main));
        assertTrue(main.isFinishing());
        assertTrue(stored.queryForAll().isEmpty());
        assertNull(RWMApplication.getInstance().getPersoninfoORM());

        // With nothing stored, a fresh MainActivity sends the user to login and finishes.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(startedLogin(again));
        assertTrue(again.isFinishing());
    }

    /**
     * Reaches LoginAActivity as a user does, so it gets the intent that LoginActivity's login
     * button builds.
     */
    private static LoginAActivity openLoginA() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        return Robolectric.buildActivity(LoginAActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * The screen must already be in password mode with a password typed. Idling after typing runs
     * the work already queued before the click.
     */
    private static void passwordLogin(LoginAActivity screen, String mobile) {
        type(screen, R.id.tel, mobile);
        idle();
        screen.findViewById(R.id.login).performClick();
    }

    /**
     * setText notifies the field's text listeners, as typing would.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** True when one of the activities that screen started (skipping the others) is LoginActivity. */
    private static boolean startedLogin(Activity screen) {
        Intent next;
        // Each call consumes the starts it reads, so a later call sees only newer ones.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Runs action, then waits for a new AlertDialog to show. */
    private static AlertDialog dialogAfter(Runnable action) {
        // Remembering the latest dialog first makes the wait skip any dialog already shown, such
        // as the progress dialog or an earlier offer.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String messageOf(AlertDialog dialog) {
        // android.R.id.message is the view that holds an AlertDialog's message text.
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    private static void idle() {
        // Runs the tasks already due on the main looper. Tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
