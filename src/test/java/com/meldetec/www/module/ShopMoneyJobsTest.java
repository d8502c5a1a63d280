/*
 * Drives the merchant app under Robolectric. Each test logs a merchant in through ShopJobsSupport
 * and clicks its way from ShopMainActivity to a target screen. Each next screen is built from the
 * Intent the previous one started, using next. The test then waits on Backend until the
 * server-filled text, list size or toast appears. The private helpers chain onto each other
 * (shopTab under income, openAccountSafe under openModifyAccount), so a change near the top of the
 * navigation reaches every test below it. Tests that change account data each log in with a
 * different merchant number, so none of them shares an account.
 */
package com.meldetec.www.module;

import static com.meldetec.www.module.ShopSettingsJobsTest.idle;
import static com.meldetec.www.module.ShopSettingsJobsTest.next;
import static com.meldetec.www.module.ShopSettingsJobsTest.postForm;
import static com.meldetec.www.module.ShopSettingsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.Backend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.AccountTransferActivity;
import com.meldetec.www.data.AccountData;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.good.BindAlipayActivity;
import com.meldetec.www.module.good.RankShopActivity;
import com.meldetec.www.module.home.PersonFragment;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.module.login.LoginActivity;
import com.meldetec.www.module.login.ModifyAccountActivity;
import com.meldetec.www.module.login.ModifyAccountNextActivity;
import com.meldetec.www.module.mine.AccountSafeActivity;
import com.meldetec.www.module.mine.BindSendcodeActivity;
import com.meldetec.www.module.mine.CancelBindAlipayActivity;
import com.meldetec.www.module.mine.ChangePwActivity;
import com.meldetec.www.module.mine.ForgetPwActivity;
import com.meldetec.www.module.mine.GetMoneyActivity;
import com.meldetec.www.module.mine.HistoryListActivity;
import com.meldetec.www.module.mine.IncomeManageActivity;
import com.meldetec.www.module.mine.RecieptSettingActivity;
import com.meldetec.www.module.order.PayActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The shop keeper's dashboard, money, account security and me page, from the shop app's
 * login to its host (ShopMainActivity) against the stand-in's seed shops (each changing test its
 * own merchant).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMoneyJobsTest {

    @Before
    public void setUp() {
        // Starts the backend before each test. The two deleteAll calls then empty the stored user
        // and person info, so every login begins with no signed-in account left over from an
        // earlier test.
        Backend.start();
        new UserDao(RuntimeEnvironment.getApplication()).deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /** The shop tab: income, rank in the area (RankShopActivity lists it), money tips. */
    @Test
    public void theDashboardShowsIncomeAndRank() {
        ShopMainActivity host = shopTab("13916000001");
        // Both month and rank come from the server, so the test waits for both before it reads
        // today and area directly.
        Backend.waitFor(() -> "9300.00".equals(text(host, R.id.month)) && "1".equals(text(host, R.id.rank)));
        assertEquals("410.00", text(host, R.id.today));
        assertEquals("你在南开区的排名", text(host, R.id.area));
        // The money-tips list under the dashboard holds exactly two rows for this merchant.
        Backend.waitFor(() -> ((ListView) host.findViewById(R.id.listview)).getCount() == 2);

        host.findViewById(R.id.rank_v).performClick();
        // The Intent that host started is passed to buildActivity, so RankShopActivity gets the
        // same extras the app gave it. Every later next(...) call follows the same pattern.
        RankShopActivity rank = Robolectric.buildActivity(RankShopActivity.class, next(host, RankShopActivity.class)).setup().get();
        RecyclerView list = rank.findViewById(R.id.main_view);
        // Uses at least three rows rather than an exact count, so added seed shops in the area do
        // not break the test.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
    }

    /** 历史营收: the revenue by month. */
    @Test
    public void theRevenueHistoryListsTheMonths() {
        ShopMainActivity host = shopTab("13900000001");
        // The more_v2 tile is on the shop tab that shopTab has already opened.
        host.findViewById(R.id.more_v2).performClick();
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class, next(host, HistoryListActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.main_view);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
    }

    /** A withdrawal to the bound Alipay account lowers the balance, there and on the income page, and shows in the records. */
    @Test
    public void aWithdrawalLowersTheBalance() {
        IncomeManageActivity income = income("13916000003");
        // The seeded balance is 500.00. The later figure is derived from it: 500.00 − 120.00 =
        // 380.00.
        Backend.waitFor(() -> "￥500.00".equals(text(income, R.id.balance)));
        income.findViewById(R.id.ll_getmoney).performClick();
        GetMoneyActivity money = Robolectric.buildActivity(GetMoneyActivity.class, next(income, GetMoneyActivity.class)).setup().get();
        // Waits until the bound Alipay account is shown, because the withdrawal goes to that
        // account.
        Backend.waitFor(() -> money.findViewById(R.id.iv_aly).getVisibility() == View.VISIBLE
                && "支付宝(李**)".equals(text(money, R.id.tvali)));

        ((EditText) money.findViewById(R.id.et_des)).setText("600");
        // An amount of 600 is more than the 500.00 balance. The toast is asserted without waiting,
        // so this refusal happens inside the click, before any request.
        money.findViewById(R.id.chongzhi).performClick();
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        // Idles before the second attempt so the first click's work is done.
        idle();
        ((EditText) money.findViewById(R.id.et_des)).setText("120");
        money.findViewById(R.id.chongzhi).performClick();
        Backend.waitFor(() -> "￥380.00".equals(text(money, R.id.balance)));

        // A fresh IncomeManageActivity with no Intent loads the balance again from the server.
        // This shows the withdrawal outlasted GetMoneyActivity.
        IncomeManageActivity again = Robolectric.buildActivity(IncomeManageActivity.class).setup().get();
        Backend.waitFor(() -> "￥380.00".equals(text(again, R.id.balance)));
        again.findViewById(R.id.ll_records).performClick();
        AccountTransferActivity records = Robolectric.buildActivity(AccountTransferActivity.class, next(again, AccountTransferActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.main_view);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Record 0 is the withdrawal just made. Its type is "1" and its amount is the 120.00 that
        // was typed.
        AccountData.DataBean first = (AccountData.DataBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("1", first.getAction_type());
        assertEquals("120.00", first.getAmount());
    }

    /** BindAlipayActivity → CancelBindAlipayActivity: a code to the account's phone unbinds Alipay. */
    @Test
    public void alipayIsUnbound() {
        IncomeManageActivity income = income("13916000006");
        income.findViewById(R.id.ll_alipay).performClick();
        BindAlipayActivity bound = Robolectric.buildActivity(BindAlipayActivity.class, next(income, BindAlipayActivity.class)).setup().get();
        // Waits for the bound account's masked holder name before unbinding.
        Backend.waitFor(() -> "王**".equals(text(bound, R.id.name)));
        bound.findViewById(R.id.bind).performClick();
        CancelBindAlipayActivity cancel = Robolectric.buildActivity(CancelBindAlipayActivity.class, next(bound, CancelBindAlipayActivity.class)).setup().get();
        // CancelBindAlipayActivity sends the code when it opens. The test waits for that toast so
        // that smsCode can read a code that has been issued.
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) cancel.findViewById(R.id.code)).setText(Backend.smsCode("13916000006", "merchant"));
        cancel.findViewById(R.id.login).performClick();
        // The success toast is read only after the screen finishes, because finishing comes after
        // the server accepts the code.
        Backend.waitFor(cancel::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());

        income.findViewById(R.id.ll_getmoney).performClick();
        GetMoneyActivity money = Robolectric.buildActivity(GetMoneyActivity.class, next(income, GetMoneyActivity.class)).setup().get();
        // The same income page opens GetMoneyActivity again. gobindal is shown only when no Alipay
        // account is bound, so this proves the unbind.
        Backend.waitFor(() -> money.findViewById(R.id.gobindal).getVisibility() == View.VISIBLE);
    }

    /**
     * BindSendcodeActivity: after the code, Alipay gives no authorisation and WeChat can't be used
     * here; an authorisation made up and handed to the screen is refused by the server.
     */
    @Test
    public void bindingAnAccountIsNotDoneHere() throws ReflectiveOperationException {
        IncomeManageActivity income = income("13916000002");
        income.findViewById(R.id.ll_getmoney).performClick();
        GetMoneyActivity money = Robolectric.buildActivity(GetMoneyActivity.class, next(income, GetMoneyActivity.class)).setup().get();
        // This merchant has no Alipay account, so the bind button is offered.
        Backend.waitFor(() -> money.findViewById(R.id.gobindal).getVisibility() == View.VISIBLE);
        money.findViewById(R.id.gobindal).performClick();
        BindSendcodeActivity alipay = Robolectric.buildActivity(BindSendcodeActivity.class, next(money, BindSendcodeActivity.class)).setup().get();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) alipay.findViewById(R.id.code)).setText(Backend.smsCode("13916000002", "merchant"));
        alipay.findViewById(R.id.login).performClick();
        // The real Alipay call returns no authorisation under test, so the screen shows this
        // failure toast.
        Backend.waitFor(() -> "授权失败!".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> madeUp = new HashMap<>();
        madeUp.put("resultStatus", "9000");
        madeUp.put("result", "success=true&result_code=200&auth_code=A0001&user_id=2088000000000001");
        // Reaches the private mHandler by reflection. It then posts message 2 with a result map
        // shaped like an Alipay success, as if the SDK had answered.
        Field handler = BindSendcodeActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(alipay)).obtainMessage(2, madeUp).sendToTarget();
        // The server rejects the invented auth_code. The toast has no "!", so it is a different
        // toast from the one matched above.
        Backend.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(alipay.isFinishing());

        // Idles and clears the toasts so the next wait for "验证码发送成功!" cannot match the one from
        // the Alipay screen.
        idle();
        ShadowToast.reset();
        money.findViewById(R.id.gobindwx).performClick();
        BindSendcodeActivity wechat = Robolectric.buildActivity(BindSendcodeActivity.class, next(money, BindSendcodeActivity.class)).setup().get();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) wechat.findViewById(R.id.code)).setText(Backend.smsCode("13916000002", "merchant"));
        wechat.findViewById(R.id.login).performClick();
        // Under test the WeChat login ends as cancelled, which gives this toast.
        Backend.waitFor(() -> "取消授权".equals(ShadowToast.getTextOfLatestToast()));
        // Calls the screen's onComplete directly with a Wechat whose PlatformDb returns "made-up-"
        // plus the key for every key. This sends a believable user-info result to the server.
        wechat.onComplete(new Wechat(wechat) {
            @Override
            public PlatformDb getDb() {
                return new PlatformDb() {
                    @Override
                    public String get(String key) {
                        return "made-up-" + key;
                    }

                    @Override
                    public String getUserName() {
                        return "made-up";
                    }
                };
            }
        }, Platform.ACTION_USER_INFOR, new HashMap<>());
        Backend.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, so the user can try again.
        assertFalse(wechat.isFinishing());
    }

    /** PayActivity: openVip gives an order, Alipay leaves it unpaid. */
    @Test
    public void aPaymentStaysUnpaid() {
        ShopJobsSupport.login("13900000001");
        // The amount is passed in extra "d". It shows as "30.0" because it is a double formatted
        // as text.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("d", 30.0)).setup().get();
        assertEquals("30.0", text(pay, R.id.sum_price));
        pay.findViewById(R.id.btn_sure).performClick();
        Backend.waitFor(() -> "订单支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment the pay button is enabled again, so the order can be retried.
        assertTrue(pay.findViewById(R.id.btn_sure).isEnabled());
    }

    /** AccountSafeActivity → ChangePwActivity: a wrong old password is refused, the new one signs in. */
    @Test
    public void aChangedPasswordSignsIn() {
        AccountSafeActivity safe = openAccountSafe("13916000004");
        safe.findViewById(R.id.rl_pw).performClick();
        ChangePwActivity change = Robolectric.buildActivity(ChangePwActivity.class, next(safe, ChangePwActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.oldpw)).setText("abc999");
        ((EditText) change.findViewById(R.id.newpw)).setText("new456");
        ((EditText) change.findViewById(R.id.newpw2)).setText("new456");
        // "abc999" is not the account's password, so the save is refused and the screen stays
        // open.
        change.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        idle();
        ((EditText) change.findViewById(R.id.oldpw)).setText("abc123");
        change.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logs in straight through postForm: code 100 for the new password, and 103 for the old
        // one.
        assertEquals(100, postForm("/api/Login/login", "type", "1", "telphone", "13916000004", "password", "new456").get("code").getAsInt());
        assertEquals(103, postForm("/api/Login/login", "type", "1", "telphone", "13916000004", "password", "abc123").get("code").getAsInt());
    }

    /** ChangePwActivity's 忘记密码 → ForgetPwActivity: a code to the account's phone, then findPwd. */
    @Test
    public void aForgottenPasswordIsReset() {
        AccountSafeActivity safe = openAccountSafe("13916000007");
        safe.findViewById(R.id.rl_pw).performClick();
        ChangePwActivity change = Robolectric.buildActivity(ChangePwActivity.class, next(safe, ChangePwActivity.class)).setup().get();
        change.findViewById(R.id.forget_pw).performClick();
        ForgetPwActivity forget = Robolectric.buildActivity(ForgetPwActivity.class, next(change, ForgetPwActivity.class)).setup().get();
        // ForgetPwActivity is filled in with the account's phone, and it sends a code to it on
        // opening.
        assertEquals("13916000007", text(forget, R.id.tel));
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.code)).setText(Backend.smsCode("13916000007", "merchant"));
        ((EditText) forget.findViewById(R.id.newpw)).setText("reset789");
        ((EditText) forget.findViewById(R.id.newpw2)).setText("reset789");
        // Idles so the code-sent work is done before saving.
        idle();
        forget.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(forget::isFinishing);
        assertEquals(100, postForm("/api/Login/login", "type", "1", "telphone", "13916000007", "password", "reset789").get("code").getAsInt());
    }

    /** ModifyAccountActivity → ModifyAccountNextActivity: the account moves to a new phone, then signs in again. */
    @Test
    public void theAccountMovesToANewPhone() {
        // openModifyAccount returns only after the code to the old phone was sent, so smsCode can
        // read it.
        ModifyAccountActivity check = openModifyAccount("13916000005");
        ((EditText) check.findViewById(R.id.code)).setText(Backend.smsCode("13916000005", "merchant"));
        check.findViewById(R.id.login).performClick();
        ModifyAccountNextActivity next = Robolectric.buildActivity(ModifyAccountNextActivity.class, next(check, ModifyAccountNextActivity.class)).setup().get();

        // Clears the toasts so the code toast for the old phone cannot satisfy the wait for the
        // new phone's code.
        ShadowToast.reset();
        ((EditText) next.findViewById(R.id.account)).setText("13916009905");
        next.findViewById(R.id.tv_get_code_reg).performClick();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) next.findViewById(R.id.code)).setText(Backend.smsCode("13916009905", "merchant"));
        idle();
        next.findViewById(R.id.login).performClick();
        // Moving the phone sends the app to LoginActivity and clears the signed-in user. The
        // password is unchanged, so "abc123" now logs in with the new phone.
        next(next, LoginActivity.class);
        assertNull(RWMApplication.getInstance().getUserORM());
        assertEquals(100, postForm("/api/Login/login", "type", "1", "telphone", "13916009905", "password", "abc123").get("code").getAsInt());
    }

    /** ModifyAccountActivity: once the countdown ends, 重新发送 sends a new code to the account's phone. */
    @Test
    public void theCodeIsSentAgainAfterTheCountdown() {
        ModifyAccountActivity check = openModifyAccount("13916000001");
        // Advances the main looper's clock by 61 seconds so the resend countdown runs out without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(check, R.id.tv_get_code_reg));

        // Clears the toast left from the code sent on opening, so only the resent code's toast can
        // match.
        ShadowToast.reset();
        check.findViewById(R.id.tv_get_code_reg).performClick();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The me tab: shop state and hours, WeChat binding, the update check (an older installed
     * version is offered the update, which opens the unknown-sources settings page), 接单设置, log out.
     */
    @Test
    public void theMePageShowsTheShopAndLogsOut() {
        ShopMainActivity host = ShopJobsSupport.shop("13900000001");
        host.findViewById(R.id.tab_person).performClick();
        // The test waits for both the WeChat state and a non-empty shop state, because both load
        // after the me tab is selected.
        Backend.waitFor(() -> "未绑定".equals(text(host, R.id.wx_state)) && !text(host, R.id.shopstate).isEmpty());
        assertEquals("(08:00 - 22:00)", text(host, R.id.open_time));
        host.findViewById(R.id.rl_update).performClick();
        Backend.waitFor(() -> "已经是最新版了!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.updateOpensInstallGrant(host, R.id.rl_update));

        // Idles between the update check and the next click, so that work is done first.
        idle();
        host.findViewById(R.id.jiedan).performClick();
        RecieptSettingActivity reciept = Robolectric.buildActivity(RecieptSettingActivity.class, next(host, RecieptSettingActivity.class)).setup().get();
        // The order-taking screen shows the same shop state as the me tab.
        Backend.waitFor(() -> text(host, R.id.shopstate).equals(text(reciept, R.id.state_dianpu)));

        idle();
        host.findViewById(R.id.logout).performClick();
        // Logging out starts LoginActivity, finishes the host and leaves no signed-in user.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertNull(RWMApplication.getInstance().getUserORM());
    }

    /** A shop-state answer that comes after the shop app has closed is dropped, with no crash. */
    @Test
    public void aShopStateAnswerAfterTheAppClosedIsDropped() throws InterruptedException {
        // Keeps the controller so the host can be destroyed while a request is still out.
        ActivityController<ShopMainActivity> controller = Robolectric.buildActivity(ShopMainActivity.class, ShopJobsSupport.login("13900000001")).setup();
        ShopMainActivity host = controller.get();
        host.findViewById(R.id.tab_person).performClick();
        Backend.waitFor(() -> "未绑定".equals(text(host, R.id.wx_state)) && !text(host, R.id.shopstate).isEmpty());
        // Any uncaught exception, from any thread, is stored here instead of being lost. A crash
        // on a background thread would not otherwise fail the test.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // Finds the me tab's PersonFragment and starts a shop-state request on it.
            for (Fragment tab : host.getSupportFragmentManager().getFragments()) {
                if (tab instanceof PersonFragment) {
                    ((PersonFragment) tab).statusShop();
                }
            }
            // Destroys the host before the answer can arrive.
            controller.pause().stop().destroy();
            // Keeps idling every 20 ms for about one second, so a late answer reaches the main
            // looper after the host is gone.
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                idle();
            }
        } finally {
            // Puts the earlier handler back even if the loop throws, so later tests keep normal
            // crash reporting.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    /** The merchant logs in and goes to the shop tab. */
    private static ShopMainActivity shopTab(String telphone) {
        // Opens the shop tab, then idles so its data loads before a caller clicks a tile.
        ShopMainActivity host = ShopJobsSupport.shop(telphone);
        host.findViewById(R.id.tab_manage).performClick();
        idle();
        return host;
    }

    /** The shop tab's 钱包 tile. */
    private static IncomeManageActivity income(String telphone) {
        ShopMainActivity host = shopTab(telphone);
        host.findViewById(R.id.ll_bag).performClick();
        // Opens IncomeManageActivity from the Intent the 钱包 tile started.
        return Robolectric.buildActivity(IncomeManageActivity.class, next(host, IncomeManageActivity.class)).setup().get();
    }

    /** The me tab's 账号安全 row. */
    /** The account row of the account-safety page opens ModifyAccountActivity, returned once it has sent its code to telphone. */
    private static ModifyAccountActivity openModifyAccount(String telphone) {
        AccountSafeActivity safe = openAccountSafe(telphone);
        // Waits until the page shows the account's phone before clicking the account row.
        Backend.waitFor(() -> telphone.equals(text(safe, R.id.tel)));
        safe.findViewById(R.id.rl_account).performClick();
        ModifyAccountActivity check = Robolectric.buildActivity(ModifyAccountActivity.class, next(safe, ModifyAccountActivity.class)).setup().get();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        return check;
    }

    /**
     * Logs the merchant in, switches to the me tab and opens the account-safety page from its
     * anquan row. openModifyAccount and the two password tests build on this.
     */
    private static AccountSafeActivity openAccountSafe(String telphone) {
        ShopMainActivity host = ShopJobsSupport.shop(telphone);
        host.findViewById(R.id.tab_person).performClick();
        idle();
        host.findViewById(R.id.anquan).performClick();
        return Robolectric.buildActivity(AccountSafeActivity.class, next(host, AccountSafeActivity.class)).setup().get();
    }
}
