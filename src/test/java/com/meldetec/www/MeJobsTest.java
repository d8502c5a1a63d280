/*
 * Robolectric tests that drive the personal centre screens against a running backend and check
 * both what the screens show and what the server then holds. Each test signs in over HTTP, stores
 * that user in the PersoninfoDao table and the application singleton, and then opens MainActivity
 * on its fourth tab. It then clicks through the screens by taking each intent the shadows capture
 * and building the next activity from it. Asynchronous answers are awaited with Backend.waitFor on
 * a toast, a text or a count. Server state is checked with direct posts. setUp resets the stored
 * user and the toast and dialog shadows, and tearDown clears FileProvider's static roots.
 */
package com.meldetec.www;

import static com.meldetec.www.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.AnquanzhongxinActivity;
import com.meldetec.www.baping.ChangePwActivity;
import com.meldetec.www.baping.ChangeTelActivity;
import com.meldetec.www.baping.ChangjianwentiActivity;
import com.meldetec.www.baping.InfoActivity;
import com.meldetec.www.baping.Jifen1Activity;
import com.meldetec.www.baping.JifenActivity;
import com.meldetec.www.baping.JifenXiangqingActivity;
import com.meldetec.www.baping.LianxiActivity;
import com.meldetec.www.baping.LoginActivity;
import com.meldetec.www.baping.MyShoucangActivity;
import com.meldetec.www.baping.MyZhibanListActivity;
import com.meldetec.www.baping.RuzhuActivity;
import com.meldetec.www.baping.SanfangBindActivity;
import com.meldetec.www.baping.SetActivity;
import com.meldetec.www.baping.TuisongActivity;
import com.meldetec.www.baping.WenzhangDetailActivity;
import com.meldetec.www.baping.YinsiActivity;
import com.meldetec.www.baping.ZhuxiaozhanghaoActivity;
import com.meldetec.www.baping.Zhuxiaozhanghao2Activity;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.util.version.UpdateManagerDialog;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The personal centre's jobs from the 个人中心 tab of MainActivity: profile,
 * favourites, my duty, points, log out, settings / security / contact, account
 * security and preferences, account deletion, joining, update check. Tests that change an
 * account use their own fresh mobile (prefix 139009); seed doctor 13800000001 is only read.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Every account made by register gets this password, and the later signIn and server login
     * checks reuse it, so changing it changes every fresh test account's login.
     */
    private static final String PASSWORD = "abc12345";
    /**
     * Set in setUp before each test; signIn and the DAO checks use it for SharedPreferences and
     * the PersoninfoDao database.
     */
    private Application app;

    /**
     * Runs before each test. It clears the stored user from both the DAO table and the application
     * singleton, so that no test starts signed in as another. It also resets the toast and dialog
     * shadows, so that toast() and getLatestDialog report only what the current test produced.
     */
    @Before
    public void setUp() {
        // Started first, because register, signIn and every screen below post to it.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        Backend.grantPermissions(app);
        new PersoninfoDao(app).deleteAll();
        RWMApplication.getInstance().setPersonInfoORM(null);
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    /**
     * Reaches FileProvider's private static field by its name "sCache"; if the library had no such
     * field, getDeclaredField would throw and every test would error in teardown.
     */
    @After
    public void tearDown() throws ReflectiveOperationException {
        // FileProvider keeps its roots (this test's storage folders) per authority in a static
        // cache; a new process, as the next test is, starts without them.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Needed because the field is private; get(null) works because the field is static.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The header shows name, position, hospital; 个人信息 changes nickname and avatar, which show. */
    @Test
    public void profileShowsAndChangesNameAndAvatar() throws Exception {
        // Seed account, only read here; signIn must come before meTab because the tab reads the
        // stored user when it loads.
        signIn("13800000001", "abc123");
        MainActivity seeded = meTab();
        // Waits for the server's answer to fill the header, so the position and hospital asserts
        // that follow read the filled header.
        Backend.waitFor(() -> "王建国".equals(text(seeded, R.id.nickname)));
        assertEquals("主任医师", text(seeded, R.id.pos));
        assertEquals("市第一人民医院", text(seeded, R.id.hos));
        // The seed's avatar path (/uploads/avatar/1001.png) answers a picture.
        Backend.waitFor(() -> ((ImageView) seeded.findViewById(R.id.head)).getDrawable() != null);

        // A fresh account in the 139009 range, so the rename and the new avatar leave the seed
        // data that other tests read untouched.
        String mobile = "13900900001";
        register(mobile);
        signIn(mobile, PASSWORD);
        MainActivity main = meTab();
        // A newly registered account shows its mobile as nickname until it is renamed.
        Backend.waitFor(() -> mobile.equals(text(main, R.id.nickname)));
        // 个人信息 shows the stored name first: blank it, so that the wait below ends only once the
        // server's answer has come, and can't overwrite the rename afterwards.
        RWMApplication.getInstance().getPersoninfoORM().setNickname("");
        // open clicks the row, checks the started intent names InfoActivity and builds that screen
        // from it.
        InfoActivity info = open(main, R.id.grxx, InfoActivity.class);
        Backend.waitFor(() -> mobile.equals(text(info, R.id.name)));

        // The name row opens a dialog; its text field and right-hand button are looked up by id in
        // the latest dialog.
        info.findViewById(R.id.rlname).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_et_money)).setText("赵医生");
        rename.findViewById(R.id.dialog_tv_right).performClick();
        // The toast comes only after the server has answered, so the name assert after it sees the
        // renamed value.
        Backend.waitFor(() -> "修改成功".equals(toast()));
        assertEquals("赵医生", text(info, R.id.name));

        // Without this reset, the rename's "修改成功" toast would satisfy the next wait at once,
        // before the avatar upload had finished.
        ShadowToast.reset();
        pickFromGallery(info, R.id.rlhead);
        Backend.waitFor(() -> "修改成功".equals(toast()));
        // After the upload, the stored user holds the server's path; assertTrue prints that path
        // as its message if the check fails.
        String avatar = RWMApplication.getInstance().getPersoninfoORM().getAvatar();
        assertTrue(avatar, avatar.startsWith("/uploads/"));
        ImageView head = info.findViewById(R.id.header);
        Backend.waitFor(() -> head.getDrawable() != null);

        // Reads the profile back from the server with the stored token, so the test checks the
        // change reached the backend and not only the local copy.
        JsonObject center = serverPost("/api/doctor.personal_center/personalCenter", "token", token()).getAsJsonObject("data");
        assertEquals("赵医生", center.get("nickname").getAsString());
        assertEquals(avatar, center.get("avatar").getAsString());
        // A newly built MainActivity shows the new name too, so the rename outlives the screen it
        // was made on.
        MainActivity again = meTab();
        Backend.waitFor(() -> "赵医生".equals(text(again, R.id.nickname)));
    }

    /** An article collected on its page shows in 我的收藏; a row opens it; long press and confirm removes it. */
    @Test
    public void favouritesListCollectedArticlesAndRemoveOne() {
        // The account has to be registered before signIn can log in with it.
        register("13900900002");
        signIn("13900900002", PASSWORD);
        // Collected as 102 and then 101; the list below shows 101's title first and 102's second,
        // and the row checks depend on that order.
        collect("102");
        collect("101");

        MyShoucangActivity list = open(meTab(), R.id.wdsc, MyShoucangActivity.class);
        RecyclerView rows = list.findViewById(R.id.main_view);
        // rowTexts measures and lays the list out on each call, so the wait sees the rows as soon
        // as the adapter has its data.
        Backend.waitFor(() -> rowTexts(rows, R.id.title).equals("春季过敏的预防|高血压患者的日常饮食"));

        // The second row, which the order above makes article 102; its intent carries that id as
        // the "id" extra.
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(WenzhangDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("id"));

        // Long press on the first row, article 101, asks for confirmation; once confirmed only
        // 102's title is left.
        rows.getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_tv_right).performClick();
        Backend.waitFor(() -> "取消成功".equals(toast()));
        Backend.waitFor(() -> rowTexts(rows, R.id.title).equals("高血压患者的日常饮食"));
    }

    /** The roster's days in the strip; the chosen day lists my own duty, a day I'm off lists nothing. */
    @Test
    public void myDutyForTheChosenDay() {
        // Uses the seed doctor, who has roster entries; the screen starts on the strip's first
        // day.
        signIn("13800000001", "abc123");
        MyZhibanListActivity duty = open(meTab(), R.id.wdzb, MyZhibanListActivity.class);
        RecyclerView list = duty.findViewById(R.id.main_view2);
        // The first day lists one row naming the seed doctor, and the label above shows that day.
        Backend.waitFor(() -> rowTexts(list, R.id.title1).equals("王建国"));
        assertEquals("2024-03-01", text(duty, R.id.image_sure_tv));

        RecyclerView days = duty.findViewById(R.id.main_view);
        // The strip lists the roster's days, here four, each written as month-day.
        assertEquals("03-01|03-02|03-04|03-06", rowTexts(days, R.id.title2));
        // Tapping the second day's bg view selects it; that day lists nobody and the label follows
        // the chosen day.
        days.getChildAt(1).findViewById(R.id.bg).performClick();
        Backend.waitFor(() -> rowTexts(list, R.id.title1).isEmpty());
        assertEquals("2024-03-02", text(duty, R.id.image_sure_tv));
    }

    /** The balance in the header; the two history tabs page obtain and consume; a grid item opens its page. */
    @Test
    public void pointsShowBalanceAndHistory() {
        signIn("13800000001", "abc123");
        Jifen1Activity points = open(meTab(), R.id.wdjf, Jifen1Activity.class);
        // The balance arrives from the server, so the test waits for it.
        Backend.waitFor(() -> "120积分".equals(text(points, R.id.jf)));

        JifenActivity history = open(points, R.id.xiangq, JifenActivity.class);
        // The obtain history sits in the fragment tagged "PersonFragment", whose view exists once
        // JifenActivity is set up.
        RecyclerView obtained = history.getSupportFragmentManager().findFragmentByTag("PersonFragment").getView().findViewById(R.id.main_view);
        // Laying the rows out binds the load-more footer, which asks for the next page.
        Backend.waitFor(() -> !rowTexts(obtained, R.id.jifen).isEmpty() && adapterCount(obtained) == 13);
        // A gain is written with a plus sign.
        assertEquals("+10", rowTexts(obtained, R.id.jifen).split("\\|")[0]);

        // The tab layout's first child holds one view per tab; child 1 is the second, consume,
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) history.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Lets the fragment transaction run, so that findFragmentByTag finds "MyWorksFragment".
        idle();
        RecyclerView spent = history.getSupportFragmentManager().findFragmentByTag("MyWorksFragment").getView().findViewById(R.id.main_view);
        // A single consume row, whose remaining balance matches the header's 120.
        Backend.waitFor(() -> "-10".equals(rowTexts(spent, R.id.jifen)));
        assertEquals("剩余: 120", rowTexts(spent, R.id.left));

        RecyclerView goods = points.findViewById(R.id.main_view2);
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, which would end the test here with a NullPointerException.
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Built straight from the captured intent rather than through open, because the click is
        // on a list item and not on an id in the activity.
        JifenXiangqingActivity item = Robolectric.buildActivity(JifenXiangqingActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        assertEquals("商品详情", text(item, R.id.head_title));
    }

    /** 退出登录 and confirm wipes the stored user, logs the chat out and opens login. */
    @Test
    public void logOutWipesTheUserAndTheChat() {
        // The chat login below is started so that the logout can be seen to clear getCurrentUser;
        // its callbacks are empty and are not awaited.
        signIn("13800000001", "abc123");
        EMClient.getInstance().login("1001", "abc123", new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        MainActivity main = meTab();
        // Opens a confirmation alert; its positive button confirms the logout.
        main.findViewById(R.id.fl_up).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before the checks below.
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The logout closes main, empties the DAO table, clears the singleton's user and signs the
        // chat out.
        assertTrue(main.isFinishing());
        assertTrue(new PersoninfoDao(app).queryForAll().isEmpty());
        assertNull(RWMApplication.getInstance().getPersoninfoORM());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    /** 联系我们 shows contactUs; 设置 and 安全中心 lead to their screens. */
    @Test
    public void contactSettingsAndSecurityOpenFromTheTab() {
        signIn("13800000001", "abc123");
        MainActivity main = meTab();
        LianxiActivity contact = open(main, R.id.lianxi, LianxiActivity.class);
        // The contact text is loaded from the server, so the test waits until it begins with
        // "客服电话".
        Backend.waitFor(() -> text(contact, R.id.tvContent).startsWith("客服电话"));

        SetActivity set = open(main, R.id.shezhi, SetActivity.class);
        assertEquals("设置", text(set, R.id.head_title));
        // assertOpens only checks which screen was started and builds nothing, which suffices for
        // rows whose targets aren't examined further.
        assertOpens(set, R.id.tuisong, TuisongActivity.class);
        assertOpens(set, R.id.changjianwenti, ChangjianwentiActivity.class);
        assertOpens(set, R.id.yinsi, YinsiActivity.class);
        assertOpens(set, R.id.ruzhu, RuzhuActivity.class);

        // main is clicked again; the earlier open already took its previous intent from the
        // shadow's queue, so the next one read is the intent this click started.
        AnquanzhongxinActivity security = open(main, R.id.anquan, AnquanzhongxinActivity.class);
        assertEquals("安全中心", text(security, R.id.head_title));
        assertOpens(security, R.id.xgmm, ChangePwActivity.class);
        assertOpens(security, R.id.xgtel, ChangeTelActivity.class);
        assertOpens(security, R.id.sanfang, SanfangBindActivity.class);
        assertOpens(security, R.id.zxzh, ZhuxiaozhanghaoActivity.class);
    }

    /** Push switches are kept and read back; the FAQ lists getProblem and opens a row; privacy lists permissions. */
    @Test
    public void pushSwitchesFaqAndPrivacy() {
        signIn("13800000001", "abc123");
        SetActivity set = open(meTab(), R.id.shezhi, SetActivity.class);
        TuisongActivity push = open(set, R.id.tuisong, TuisongActivity.class);
        ((SwitchButton) push.findViewById(R.id.switch1)).setChecked(true);
        ((SwitchButton) push.findViewById(R.id.switch3)).setChecked(true);
        assertTrue(app.getSharedPreferences("SP_SWITCH", Context.MODE_PRIVATE).getBoolean("switch3", false));
        // A new instance reads the stored values back: switch1 and switch3 on, and switch2, never
        // touched, off.
        TuisongActivity again = Robolectric.buildActivity(TuisongActivity.class).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.switch1)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch2)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.switch3)).isChecked());

        ChangjianwentiActivity faq = open(set, R.id.changjianwenti, ChangjianwentiActivity.class);
        RecyclerView questions = faq.findViewById(R.id.m_list_content);
        // Three questions come from the server; the idle after the wait lets the list lay out, so
        // getChildAt returns rows.
        Backend.waitFor(() -> adapterCount(questions) == 3);
        idle();
        View first = questions.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.num)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.content).getVisibility());
        // Rows start with their content hidden; clicking the title row ll_t shows it.
        first.findViewById(R.id.ll_t).performClick();
        idle();
        // The row is fetched again after the click, so the asserts read it as it is laid out after
        // the change.
        View opened = questions.getChildAt(0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.content).getVisibility());
        assertEquals("在个人中心点击个人信息，可修改头像和昵称。", ((TextView) opened.findViewById(R.id.content)).getText().toString());

        YinsiActivity privacy = open(set, R.id.yinsi, YinsiActivity.class);
        assertEquals("隐私设置", text(privacy, R.id.head_title));
        // Each permission is listed with its state; CAMERA shows as allowed because setUp granted
        // the permissions through Backend.grantPermissions.
        assertTrue(text(privacy, R.id.tvPermission).contains("CAMERA  已允许"));
    }

    /** 修改密码 (from 第三方账户绑定): a wrong old password is refused; afterwards only the new one logs in. */
    @Test
    public void changePassword() throws IOException {
        // A fresh account, because the test changes its password.
        String mobile = "13900900003";
        register(mobile);
        signIn(mobile, PASSWORD);
        AnquanzhongxinActivity security = open(meTab(), R.id.anquan, AnquanzhongxinActivity.class);
        SanfangBindActivity bind = open(security, R.id.sanfang, SanfangBindActivity.class);
        assertEquals("第三方账户绑定", text(bind, R.id.head_title));
        ChangePwActivity change = open(bind, R.id.rlpw, ChangePwActivity.class);

        // Wrong old password first: the server refuses it and the screen stays open.
        type(change, R.id.pw, "wrong123");
        type(change, R.id.pw2, "new12345");
        click(change, R.id.fl_up);
        Backend.waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());

        // Only the old password is retyped; pw2 still holds "new12345" from the first try.
        type(change, R.id.pw, PASSWORD);
        click(change, R.id.fl_up);
        Backend.waitFor(() -> "修改成功".equals(toast()));
        assertTrue(change.isFinishing());
        // A direct login shows that the new password now gives code 1 and the old one is refused.
        assertEquals(1, serverLogin(mobile, "new12345").get("code").getAsInt());
        assertEquals("Password is incorrect", serverLogin(mobile, PASSWORD).get("msg").getAsString());
    }

    /** 修改手机号: a code sent to the new mobile, then changemobile; the account then logs in with it. */
    @Test
    public void changeMobile() throws IOException {
        // Both numbers are fresh; the new one must not belong to an account yet.
        String mobile = "13900900004";
        String newMobile = "13900900005";
        register(mobile);
        signIn(mobile, PASSWORD);
        AnquanzhongxinActivity security = open(meTab(), R.id.anquan, AnquanzhongxinActivity.class);
        ChangeTelActivity change = open(security, R.id.xgtel, ChangeTelActivity.class);
        type(change, R.id.pw, newMobile);
        // The code goes to the new mobile under the event "doctor_change_mobile", and smsCode
        // reads it back with that same mobile and event.
        click(change, R.id.tvGetCode);
        Backend.waitFor(() -> "验证码发送成功!".equals(toast()));
        type(change, R.id.pw2, Backend.smsCode(newMobile, "doctor_change_mobile"));
        click(change, R.id.fl_up);
        Backend.waitFor(() -> "修改成功".equals(toast()));
        assertTrue(change.isFinishing());
        assertEquals(1, serverLogin(newMobile, PASSWORD).get("code").getAsInt());
        // The old mobile no longer names any account.
        assertEquals("Account is incorrect", serverLogin(mobile, PASSWORD).get("msg").getAsString());
    }

    /** 注销账号 and confirm: the account is gone, the user wiped, login opens; it no longer logs in. */
    @Test
    public void deleteAccountFromTheSecurityCentre() throws IOException {
        String mobile = "13900900006";
        register(mobile);
        signIn(mobile, PASSWORD);
        AnquanzhongxinActivity security = open(meTab(), R.id.anquan, AnquanzhongxinActivity.class);
        ZhuxiaozhanghaoActivity delete = open(security, R.id.zxzh, ZhuxiaozhanghaoActivity.class);
        // The login view here is the delete button; the alert's positive button confirms it.
        click(delete, R.id.login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "账号已注销".equals(toast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(delete.isFinishing());
        assertTrue(new PersoninfoDao(app).queryForAll().isEmpty());
        assertEquals("Account is incorrect", serverLogin(mobile, PASSWORD).get("msg").getAsString());
    }

    /** Account deletion's second step (its manifest entry): a wrong code is refused; the mobile's code deletes the account. */
    @Test
    public void deleteAccountWithACode() throws IOException {
        String mobile = "13900900007";
        register(mobile);
        signIn(mobile, PASSWORD);
        // Built without an intent; the screen shows the stored user's mobile, so signIn must come
        // before it.
        Zhuxiaozhanghao2Activity delete = Robolectric.buildActivity(Zhuxiaozhanghao2Activity.class).setup().get();
        assertEquals(mobile, text(delete, R.id.phone));
        click(delete, R.id.logoutCode);
        Backend.waitFor(() -> "验证码发送成功!".equals(toast()));
        String code = Backend.smsCode(mobile, "doctor_cancel_account");
        // A wrong code that can't equal the real one: "000000", or "111111" when the real code is
        // "000000".
        type(delete, R.id.editCode, "000000".equals(code) ? "111111" : "000000");
        click(delete, R.id.logout);
        Backend.waitFor(() -> "验证码不正确".equals(toast()));
        assertFalse(delete.isFinishing());

        // The real code sent under the event "doctor_cancel_account".
        type(delete, R.id.editCode, code);
        click(delete, R.id.logout);
        Backend.waitFor(() -> "账号已注销".equals(toast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(delete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new PersoninfoDao(app).queryForAll().isEmpty());
        assertEquals("Account is incorrect", serverLogin(mobile, PASSWORD).get("msg").getAsString());
    }

    /** 入驻我们 sends the form (enterUs) and closes; a user without a token is sent to login. */
    @Test
    public void joinUs() {
        signIn("13800000001", "abc123");
        SetActivity set = open(meTab(), R.id.shezhi, SetActivity.class);
        RuzhuActivity join = open(set, R.id.ruzhu, RuzhuActivity.class);
        // With only the name filled, submitting shows the age prompt at once and without a server
        // call, so no wait is needed.
        type(join, R.id.etName, "王建国");
        click(join, R.id.fl_up);
        assertEquals("请输入年龄", toast());
        type(join, R.id.etAge, "45");
        type(join, R.id.etPhone, "13800000001");
        type(join, R.id.etZhuanye, "儿科");
        type(join, R.id.etDuty, "市第一人民医院");
        // All fields are filled now, so the form goes to the server and the screen closes once it
        // answers.
        click(join, R.id.fl_up);
        Backend.waitFor(() -> "提交成功".equals(toast()));
        assertTrue(join.isFinishing());

        // Blanking the token makes a new RuzhuActivity send the user to login on submit, without
        // the form being filled.
        RWMApplication.getInstance().getPersoninfoORM().setToken("");
        RuzhuActivity signedOut = Robolectric.buildActivity(RuzhuActivity.class).setup().get();
        click(signedOut, R.id.fl_up);
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }

    /** A newer version on the server opens the update dialog; its download is written and handed to the installer. */
    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws IOException {
        signIn("13800000001", "abc123");
        // Lowers the installed versionName to 0.9 so that the server's version counts as newer; it
        // has to be set before MainActivity is built, because the check starts with that screen.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateManagerDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.title_tick)).getText().toString());
        // Shows the file size the server reports.
        assertEquals("15.6M", ((TextView) update.findViewById(R.id.fileSizeTv)).getText().toString());

        // Starts the download into the app's external Downloads folder as "meldetec.apk".
        update.findViewById(R.id.ok_down).performClick();
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "meldetec.apk");
        // Waits for the ACTION_VIEW install intent; peek leaves it in the queue, so
        // getNextStartedActivity below still returns it.
        Backend.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // The file holds exactly the bytes the backend served, read back as UTF-8.
        assertEquals("stand-in package of version 1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.meldetec.www.fileprovider/external_files/Download/meldetec.apk", install.getData().toString());
    }

    /** With no newer version on the server, no dialog shows. */
    @Test
    public void sameVersionShowsNoDialog() {
        signIn("13800000001", "abc123");
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // The appv answer arrives after the first personalCenter one; wait for both requests.
        Backend.waitFor(() -> RWMApplication.getInstance().getPersoninfoORM().getNickname().equals("王建国"));
        // Runs the main looper again and again for one second of wall time, so that late answers
        // get the chance to open a dialog before the check.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateManagerDialog);
    }

    // ---- helpers ----

    /** Logs in over HTTP and stores the user as the login screen does; the agreement is already accepted. */
    private void signIn(String mobile, String password) {
        // An IOException is rethrown unchecked, so the tests that call this need not declare it;
        // the assert prints the whole answer when the code is not 1.
        JsonObject user;
        try {
            JsonObject answer = serverLogin(mobile, password);
            assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
            user = answer.getAsJsonObject("data").getAsJsonObject("userinfo");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Backend.person turns the server's userinfo into the stored form; the table is emptied
        // before the add, so it holds only this user.
        PersonInfoORM person = Backend.person(user);
        PersoninfoDao dao = new PersoninfoDao(app);
        dao.deleteAll();
        dao.add(person);
        // Screens read the user from this singleton as well as the table, so both are set.
        RWMApplication.getInstance().setPersonInfoORM(person);
        // commit writes synchronously, so the flag is on disk before any activity reads it.
        app.getSharedPreferences("LoginTime", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
    }

    /** MainActivity with its 个人中心 tab shown. */
    private static MainActivity meTab() {
        // The tab bar's child at index 3 is the personal centre tab; the idle lets the switch to
        // it finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        idle();
        return main;
    }

    /** Clicks id on from, checks that cls was started, and shows it. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // getNextStartedActivity takes the intent from the shadow's queue, so each click is
        // checked against the intent it started.
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building with the intent gives the new screen its extras, such as an id.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Like open, but it stops after checking which screen was started.
     */
    private static void assertOpens(Activity from, int id, Class<? extends Activity> cls) {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    /** Opens the article from its manifest entry and taps 收藏. */
    private static void collect(String articleId) {
        // Reset so the wait for "收藏成功" can't match a toast left over from an earlier collect.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WenzhangDetailActivity.class).putExtra("id", articleId);
        WenzhangDetailActivity detail = Robolectric.buildActivity(WenzhangDetailActivity.class, intent).setup().get();
        click(detail, R.id.collect);
        Backend.waitFor(() -> "收藏成功".equals(toast()));
    }

    /**
     * Taps a photo row, picks 打开相册 on the sheet, and answers the gallery intent with a small PNG.
     */
    private static void pickFromGallery(Activity activity, int row) throws IOException {
        // Reset so that getLatestDialog returns the sheet opened by this click.
        ShadowDialog.reset();
        click(activity, row);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no photo sheet", sheet);
        // findText searches the sheet's view tree for the option's text.
        findText(sheet.getWindow().getDecorView(), "打开相册").performClick();
        idle();
        // The pick request is captured from the shadow and answered below through receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // A 40 by 40 magenta PNG in the app's files folder; PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File file = new File(activity.getFilesDir(), "avatar.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries a file uri to the picture, as a gallery pick would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The texts of id in the list's laid-out rows, joined by "|". */
    private static String rowTexts(RecyclerView list, int id) {
        // A RecyclerView creates its children only during layout, so this measures and lays it out
        // at exactly 480 by 4000 first; only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            // Rows without a TextView of that id are skipped; two rows titled "A" and "B" give
            // "A|B", and no rows give "".
            if (text instanceof TextView) {
                texts.append(texts.length() > 0 ? "|" : "").append(((TextView) text).getText());
            }
        }
        return texts.toString();
    }

    private static int adapterCount(RecyclerView list) {
        // Counts the adapter's data rather than the laid-out children, so rows outside the
        // laid-out area are counted; with no adapter yet it gives 0, and an adapter that isn't a
        // BaseQuickAdapter fails the cast.
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Throws if the view is missing or isn't a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The idle runs the work the click posted, so results of the click can be seen as soon as this
     * returns.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String token() {
        // Throws a NullPointerException if nobody is signed in.
        return RWMApplication.getInstance().getPersoninfoORM().getToken();
    }

    // ---- setup through the server's endpoints ----

    /** Registers mobile with PASSWORD through sendCode and registerhos. */
    private static void register(String mobile) {
        try {
            // The code is sent under the event "doctor_register", and smsCode reads it back with
            // the same mobile and event for the register call.
            assertEquals(1, serverPost("/api/sms/send", "mobile", mobile, "event", "doctor_register").get("code").getAsInt());
            JsonObject answer = serverPost("/api/doctor.hospital_users/register", "username", mobile,
                    "code", Backend.smsCode(mobile, "doctor_register"), "password", PASSWORD);
            assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject serverLogin(String mobile, String password) throws IOException {
        // The login endpoint names the mobile "account".
        return serverPost("/api/doctor.hospital_users/login", "account", mobile, "password", password);
    }

    private static JsonObject serverPost(String path, String... params) throws IOException {
        // Prefixes HttpService.IP_s, the address the app itself uses; params alternate between
        // names and values.
        return Backend.postJson(HttpService.IP_s + path, params);
    }
}
