/*
 * Covers what follows a draw: a win, its review (晒单), and shipping up to receipt. winOne makes a
 * win certain by having the signed-in user buy every remaining ticket of one affordable open
 * activity through direct server calls, then returns the activity as read after the draw. The
 * tests then walk the wins list, the review screen and the shipping centre, chaining screens with
 * LotteryJobsTest's next and row. visibleRow and findShown search only shown views, so rows in a
 * hidden tab of the shipping centre are never matched.
 */
package com.meldetec.www.baping;

import static com.meldetec.www.Backend.findText;
import static com.meldetec.www.baping.LotteryJobsTest.next;
import static com.meldetec.www.baping.LotteryJobsTest.root;
import static com.meldetec.www.baping.LotteryJobsTest.row;
import static com.meldetec.www.baping.LotteryJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.net.HttpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The lottery app's wins, reviews (晒单) and shipping, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryWinsJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Clearing the stored doctor rows keeps one test's session out of the next.
        new PersoninfoDao(app).deleteAll();
    }

    /**
     * The user buys every ticket left of an open 家居 activity (to an address in 广州市), so its
     * draw makes this user's order the winner; the activity as it is after the draw.
     */
    private static JsonObject winOne(LotteryUser user) throws IOException {
        // pay needs an address_id, so an address is stored before any ticket is bought.
        user.ask(HttpService.setUserAddress, "uid", user.uid, "province", "广东省", "city_name", "广州市",
                "district", "天河区", "address", "天河路1号", "name", "张三", "phone", "13900000000", "is_default", "1");
        // The user is fresh, so the first listed address is the one just added.
        String addressId = user.ask(HttpService.getAddressList).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Class 2 is listed on page 1 only, and each activity is checked in the order the server
        // lists them.
        for (JsonElement element : LotteryUser.call(HttpService.getActivityList, "class_id", "2", "p", "1").getAsJsonArray("data")) {
            JsonObject activity = element.getAsJsonObject();
            int stocks = activity.get("stocks").getAsInt();
            // Status 1 is an open activity; the cost check keeps the buy within the fresh user's
            // 1000 points, e.g. 20 left at 20 points costs 400 and qualifies, while 5 left at 300
            // costs 1500 and is skipped.
            if (activity.get("activity_status").getAsInt() == 1 && stocks * activity.get("single_price").getAsDouble() <= 1000) {
                // Buying exactly the remaining stock sells the activity out, so every ticket in
                // its draw is this user's.
                JsonObject paid = user.ask(HttpService.pay, "aid", activity.get("id").getAsString(), "num", String.valueOf(stocks),
                        "coupon_id", "", "address_id", addressId);
                // A successful pay answers code 100; the answer's full text is the assertion
                // message when it fails.
                assertEquals(paid.toString(), 100, paid.get("code").getAsInt());
                // The activity is read again after the purchase so that its status and win_code
                // reflect the draw.
                return LotteryUser.call(HttpService.getActivityInfo, "id", activity.get("id").getAsString()).getAsJsonObject("data");
            }
        }
        // Reached only when no class-2 activity on page 1 is both open and affordable.
        throw new AssertionError("no open activity left to win");
    }

    private static String rowText(View rowView, int id) {
        return ((TextView) rowView.findViewById(id)).getText().toString();
    }

    /**
     * Wins: a drawn activity whose tickets were all the user's ends with the user's code
     * winning; it shows in the wins list, offering a review, and its row opens the order as a
     * win. The static win page's cells open an activity.
     */
    @Test
    public void aTicketDrawnShowsInTheWins() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        JsonObject won = winOne(user);
        String name = won.get("name").getAsString();
        // Status 3 is the drawn state, expected right after the sell-out.
        assertEquals(3, won.get("activity_status").getAsInt());

        MyZhongjiangActivity wins = Robolectric.buildActivity(MyZhongjiangActivity.class).setup().get();
        Backend.waitFor(() -> findText(root(wins), name) != null);
        View winRow = row(findText(root(wins), name));
        // In the wins row, order_id shows the win code and changeaddr offers the review.
        assertEquals("中奖码:" + won.get("win_code").getAsString(), rowText(winRow, R.id.order_id));
        assertEquals("去晒单", rowText(winRow, R.id.changeaddr));

        winRow.performClick();
        CanyuDetailActivity order = next(wins, CanyuDetailActivity.class);
        // The order screen shows the win code in its state view once its answer arrives.
        Backend.waitFor(() -> text(order, R.id.state).startsWith("中奖码:"));
        assertEquals("中奖码:" + won.get("win_code").getAsString(), text(order, R.id.state));
        assertEquals("中奖详情", text(order, R.id.head_title));

        // The static win page is built straight from its manifest entry; its grid holds four
        // cells.
        ZhongjiangDetailActivity page = Robolectric.buildActivity(ZhongjiangDetailActivity.class).setup().get();
        GridView grid = page.findViewById(R.id.grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        // Idling lets the grid lay out its children, so getChildAt(2) returns a cell.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(2).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Review: from the wins list 去晒单 opens the review screen; a picture picked from the
     * gallery and the text are sent (uploads, then toOrderRate); the screen closes, the list then
     * offers 查看晒单, which shows the review with its picture.
     */
    @Test
    public void reviewAWinWithAPicture() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        String name = winOne(user).get("name").getAsString();
        ActivityController<MyZhongjiangActivity> winsController = Robolectric.buildActivity(MyZhongjiangActivity.class).setup();
        MyZhongjiangActivity wins = winsController.get();
        Backend.waitFor(() -> findText(root(wins), name) != null);
        row(findText(root(wins), name)).findViewById(R.id.changeaddr).performClick();
        CommentOrderActivity review = next(wins, CommentOrderActivity.class);

        // Permissions are granted before the add cell is clicked, so the click can start the image
        // request checked below.
        Backend.grantPermissions(app);
        GridView grid = review.findViewById(R.id.grid_view);
        // With no picture yet, cell 0 is the grid's add cell.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        assertNotNull("no image intent", pick);
        // A 40×30 blue PNG in the app's files directory serves as the gallery's pick.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(review.getFilesDir(), "gallery.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes back with the request's own intent so the screen takes it as the answer
        // to its image request.
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A count of 2 is the picked picture plus the add cell.
        Backend.waitFor(() -> grid.getAdapter().getCount() == 2);

        ((EditText) review.findViewById(R.id.et_address)).setText("手环很好用");
        // The login button sends the review: the picture is uploaded, then toOrderRate, and the
        // screen finishes.
        review.findViewById(R.id.login).performClick();
        Backend.waitFor(review::isFinishing);
        assertEquals("晒单成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the wins list makes it reload, so the row now offers 查看晒单.
        winsController.pause().resume();
        Backend.waitFor(() -> "查看晒单".equals(rowText(row(findText(root(wins), name)), R.id.changeaddr)));
        row(findText(root(wins), name)).findViewById(R.id.changeaddr).performClick();
        MyCommentActivity mine = next(wins, MyCommentActivity.class);
        Backend.waitFor(() -> findText(root(mine), "手环很好用") != null);
        View comment = row(findText(root(mine), "手环很好用"));
        // The review's place is the city of the address winOne stored, 广州市.
        assertEquals("广州市", rowText(comment, R.id.add));
        assertEquals(1, ((GridView) comment.findViewById(R.id.grid_view)).getAdapter().getCount());
        String picture = (String) ((GridView) comment.findViewById(R.id.grid_view)).getAdapter().getItem(0);
        // The review holds one picture, whose stored path must sit under /uploads/ and end in
        // .jpg.
        assertTrue(picture, picture.startsWith("/uploads/") && picture.endsWith(".jpg"));
    }

    /**
     * Shipping: a win is shipped a moment after its draw; in the shipping centre's 待收货 tab
     * its logistics show the carrier and tracking number, and confirming receipt moves it out of
     * that tab to 已收货.
     */
    @Test
    public void confirmAShippedWin() throws Exception {
        LotteryUser user = LotteryUser.signIn(app);
        String name = winOne(user).get("name").getAsString();
        // The win is shipped a moment after its draw, so the test polls deliverGoods type 2 until
        // the single shipped order appears; the IOException is rethrown unchecked because the
        // lambda cannot throw it.
        Backend.waitFor(() -> {
            try {
                JsonArray shipped = user.ask(HttpService.deliverGoods, "type", "2").getAsJsonArray("data");
                return shipped.size() == 1;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });

        FahuoZhongxinActivity centre = Robolectric.buildActivity(FahuoZhongxinActivity.class).setup().get();
        // The tab title's text view has no listener of its own; clickable climbs to its tab.
        clickable(findText(root(centre), "待收货")).performClick();
        // Only shown rows count, so a row under another, hidden tab cannot satisfy the wait.
        Backend.waitFor(() -> visibleRow(centre, name) != null);
        View shippedRow = visibleRow(centre, name);
        assertEquals("待收货", rowText(shippedRow, R.id.state));

        shippedRow.findViewById(R.id.look).performClick();
        WuliuActivity logistics = next(centre, WuliuActivity.class);
        // The logistics screen fills carrier and tracking number from its answer; the number must
        // be SF followed by digits.
        Backend.waitFor(() -> text(logistics, R.id.tv_title3).equals("物流公司：顺丰速运"));
        assertTrue(text(logistics, R.id.tv_title4).matches("物流单号：SF\\d+"));

        // The sure button opens a confirm dialog; its positive button confirms receipt.
        shippedRow.findViewById(R.id.sure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The confirmed order must leave the 待收货 tab before the 全部订单 tab is checked.
        Backend.waitFor(() -> visibleRow(centre, name) == null);
        clickable(findText(root(centre), "全部订单")).performClick();
        // The tab may still show its rows from before the confirm until its reload answers.
        Backend.waitFor(() -> visibleRow(centre, name) != null
                && "已收货".equals(rowText(visibleRow(centre, name), R.id.state)));
    }

    /** The view or its nearest ancestor that has a click listener (a tab's title: its tab). */
    private static View clickable(View view) {
        // Climbs from the given view through its parents until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown row (of the tab showing) holding name, or null. */
    private static View visibleRow(Activity activity, String name) {
        // The search runs from the decor view, so only rows of the tab now showing can be found.
        View found = findShown(root(activity), name);
        return found == null ? null : row(found);
    }

    private static View findShown(View view, String text) {
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return null;
        }
        // Only a text view whose whole text equals the sought text matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
