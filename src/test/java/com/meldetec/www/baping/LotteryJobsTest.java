/*
 * Drives the lottery app's buying, refusal, coupon and points flows through real screens, each
 * test signed in as a fresh user through LotteryUser. Screens are chained by taking the intent a
 * screen started and building the next activity from it, so extras pass as in the app. The static
 * helpers root, text, next and row are also imported by LotteryWinsJobsTest. row climbs from a
 * found text view to its RecyclerView item so that a click reaches the adapter's item listener.
 * Backend.waitFor polls for text that only arrives with a server answer before anything is
 * asserted.
 */
package com.meldetec.www.baping;

import static com.meldetec.www.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.data.DetailBean;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.net.HttpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lottery app's lottery tickets, coupons and points, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Clearing the stored doctor rows keeps one test's session out of the next.
        new PersoninfoDao(app).deleteAll();
    }

    /**
     * The window's decor view is the root Backend.findText searches, so it covers everything the
     * activity shows.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one started intent from the shadow, checks that it targets type, and
     * builds and sets up that activity with the same intent so its extras reach onCreate.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list row (the adapter's item view) holding the view that shows text. */
    static View row(View view) {
        // Stops at the first ancestor whose parent is a RecyclerView, which is the adapter's item
        // view holding the text.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * From the lottery home's class page an activity opens; ten tickets are checked and
     * paid with points to the default address; the order's page shows them, the points are
     * spent and the order is in the user's orders.
     */
    @Test
    public void buyTenTicketsFromTheLotteryHome() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        // A default address is stored first so that the submit screen can fill in the name and
        // address by itself.
        user.ask(HttpService.setUserAddress, "uid", user.uid, "province", "广东省", "city_name", "广州市",
                "district", "天河区", "address", "天河路1号", "name", "张三", "phone", "13900000000", "is_default", "1");
        ChoujiangMainActivity host = Robolectric.buildActivity(ChoujiangMainActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(host), "智能手环") != null);
        // The row's title2 shows how many draws remain for the activity before this purchase.
        assertEquals("剩20次开奖", ((TextView) ((ViewGroup) row(findText(root(host), "智能手环"))).findViewById(R.id.title2)).getText().toString());

        row(findText(root(host), "智能手环")).performClick();
        DetailActivity detail = next(host, DetailActivity.class);
        // The button text carries the single price and is set only once the detail answer arrives,
        // so this wait also waits for the load.
        Backend.waitFor(() -> text(detail, R.id.login).equals("20积分马上抢"));

        // The ten button buys ten tickets; at 20 points each, the submit screen's total is 10 × 20
        // = 200.
        detail.findViewById(R.id.ten).performClick();
        // The submit screen is started only after a server answer, so the test polls until an
        // intent is queued.
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        SubmitOrderActivity submit = next(detail, SubmitOrderActivity.class);
        Backend.waitFor(() -> text(submit, R.id.tv_address_name).equals("张三"));
        assertEquals("广东省广州市天河区天河路1号", text(submit, R.id.tv_address));
        // 暂无可用 means the fresh user has no coupon that applies to this order.
        assertEquals("暂无可用", text(submit, R.id.quan));
        assertEquals("200", text(submit, R.id.tv_money));

        submit.findViewById(R.id.pay).performClick();
        Backend.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        CanyuDetailActivity order = next(submit, CanyuDetailActivity.class);
        Backend.waitFor(() -> text(order, R.id.tv_title3).equals("×10"));
        assertEquals("智能手环", text(order, R.id.tv_title));
        assertEquals("消耗积分：200", text(order, R.id.tv_price));
        assertEquals("已参与：40", text(order, R.id.canyu));
        // A fresh user holds 1000 points, the balance the refusal test reads on the recharge page,
        // so 1000 − 200 = 800 remain after this payment.
        assertEquals("800", user.ask(HttpService.rechargePage).getAsJsonObject("data").get("score").getAsString());

        // Built straight from its manifest entry, the orders screen reads the signed-in user
        // stored by signIn.
        MyCanyuActivity mine = Robolectric.buildActivity(MyCanyuActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(mine), "智能手环") != null);
        assertEquals("开启中", ((TextView) ((ViewGroup) row(findText(root(mine), "智能手环"))).findViewById(R.id.state)).getText().toString());
    }

    /** 电话 on the order screen opens the dialler. */
    @Test
    public void orderScreenPhoneOpensTheDialler() throws Exception {
        LotteryUser.signIn(app);
        // The order screen gets the extras DetailActivity would send: a count in num and a
        // DetailBean.DataBean in data with only name, single_price and img set.
        Intent intent = new Intent(app, SubmitOrderActivity.class).putExtra("num", 1).putExtra("data",
                new Gson().fromJson("{\"name\":\"智能手环\",\"single_price\":\"20\",\"img\":\"\"}", DetailBean.DataBean.class));
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        submit.findViewById(R.id.tel).performClick();
        // The tel button starts an ACTION_DIAL intent, which the shadow records instead of
        // launching.
        assertEquals(Intent.ACTION_DIAL, shadowOf(submit).getNextStartedActivity().getAction());
    }

    /** Refusal: tickets costing more points than the user has open the recharge page. */
    @Test
    public void tooFewPointsOpensTheRechargePage() throws Exception {
        LotteryUser.signIn(app);
        // Activity 301 shows 200 points per ticket, so ten cost 2000, more than the fresh user's
        // 1000.
        Intent intent = new Intent(app, DetailActivity.class).putExtra("id", "301");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(detail, R.id.login).equals("200积分马上抢"));
        detail.findViewById(R.id.ten).performClick();
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("积分不足，请先充值", ShadowToast.getTextOfLatestToast());
        ChongzhiZhongxinActivity recharge = next(detail, ChongzhiZhongxinActivity.class);
        // The recharge page shows the unchanged 1000 balance once its answer arrives.
        Backend.waitFor(() -> text(recharge, R.id.yue).contains("1000"));
    }

    /**
     * A coupon taken in the coupon hall shows as usable in the user's coupons and can no
     * longer be taken; points collected are added to the user's points, and the offer then shows
     * as collected.
     */
    @Test
    public void takeACouponAndCollectPoints() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        YHQuanDaTingActivity hall = Robolectric.buildActivity(YHQuanDaTingActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(hall), "周末抽奖券") != null);
        // Within a coupon row, the changeaddr view is the take button.
        TextView take = ((ViewGroup) row(findText(root(hall), "周末抽奖券"))).findViewById(R.id.changeaddr);
        assertEquals("立即领取", take.getText().toString());
        take.performClick();
        Backend.waitFor(() -> "领取成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, the list reloads and the same row's button must read 已领取, so the coupon
        // cannot be taken twice.
        Backend.waitFor(() -> "已领取".equals(((TextView) ((ViewGroup) row(findText(root(hall), "周末抽奖券"))).findViewById(R.id.changeaddr)).getText().toString()));

        ChoujiangQuanActivity mine = Robolectric.buildActivity(ChoujiangQuanActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(mine), "周末抽奖券") != null);
        assertEquals("立即使用", ((TextView) ((ViewGroup) row(findText(root(mine), "周末抽奖券"))).findViewById(R.id.changeaddr)).getText().toString());
        // The user's coupons list only taken ones, so 新人抽奖券, never taken, must be absent.
        assertEquals(null, findText(root(mine), "新人抽奖券"));

        JiFenLingquActivity points = Robolectric.buildActivity(JiFenLingquActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(points), "立即领取") != null);
        // The first 立即领取 found in the points list is clicked, which here is the offer worth 50.
        findText(root(points), "立即领取").performClick();
        Backend.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // 1000 starting points + 50 collected = 1050.
        assertEquals("1050", user.ask(HttpService.rechargePage).getAsJsonObject("data").get("score").getAsString());
        // Asking the server directly to collect offer 1 again answers 已领完, so the collection was
        // recorded for this user.
        assertEquals("已领完", user.ask(HttpService.userGetIntegral, "id", "1").get("info").getAsString());

        // Reopened (the token goes as the header): the offer taken is done, the one begun 2026-01-01 open.
        JiFenLingquActivity again = Robolectric.buildActivity(JiFenLingquActivity.class).setup().get();
        // A fresh screen reloads the offers; the rows are found by their point values, 50 and 30.
        Backend.waitFor(() -> findText(root(again), "50") != null);
        assertEquals("已领完", ((TextView) ((ViewGroup) row(findText(root(again), "50"))).findViewById(R.id.state)).getText().toString());
        assertEquals("立即领取", ((TextView) ((ViewGroup) row(findText(root(again), "30"))).findViewById(R.id.state)).getText().toString());
    }
}
