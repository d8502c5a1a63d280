package com.meldetec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.LoginActivity;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.TipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The first run's agreement dialog and token expiry, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // MainActivity asks for these at start; granted, so no system prompt opens.
        Backend.grantPermissions(app);
        new PersoninfoDao(app).deleteAll();
    }

    /** The agreement dialog on the first run; 用户协议 shows its page; agree, with no user stored, opens login. */
    @Test
    public void firstRunAgreeStoresItAndOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog tips = tipsDialog();

        tips.findViewById(R.id.tvXy1).performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, terms).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
        assertEquals("https://docs.example/terms.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        tips.findViewById(R.id.tvAgree).performClick();
        assertFalse(tips.isShowing());
        assertTrue(loginTime().getBoolean("isFirst", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** Disagree closes the app, the 隐私协议 page opened from the dialog included, and stores nothing. */
    @Test
    public void firstRunDisagreeClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog tips = tipsDialog();

        tips.findViewById(R.id.tvXy2).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals("隐私协议", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
        assertEquals("https://docs.example/privacy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        tips.findViewById(R.id.tvNoAgree).performClick();
        assertFalse(tips.isShowing());
        assertTrue(main.isFinishing());
        assertTrue(web.isFinishing());
        assertFalse(loginTime().contains("isFirst"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The agreement dialog's other branches: agreeing with a user stored keeps the main screen; a later start with
     * no user stored goes to login with no dialog.
     */
    @Test
    public void agreeWithAUserStaysAndALaterStartWithoutOneGoesToLogin() throws IOException {
        JsonObject user = login("13800000001");
        new PersoninfoDao(app).add(person(user, user.get("token").getAsString()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog tips = tipsDialog();
        tips.findViewById(R.id.tvAgree).performClick();
        assertTrue(loginTime().getBoolean("isFirst", false));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        new PersoninfoDao(app).deleteAll();
        RWMApplication.getInstance().setPersonInfoORM(null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shownTipsDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** personalCenter refuses an expired token with 401; the token check gives a new one, which the app keeps. */
    @Test
    public void expiredTokenIsRenewedOnTheMainScreen() throws IOException {
        // This seed doctor's tokens live 0 s: the one the login gives has expired by its first use.
        JsonObject user = login("13800000005");
        String expired = user.get("token").getAsString();
        startSignedIn(person(user, expired));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shownTipsDialog());

        Backend.waitFor(() -> !expired.equals(RWMApplication.getInstance().getPersoninfoORM().getToken()));
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"));
        String renewed = RWMApplication.getInstance().getPersoninfoORM().getToken();
        assertNotEquals("", renewed);
        assertEquals("1005", RWMApplication.getInstance().getUid());
        assertEquals(1, new PersoninfoDao(app).queryForAll().size());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A token the server doesn't know: 401, the token check refuses it too, the user is wiped and login opens. */
    @Test
    public void unknownTokenSignsTheUserOut() throws IOException {
        JsonObject user = login("13800000001");
        startSignedIn(person(user, "00000000000000000000000000000000"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Backend.waitFor(() -> RWMApplication.getInstance().getPersoninfoORM() == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        assertTrue(new PersoninfoDao(app).queryForAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    private SharedPreferences loginTime() {
        return app.getSharedPreferences("LoginTime", Context.MODE_PRIVATE);
    }

    /** The agreement dialog, which must be showing. */
    private static Dialog tipsDialog() {
        Dialog tips = shownTipsDialog();
        assertTrue(tips != null);
        return tips;
    }

    /** The agreement dialog showing now, or null. */
    private static Dialog shownTipsDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipsDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Stores user with the agreement already accepted, as a later start finds them. */
    private void startSignedIn(PersonInfoORM user) {
        new PersoninfoDao(app).add(user);
        loginTime().edit().putBoolean("isFirst", true).commit();
    }

    /** Logs a seed doctor in over plain HTTP (mobilelogin2); returns its userinfo. */
    private static JsonObject login(String mobile) throws IOException {
        JsonObject answer = Backend.postJson(HttpService.mobilelogin2, "account", mobile, "password", "abc123");
        assertEquals(1, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").getAsJsonObject("userinfo");
    }

    private static PersonInfoORM person(JsonObject user, String token) {
        return new PersonInfoORM(user.get("username").getAsString(), user.get("nickname").getAsString(),
                user.get("avatar").getAsString(), user.get("score").getAsInt(), token,
                user.get("user_id").getAsString(), user.get("expires_in").getAsInt());
    }
}
