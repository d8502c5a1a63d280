/*
 * Exercises the reward app's jobs: the task hall and task log with paging, ad and free-trial
 * submissions, the team, VIP and promotion screens, wallet transfers and withdrawals, head uploads
 * and sign-out, the update check, and the password screens. Tests sign in either a fresh user
 * through LotteryUser or the seed doctor 13800000001 through signInSeedDoctor, which both store
 * the person in PersoninfoDao and RWMApplication where the app reads it. Screens are chained with
 * this class's next, which idles the main looper first, and list contents are counted through
 * rowsOf on the BaseQuickAdapter's data rather than on laid-out children. pickFromGallery answers
 * the photo sheet and image request that each head or picture upload goes through.
 */
package com.meldetec.www.baping;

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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.TaskListData;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.net.HttpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/** The reward app's jobs, run from its host or the screens' manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        new PersoninfoDao(app).deleteAll();
        // Both the stored doctor and the reward user are cleared, in the database and in
        // RWMApplication, so no test inherits an earlier session.
        new UserDao(app).deleteAll();
        RWMApplication.getInstance().setUserORM(null);
        // Several waits poll the latest toast or dialog, so these are reset to stop one left by an
        // earlier test from matching.
        ShadowToast.reset();
        ShadowDialog.reset();
    }

    /** Task hall → a hall's list → a task → accept; the task then shows in the task log. */
    @Test
    public void acceptedTaskShowsInTheTaskLog() throws Exception {
        LotteryUser.signIn(app);
        ChoujiangMainActivity host = Robolectric.buildActivity(ChoujiangMainActivity.class).setup().get();
        ((ViewGroup) host.findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.b1).performClick();
        TaskTypeActivity halls = next(host, TaskTypeActivity.class);
        // Button a opens the senior hall, whose head title the assertion below reads.
        halls.findViewById(R.id.a).performClick();
        TaskListActivity list = next(halls, TaskListActivity.class);
        RecyclerView rows = list.findViewById(R.id.main_view);
        // Ten or more rows means the first page has loaded.
        Backend.waitFor(() -> rowsOf(rows) >= 10);
        assertEquals("高级任务大厅", text(list, R.id.head_title));

        // Nothing is laid out by itself here; measuring and laying the list out at 1000×4000
        // attaches item views, so getChildAt returns the first row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        View first = rows.getChildAt(0);
        String title = ((TextView) first.findViewById(R.id.name)).getText().toString();
        // A task not yet accepted reads 未领取.
        assertEquals("未领取", ((TextView) first.findViewById(R.id.state)).getText().toString());
        first.performClick();
        TaskInfoActivity info = next(list, TaskInfoActivity.class);
        Backend.waitFor(() -> text(info, R.id.head_title).startsWith("高级vip任务("));
        // fl_up accepts the task; waitUntilTaken then waits for the confirmation dialog.
        info.findViewById(R.id.fl_up).performClick();
        waitUntilTaken();

        TaskLogListActivity log = Robolectric.buildActivity(TaskLogListActivity.class).setup().get();
        RecyclerView logRows = log.findViewById(R.id.main_view);
        // The fresh user has accepted one task, so the log holds exactly one row.
        Backend.waitFor(() -> rowsOf(logRows) == 1);
        logRows.measure(0, 0);
        logRows.layout(0, 0, 1000, 2000);
        assertEquals(title, ((TextView) logRows.getChildAt(0).findViewById(R.id.name1)).getText().toString());
        // An accepted task with nothing handed in yet reads 未提交.
        assertEquals("未提交", ((TextView) logRows.getChildAt(0).findViewById(R.id.name2)).getText().toString());
    }

    /** The task log, left after its second page loaded, reloads on return without repeating rows. */
    @Test
    public void taskLogReloadsWithoutRepeatsOnReturn() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        // Eleven tasks are taken through direct calls, one more than the log's first page of 10,
        // so a second page must load.
        for (String tid : new String[] {"701", "703", "704", "705", "707", "708", "709", "711", "712", "713", "715"}) {
            user.ask(HttpService.acceptTask, "tid", tid);
        }
        ActivityController<TaskLogListActivity> controller = Robolectric.buildActivity(TaskLogListActivity.class).setup();
        RecyclerView logRows = controller.get().findViewById(R.id.main_view);
        Backend.waitFor(() -> rowsOf(logRows) == 10);
        // A list tall enough to show its end makes the adapter load page 2, bringing the count to
        // 11.
        logRows.measure(0, 0);
        logRows.layout(0, 0, 1000, 4000);
        Backend.waitFor(() -> rowsOf(logRows) == 11);
        // Pause and resume make the log reload from page 1; waiting first for a count other than
        // 11 proves the reload began.
        controller.pause().resume();
        Backend.waitFor(() -> rowsOf(logRows) != 11);
        // The layout is repeated on each poll because page 2 only loads once the list's end is
        // laid out again.
        Backend.waitFor(() -> {
            logRows.measure(0, 0);
            logRows.layout(0, 0, 1000, 4000);
            return rowsOf(logRows) == 11;
        });
        // Backend.settle lets any pending answers land, so a late, repeated page would show in the
        // count.
        Backend.settle();
        assertEquals(11, rowsOf(logRows));
    }

    /** A task taken after a second page has loaded reads 已领取 on return, and no row repeats. */
    @Test
    public void takenTaskReadsTakenOnReturnToThePagedList() throws Exception {
        LotteryUser.signIn(app);
        TaskTypeActivity halls = Robolectric.buildActivity(TaskTypeActivity.class).setup().get();
        halls.findViewById(R.id.a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is built from the hall's intent through a controller instead of next, so it can
        // later be paused and resumed.
        ActivityController<TaskListActivity> controller = Robolectric.buildActivity(TaskListActivity.class,
                shadowOf(halls).getNextStartedActivity()).setup();
        TaskListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.main_view);
        Backend.waitFor(() -> rowsOf(rows) >= 10);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // After the layout a second page loads, bringing the count to 12.
        Backend.waitFor(() -> rowsOf(rows) == 12);

        rows.getChildAt(0).performClick();
        TaskInfoActivity info = next(list, TaskInfoActivity.class);
        Backend.waitFor(() -> text(info, R.id.head_title).startsWith("高级vip任务("));
        info.findViewById(R.id.fl_up).performClick();
        waitUntilTaken();
        // Returning to the list reloads it; the first row must then read 已领取.
        controller.pause().resume();
        Backend.waitFor(() -> {
            // The layout is redone on each poll so that row 0's view is bound to the reloaded
            // data.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 4000);
            return "已领取".equals(((TextView) rows.getChildAt(0).findViewById(R.id.state)).getText().toString());
        });
        // Every id in the adapter's data must be distinct; HashSet.add returns false on a repeat,
        // failing the assertion.
        Set<String> ids = new HashSet<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            assertTrue(ids.add(((TaskListData.DataBean) row).getId()));
        }
    }

    /**
     * An ad task with an uploaded picture goes to its payment step, and Alipay leaves it
     * unpaid; a free-trial application shows in the records, unpaid.
     */
    @Test
    public void adTaskAndFreeTrialStayUnpaid() throws Exception {
        LotteryUser.signIn(app);
        grantPhotoPermissions();
        ChoujiangMainActivity host = Robolectric.buildActivity(ChoujiangMainActivity.class).setup().get();
        ((ViewGroup) host.findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // b2 on the task tab opens the submit-task kinds; a picks the ad kind.
        host.findViewById(R.id.b2).performClick();
        SubmitTaskTypeActivity kinds = next(host, SubmitTaskTypeActivity.class);
        kinds.findViewById(R.id.a).performClick();
        AddAdActivity add = next(kinds, AddAdActivity.class);
        GridView grid = add.findViewById(R.id.my_gridview);
        // Clicking through performItemClick with the adapter's own view for position 0 hits the
        // add cell without the grid being laid out.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        pickFromGallery(add);
        // A count of 2 is the picked picture plus the add cell.
        Backend.waitFor(() -> grid.getAdapter().getCount() == 2);
        type(add, R.id.name, "关注我们");
        type(add, R.id.des, "关注后截图");
        type(add, R.id.zhihang, "1.5");
        type(add, R.id.cardnum, "4");
        // 1.5 per completion × 4 completions = 6; the regex drops a trailing .0 or .00 so either
        // format of the total passes.
        assertEquals("6", text(add, R.id.total).replaceAll("\\.0+$", ""));
        add.findViewById(R.id.send).performClick();
        Backend.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        SendTaskTwoActivity pay = next(add, SendTaskTwoActivity.class);
        assertEquals("6", text(pay, R.id.total));
        // Paying through Alipay fails here, which toasts 订单支付失败! and leaves the payment screen
        // open.
        pay.findViewById(R.id.send).performClick();
        Backend.waitFor(() -> "订单支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pay.isFinishing());

        MianfeiLingyongActivity trial = Robolectric.buildActivity(MianfeiLingyongActivity.class).setup().get();
        Backend.waitFor(() -> text(trial, R.id.title).equals("试用装面霜"));
        type(trial, R.id.name, "张三");
        type(trial, R.id.tel, "13912345678");
        type(trial, R.id.address, "天津市和平区1号");
        // The trial's payment ends with the same toast as the ad's, so it is reset first or the
        // wait would pass at once.
        ShadowToast.reset();
        trial.findViewById(R.id.send).performClick();
        Backend.waitFor(() -> "订单支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        // image_sure opens the application records, where the trial shows unpaid.
        trial.findViewById(R.id.image_sure).performClick();
        LingyongListActivity records = next(trial, LingyongListActivity.class);
        RecyclerView rows = records.findViewById(R.id.main_view);
        Backend.waitFor(() -> rowsOf(rows) == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("试用装面霜", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("未支付", ((TextView) rows.getChildAt(0).findViewById(R.id.price)).getText().toString());
    }

    /** An ad task's price typed from its decimal point on leaves the total at 0 until it is a number. */
    @Test
    public void adTaskPriceMayStartWithAPoint() throws Exception {
        LotteryUser.signIn(app);
        Robolectric.buildActivity(ChoujiangMainActivity.class).setup();
        AddAdActivity add = Robolectric.buildActivity(AddAdActivity.class).setup().get();
        // A lone decimal point is not yet a number, so the total stays 0.
        type(add, R.id.zhihang, ".");
        assertEquals("0", text(add, R.id.total));
        // 0.5 × 4 = 2, so a price starting with its point is read as a number once digits follow.
        type(add, R.id.zhihang, ".5");
        type(add, R.id.cardnum, "4");
        assertEquals("2", text(add, R.id.total).replaceAll("\\.0+$", ""));
    }

    /** Team counts → a level's counts → its list; VIP stays unpaid; the promotion code and link. */
    @Test
    public void teamVipAndPromotionCode() throws Exception {
        signInSeedDoctor();
        MyTeamAAAActivity team = Robolectric.buildActivity(MyTeamAAAActivity.class).setup().get();
        // The seed doctor's team counts are 4 and 1; waiting on the first waits for the answer.
        Backend.waitFor(() -> text(team, R.id.tv_a_num).equals("4人"));
        assertEquals("1人", text(team, R.id.tv_b_num));
        team.findViewById(R.id.a).performClick();
        MyTeamBBBctivity level = next(team, MyTeamBBBctivity.class);
        Backend.waitFor(() -> text(level, R.id.tv_a_num).equals("1人"));
        assertEquals("1人", text(level, R.id.tv_b_num));
        assertEquals("2人", text(level, R.id.tv_c_num));
        // Level c shows 2人, matching the 2 rows of the list it opens.
        level.findViewById(R.id.c).performClick();
        MyTeamListActivity members = next(level, MyTeamListActivity.class);
        RecyclerView rows = members.findViewById(R.id.main_view);
        Backend.waitFor(() -> rowsOf(rows) == 2);

        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // gjhy selects senior membership, which changes the me button's text; idling lets that
        // change run.
        vip.findViewById(R.id.gjhy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确认开通高级会员", text(vip, R.id.me));
        vip.findViewById(R.id.me).performClick();
        // Opening VIP goes through the same Alipay payment, which fails, so nothing is paid.
        Backend.waitFor(() -> "订单支付失败!".equals(ShadowToast.getTextOfLatestToast()));

        TuiguangActivity code = Robolectric.buildActivity(TuiguangActivity.class).setup().get();
        // Six text views x1 to x6 together show the code; the last one filled means the answer has
        // arrived.
        Backend.waitFor(() -> !text(code, R.id.x6).isEmpty());
        String myCode = text(code, R.id.x1) + text(code, R.id.x2) + text(code, R.id.x3)
                + text(code, R.id.x4) + text(code, R.id.x5) + text(code, R.id.x6);
        code.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the invitation link for that code on the clipboard.
        assertEquals("/invite?code=" + myCode, clipboard.getText().toString());
    }

    /** The own code and its image; a long press saves the image to the gallery's folder. */
    @Test
    public void ownCodeImageIsSaved() throws Exception {
        LotteryUser.signIn(app);
        ZizhuTuiguangActivity own = Robolectric.buildActivity(ZizhuTuiguangActivity.class).setup().get();
        Backend.waitFor(() -> text(own, R.id.code).startsWith("我的推广码："));
        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "ningjing");
        // The folder may not exist before the first save, so a missing folder counts as 0 files.
        int before = folder.exists() ? folder.list().length : 0;
        own.findViewById(R.id.longc).performLongClick();
        // The screen's toast comes through a message sent 1 ms later: let the clock move on.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
            return "保存图片成功!".equals(ShadowToast.getTextOfLatestToast());
        });
        // Exactly one new file must appear in the folder.
        assertEquals(before + 1, folder.list().length);
        // The picture is a QR code of this user's invitation link.
        assertEquals("/invite?code=" + text(own, R.id.code).substring("我的推广码：".length()), Backend.qrText(folder.listFiles()[0]));
    }

    /** 城主 asks to upgrade first and shows its dialog; 如何赚佣 opens. */
    @Test
    public void staticPromotionScreensOpen() {
        ChengzhuActivity lord = Robolectric.buildActivity(ChengzhuActivity.class).setup().get();
        assertEquals("城主", text(lord, R.id.head_title));
        lord.findViewById(R.id.me).performClick();
        // The me button on 城主 only toasts, since the user has not upgraded.
        assertEquals("请先升级为城主!", ShadowToast.getTextOfLatestToast());
        lord.findViewById(R.id.sure).performClick();
        // The sure button shows a dialog that must still be open after the click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RuheZuanyongActivity how = Robolectric.buildActivity(RuheZuanyongActivity.class).setup().get();
        assertEquals("如何赚佣", text(how, R.id.head_title));
    }

    /** The me tab's balance; a transfer leaves it and shows in the transfer record; a withdrawal's detail. */
    @Test
    public void transferShowsInTheRecordAndWithdrawalOpens() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        ChoujiangMainActivity host = meTab();
        // A fresh user's balance reads 200 on the me tab once its answer arrives; a normal user
        // shows 普通用户.
        Backend.waitFor(() -> text(host, R.id.all).equals("200"));
        assertEquals("普通用户", text(host, R.id.shopstate));

        ZhuanzhangActivity transfer = Robolectric.buildActivity(ZhuanzhangActivity.class).setup().get();
        // The transfer goes to 13800000002; the SMS code for event reward on that number is read
        // back from Backend.
        type(transfer, R.id.tel, "13800000002");
        transfer.findViewById(R.id.tv_get_code_reg).performClick();
        Backend.waitFor(() -> Backend.smsCode("13800000002", "reward") != null);
        type(transfer, R.id.sms, Backend.smsCode("13800000002", "reward"));
        transfer.findViewById(R.id.fl_up).performClick();
        // A successful transfer finishes the screen, which is what the test waits on.
        Backend.waitFor(transfer::isFinishing);
        ZhuanzhangListActivity record = Robolectric.buildActivity(ZhuanzhangListActivity.class).setup().get();
        RecyclerView rows = record.findViewById(R.id.main_view);
        Backend.waitFor(() -> rowsOf(rows) == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The record shows the 110 sent; 200 − 110 = 90 is the income the server then reports.
        assertEquals("-￥110", ((TextView) rows.getChildAt(0).findViewById(R.id.price)).getText().toString());
        assertEquals("90", LotteryUser.call(HttpService.getUserInfo, "token", user.token)
                .getAsJsonObject("data").get("income").getAsString());

        // The seed doctor owns the seeded withdrawals, so the session switches to him; his list
        // holds 3.
        signInSeedDoctor();
        GetMoneyListActivity withdrawals = Robolectric.buildActivity(GetMoneyListActivity.class).setup().get();
        RecyclerView lines = withdrawals.findViewById(R.id.main_view);
        Backend.waitFor(() -> rowsOf(lines) == 3);
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 2000);
        // The second withdrawal is under review (审核中) and its amount is ￥50.
        lines.getChildAt(1).performClick();
        GetMoneyDetailActivity detail = next(withdrawals, GetMoneyDetailActivity.class);
        Backend.waitFor(() -> text(detail, R.id.state).equals("审核中"));
        assertEquals("￥50", text(detail, R.id.price));
    }

    /**
     * A picked photo becomes the me tab's head; log out signs the user out, so the app
     * reopened shows no wallet.
     */
    @Test
    public void headUploadShowsAndLogOutSignsTheUserOut() throws Exception {
        LotteryUser.signIn(app);
        grantPhotoPermissions();
        ChoujiangMainActivity host = meTab();
        Backend.waitFor(() -> text(host, R.id.all).equals("200"));
        ImageView head = host.findViewById(R.id.servicelist_header);
        // The placeholder is kept so the wait can tell when the uploaded picture has replaced it.
        Drawable placeholder = head.getDrawable();
        head.performClick();
        pickFromGallery(host);
        Backend.waitFor(() -> head.getDrawable() != null && head.getDrawable() != placeholder);
        // The upload also stores the new head's name on the reward user in RWMApplication.
        assertNotNull(RWMApplication.getInstance().getUserORM().getHead_pic());

        // Logout finishes the host, starts LoginActivity, and clears both users in RWMApplication
        // and the stored doctor rows.
        host.findViewById(R.id.logout).performClick();
        Backend.waitFor(host::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(RWMApplication.getInstance().getUserORM());
        assertNull(RWMApplication.getInstance().getPersoninfoORM());
        assertEquals(0, new PersoninfoDao(app).queryForAll().size());
        ChoujiangMainActivity again = meTab();
        // No answer shows: give the app's request its time, then read the balance.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // The looper is idled every 20 ms for a second of wall time, so any late answer would
            // have run before the empty balance is checked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text(again, R.id.all).isEmpty());
    }

    /**
     * The me tab is the signed-in doctor's: an uploaded head stays when the app opens again, a
     * second doctor sees his own phone and head, and the first one's comes back when he signs in again.
     */
    @Test
    public void meTabFollowsTheSignedInDoctor() throws Exception {
        LotteryUser first = LotteryUser.signIn(app);
        grantPhotoPermissions();
        ChoujiangMainActivity host = meTab();
        // The me tab's name field shows the signed-in doctor's mobile.
        assertEquals(first.mobile, text(host, R.id.servicelist_thr_name));
        ImageView head = host.findViewById(R.id.servicelist_header);
        Drawable placeholder = head.getDrawable();
        head.performClick();
        pickFromGallery(host);
        Backend.waitFor(() -> head.getDrawable() != null && head.getDrawable() != placeholder);
        // The uploaded head's name is kept to check that it survives a reopen and a change of
        // doctor.
        String uploaded = RWMApplication.getInstance().getUserORM().getHead_pic();
        // It is the doctor's picture too (the one 资料 shows), so the app opened again keeps it.
        meTab();
        // A second host reads the same head back, and the doctor's avatar is that name under
        // /uploads/.
        assertEquals(uploaded, RWMApplication.getInstance().getUserORM().getHead_pic());
        assertEquals("/uploads/" + uploaded, RWMApplication.getInstance().getPersoninfoORM().getAvatar());

        signInSeedDoctor();
        ChoujiangMainActivity second = meTab();
        assertEquals("13800000001", text(second, R.id.servicelist_thr_name));
        // The seed doctor's own head is avatar/1001.png, not the first doctor's upload.
        assertEquals("avatar/1001.png", RWMApplication.getInstance().getUserORM().getHead_pic());

        // The first doctor is set back into RWMApplication from Backend.login, without the
        // database; the new host must show his mobile and uploaded head.
        RWMApplication.getInstance().setPersonInfoORM(Backend.login(first.mobile));
        ChoujiangMainActivity again = meTab();
        assertEquals(first.mobile, text(again, R.id.servicelist_thr_name));
        assertEquals(uploaded, RWMApplication.getInstance().getUserORM().getHead_pic());
    }

    /** The app opened with nobody signed in shows the doctor who then signs in. */
    @Test
    public void appOpenedSignedOutFollowsTheDoctorWhoSignsIn() throws Exception {
        // No doctor is set when the host is built, so it opens signed out.
        RWMApplication.getInstance().setPersonInfoORM(null);
        ActivityController<ChoujiangMainActivity> controller = Robolectric.buildActivity(ChoujiangMainActivity.class).setup();
        // The host is paused while the seed doctor signs in; resume must pick him up and show his
        // mobile.
        controller.pause();
        signInSeedDoctor();
        controller.resume();
        meTab(controller.get());
        assertEquals("13800000001", text(controller.get(), R.id.servicelist_thr_name));
    }

    /** A head upload that the server refuses (the session has ended) closes its progress dialog, on the me tab and in 资料. */
    @Test
    public void aRefusedHeadUploadClosesItsDialog() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        grantPhotoPermissions();
        ChoujiangMainActivity host = meTab();
        Backend.waitFor(() -> text(host, R.id.all).equals("200"));
        // The real token is kept so that 资料 can be opened with it later.
        String token = RWMApplication.getInstance().getPersoninfoORM().getToken();
        // A token the server does not accept makes the upload refused; the dialog must close after
        // the failure toast.
        RWMApplication.getInstance().getPersoninfoORM().setToken("ended");
        host.findViewById(R.id.servicelist_header).performClick();
        pickFromGallery(host);
        Backend.waitFor(() -> "上传图片失败!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // 资料 loads with the session still on (its own refused load would end the session), then it ends.
        RWMApplication.getInstance().getPersoninfoORM().setToken(token);
        // With the nickname emptied, the name field of 资料 is expected to show the mobile, which
        // the wait checks.
        RWMApplication.getInstance().getPersoninfoORM().setNickname("");
        host.findViewById(R.id.ziliao).performClick();
        InfoActivity info = next(host, InfoActivity.class);
        Backend.waitFor(() -> user.mobile.equals(text(info, R.id.name)));
        RWMApplication.getInstance().getPersoninfoORM().setToken("ended");
        // The me tab's failure toast has the same text, so it is reset before the second upload.
        ShadowToast.reset();
        info.findViewById(R.id.rlhead).performClick();
        pickFromGallery(info);
        Backend.waitFor(() -> "上传图片失败!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A head changed in 资料 shows on the me tab on return. */
    @Test
    public void headChangedInInfoShowsOnTheMeTab() throws Exception {
        LotteryUser.signIn(app);
        grantPhotoPermissions();
        // A controller keeps the host so it can be paused and resumed after 资料 closes.
        ActivityController<ChoujiangMainActivity> controller = Robolectric.buildActivity(ChoujiangMainActivity.class).setup();
        meTab(controller.get());
        ImageView head = controller.get().findViewById(R.id.servicelist_header);
        Drawable placeholder = head.getDrawable();
        controller.get().findViewById(R.id.ziliao).performClick();
        InfoActivity info = next(controller.get(), InfoActivity.class);
        info.findViewById(R.id.rlhead).performClick();
        pickFromGallery(info);
        Backend.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Pausing and resuming the host stands for the return from 资料, and the head must then
        // change.
        controller.pause().resume();
        Backend.waitFor(() -> head.getDrawable() != placeholder);
    }

    /**
     * The update check finds no newer version than the installed one and says so; an older
     * installed version is offered the update, which opens the unknown-sources settings page.
     */
    @Test
    public void updateCheckSaysTheAppIsLatestOrAsksForTheInstallGrant() throws Exception {
        LotteryUser.signIn(app);
        ChoujiangMainActivity host = meTab();
        // The same click also posts to a payment host the code names: send it to a closed local port.
        String[] keys = {"http.proxyHost", "http.proxyPort"};
        // Binding port 0 and closing the socket yields a local port nothing listens on, so a
        // request sent through this proxy fails fast.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            host.findViewById(R.id.gengxin).performClick();
            // The installed version is the newest the server knows, so the first check only
            // toasts.
            Backend.waitFor(() -> "已经是最新版了!".equals(ShadowToast.getTextOfLatestToast()));

            // Backend.updateOpensInstallGrant checks that an older installed version is offered
            // the update, which opens the install-grant settings.
            assertTrue(Backend.updateOpensInstallGrant(host, R.id.gengxin));
        } finally {
            // Both proxy properties are cleared even on failure, so later tests connect directly.
            for (String key : keys) {
                System.clearProperty(key);
            }
        }
    }

    /** The profile editor uploads a picked head, which shows; the sex picker's choice shows. */
    @Test
    public void profileHeadUploadsAndPickedSexShows() throws Exception {
        LotteryUser.signIn(app);
        grantPhotoPermissions();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        ImageView head = info.findViewById(R.id.servicelist_header);
        Drawable placeholder = head.getDrawable();
        info.findViewById(R.id.headrl).performClick();
        pickFromGallery(info);
        Backend.waitFor(() -> head.getDrawable() != null && head.getDrawable() != placeholder);

        info.findViewById(R.id.sexrl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sex picker is the latest dialog; 女 is clicked in its list and then confirmed.
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        findText(picker.getWindow().getDecorView(), "女").performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", text(info, R.id.sex));
    }

    /** The checked phone's code sets a new password, which then signs in. */
    @Test
    public void forgottenPasswordIsSetAfterTheSmsCheck() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        ForgetCheckTelActivity check = Robolectric.buildActivity(ForgetCheckTelActivity.class).setup().get();
        type(check, R.id.tel, user.mobile);
        check.findViewById(R.id.tv_get_code_reg).performClick();
        Backend.waitFor(() -> Backend.smsCode(user.mobile, "reward") != null);
        // A code that surely differs from the one sent: 111111 if the sent code happens to be
        // 000000, otherwise 000000.
        type(check, R.id.sms, "000000".equals(Backend.smsCode(user.mobile, "reward")) ? "111111" : "000000");
        check.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The right code passes the check and the set-password screen is started.
        type(check, R.id.sms, Backend.smsCode(user.mobile, "reward"));
        check.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        ForgetSetPwActivity set = next(check, ForgetSetPwActivity.class);
        type(set, R.id.pw, "new2pass");
        type(set, R.id.pw2, "new2pass");
        set.findViewById(R.id.fl_up).performClick();
        Backend.waitFor(set::isFinishing);
        // The login endpoint answers code 1 only if the new password was stored.
        assertEquals(1, LotteryUser.call(HttpService.IP_s + "/api/doctor.hospital_users/login",
                "account", user.mobile, "password", "new2pass").get("code").getAsInt());
    }

    /** Registration sends a code; its submit refuses an empty code and a letters-only password. */
    @Test
    public void registerSendsCodeAndChecksItsFields() {
        // 13600 plus six digits from nanoTime gives an 11-digit mobile unlikely to be registered
        // before.
        String mobile = "13600" + String.format("%06d", System.nanoTime() % 1000000);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.tel, mobile);
        click(register, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Backend.smsCode(mobile, "reward"));
        click(register, R.id.fl_up);
        // An empty code is refused before any request, so the toast can be read right after the
        // click.
        assertEquals("请输入短信验证码!", ShadowToast.getTextOfLatestToast());
        type(register, R.id.sms, Backend.smsCode(mobile, "reward"));
        // abcdefg has letters only and fails the letters-and-digits rule.
        type(register, R.id.pw, "abcdefg");
        click(register, R.id.fl_up);
        assertEquals("密码格式应为6-18位字母和数字的组合!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The reset screen refuses mismatched passwords, then sets the new one, of 18 letters and
     * digits (the rule's longest), with the sent code; it signs in.
     */
    @Test
    public void resetPasswordSignsIn() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.tel, user.mobile);
        click(forget, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.sms, Backend.smsCode(user.mobile, "reward"));
        // 16 letters and 2 digits make 18 characters, the longest the rule allows.
        type(forget, R.id.pw, "abcdefghijklmnop12");
        type(forget, R.id.pw2, "reset3pw");
        click(forget, R.id.fl_up);
        // The second field differs, so the screen refuses before sending anything.
        assertEquals("密码不一致!", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.pw2, "abcdefghijklmnop12");
        click(forget, R.id.fl_up);
        Backend.waitFor(forget::isFinishing);
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LotteryUser.call(HttpService.IP_s + "/api/doctor.hospital_users/login",
                "account", user.mobile, "password", "abcdefghijklmnop12").get("code").getAsInt());
    }

    // ---- helpers ----

    /** Waits for the 领取成功 confirmation, not the progress dialog shown while the task is taken. */
    private static void waitUntilTaken() {
        // Accepting shows a progress dialog first; only the confirmation has a sure button, so
        // that check skips the progress dialog.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
    }

    /** The next screen the given one started (an app screen), created from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling first lets a start posted to the looper reach the shadow's list; unlike
        // LotteryJobsTest.next, a missing start fails with the source screen's name.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The rows a list's adapter holds (its header and load-more views not counted). */
    private static int rowsOf(RecyclerView list) {
        // The adapter's data holds only the item rows, so this count stays right whatever is laid
        // out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Clicks and lets the main looper run (ButterKnife takes no second click before that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets the click's handling finish, so a second click on the same screen is taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The reward app from its start, on its me tab. */
    private static ChoujiangMainActivity meTab() {
        // A new host from its manifest entry, so it reads whichever doctor is stored at that
        // moment.
        return meTab(Robolectric.buildActivity(ChoujiangMainActivity.class).setup().get());
    }

    /** The reward app shown, switched to its me tab. */
    private static ChoujiangMainActivity meTab(ChoujiangMainActivity host) {
        ((ViewGroup) host.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        // Idling lets the me tab's fragment show before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Seed doctor 13800000001 (the seed's team and withdrawals are his), signed in and stored. */
    private void signInSeedDoctor() throws IOException {
        // The seed doctor's account and password, abc123, are the ones the server knows.
        com.google.gson.JsonObject answer = LotteryUser.call(HttpService.IP_s + "/api/doctor.hospital_users/login",
                "account", "13800000001", "password", "abc123");
        com.google.gson.JsonObject u = answer.getAsJsonObject("data").getAsJsonObject("userinfo");
        // The person is built from the answer's userinfo fields in the constructor's order:
        // username, nickname, avatar, score, token, user_id, expires_in.
        com.meldetec.www.data.PersonInfoORM person = new com.meldetec.www.data.PersonInfoORM(u.get("username").getAsString(),
                u.get("nickname").getAsString(), u.get("avatar").getAsString(), u.get("score").getAsInt(),
                u.get("token").getAsString(), u.get("user_id").getAsString(), u.get("expires_in").getAsInt());
        PersoninfoDao dao = new PersoninfoDao(app);
        // Any stored doctor is replaced, so the app finds only the seed doctor.
        dao.deleteAll();
        dao.add(person);
        RWMApplication.getInstance().setPersonInfoORM(person);
    }

    private void grantPhotoPermissions() {
        // Backend grants the permissions the photo sheet asks for, so its gallery row can start
        // the image request.
        Backend.grantPermissions(app);
    }

    /** Picks 打开相册 on the photo sheet and answers the gallery with a small PNG. */
    private static void pickFromGallery(Activity activity) throws IOException {
        // Idling lets the photo sheet dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no photo sheet", sheet);
        View row = findText(sheet.getWindow().getDecorView(), "打开相册");
        assertNotNull("no gallery row", row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no image intent", request);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40×30 PNG of one colour is written to the app's files directory and returned as the
        // gallery's pick.
        bitmap.eraseColor(0xff3366cc);
        File file = new File(activity.getFilesDir(), "gallery_ad.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the request's own intent, with the file's URI as its
        // data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Every queued start is drained, so a later next() reads only what the upload itself
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the picker's intent is also in the started list; the next screen comes after it
        }
    }
}
