package com.meldetec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.meldetec.www.baping.BaogaoXxActivity;
import com.meldetec.www.baping.HomeYsFragment;
import com.meldetec.www.baping.JiankangKepuFragment;
import com.meldetec.www.baping.LookXinxiActivity;
import com.meldetec.www.baping.TongzhiGonggaoActivity;
import com.meldetec.www.baping.WenzhangDetailActivity;
import com.meldetec.www.baping.XinxiPingguActivity;
import com.meldetec.www.baping.YuyueDetailActivity;
import com.meldetec.www.baping.YuyueXinxiActivity;
import com.meldetec.www.baping.ZaixianYuyueActivity;
import com.meldetec.www.baping.ZhibanXinxiActivity;
import com.meldetec.www.baping.ZhuanjiaXiangqingActivity;
import com.meldetec.www.db.PersoninfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The home tab's jobs, from MainActivity's 首页 with a signed-in doctor: articles, notices,
 * duty roster, appointments by date, reports, and the empty-list rule. On a phone-sized
 * screen: the home tab's fixed part leaves Robolectric's default 470dp no room for the articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class HomeJobsTest {
    /**
     * Rebuilt in every setUp; open reads the activities this instance has started.
     */
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granting camera, storage, microphone and location up front keeps system prompts from
        // covering the screens.
        Backend.grantPermissions(app);
        // The database helper is one per process, so a row could outlive another test.
        new PersoninfoDao(app).deleteAll();
        // The login goes straight to the server instead of through the login screens; the stored
        // row is the user the app reads when it starts.
        new PersoninfoDao(app).add(Backend.login("13800000001"));
        // commit writes synchronously, so the value is on disk before MainActivity is built on the
        // next line.
        app.getSharedPreferences("LoginTime", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted to the main looper, such as the first requests.
        idle();
    }

    /**
     * The home tab shows the banner, one tab per category and the doctor's name; the first category's
     * articles page on to the end; an article opens its detail.
     */
    @Test
    public void homeShowsCategoriesAndArticlesThatOpen() {
        TextView name = main.findViewById(R.id.tvName);
        // The doctor's name comes from a server answer, so it is polled for and not read at once.
        Backend.waitFor(() -> "王建国".equals(name.getText().toString()));
        SlidingTabLayout tabs = main.findViewById(R.id.tl_2);
        Backend.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("疾病预防", tabs.getTitleView(1).getText().toString());
        // The banner's first child is the ViewPager whose adapter holds the two banner pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        // Takes the list of category id 1, matched by its fragment arguments rather than by its
        // tab position.
        RecyclerView articles = articleList(1);
        // More than 10 rows means the first page has arrived; the idle that follows binds the rows
        // before their texts are read.
        Backend.waitFor(() -> articles.getAdapter().getItemCount() > 10);
        idle();
        assertTrue(texts(articles).contains("春季过敏的预防"));
        // Each poll scrolls to the last row again, so every pass can request one more page until
        // the final article appears.
        Backend.waitFor(() -> atEnd(articles).contains("戒烟的好处"));

        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // goes back to the top before row 1 is tapped.
        articles.scrollToPosition(0);
        idle();
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Takes the intent that the tap recorded; it carries the article id that the detail screen
        // loads.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("102", detail.getStringExtra("id"));
        WenzhangDetailActivity screen = Robolectric.buildActivity(WenzhangDetailActivity.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.tvTitle);
        Backend.waitFor(() -> "高血压患者的日常饮食".equals(title.getText().toString()));
        assertTrue(((TextView) screen.findViewById(R.id.tvContent)).getText().toString().startsWith("高血压患者的日常饮食："));
    }

    /** The message bar opens the notices. */
    @Test
    public void messageBarOpensTheNotices() {
        main.findViewById(R.id.llMessage).performClick();
        TongzhiGonggaoActivity screen = open(TongzhiGonggaoActivity.class);
        RecyclerView list = screen.findViewById(R.id.main_view2);
        // Exactly two notices are expected; idle binds them before texts reads them.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        List<String> shown = texts(list);
        assertTrue(shown.contains("端午节门诊安排"));
        assertTrue(shown.contains("本周六凌晨2点至4点系统维护，期间暂停在线问诊。"));
        assertTrue(shown.contains("2025-05-28 09:00"));
    }

    /**
     * The roster's first day shows its doctors, another day its own; a doctor opens the
     * expert page, whose comments page on; a comment opens 预约详情, the left button 预约信息.
     */
    @Test
    public void dutyRosterLeadsToTheExpertPage() {
        // zbxx is the duty-roster entry on the home tab.
        main.findViewById(R.id.zbxx).performClick();
        ZhibanXinxiActivity screen = open(ZhibanXinxiActivity.class);
        RecyclerView doctors = screen.findViewById(R.id.main_view2);
        Backend.waitFor(() -> texts(doctors).contains("陈静"));
        assertTrue(texts(doctors).contains("王建国"));
        // The expected date is built with the app's own formatter from midnight in the JVM's zone,
        // so the check holds in any time zone.
        assertEquals(ZhibanXinxiActivity.getDateToString(seconds("2024-03-01")),
                ((TextView) screen.findViewById(R.id.image_sure_tv)).getText().toString());

        RecyclerView days = screen.findViewById(R.id.main_view);
        assertEquals(4, days.getAdapter().getItemCount());
        // Tapping another day reloads the doctor list; that day's roster must not contain 王建国.
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        Backend.waitFor(() -> texts(doctors).contains("李秀英"));
        assertFalse(texts(doctors).contains("王建国"));

        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.waitFor(() -> texts(doctors).contains("王建国"));
        // Row 1 is the 王建国 row that the first day's roster showed again.
        View row = doctors.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(row).contains("王建国"));
        row.findViewById(R.id.left).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the left button's
        // intent has to be checked before the row tap records the next one.
        assertEquals(YuyueXinxiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.llItem).performClick();
        Intent expert = shadowOf(screen).getNextStartedActivity();
        assertEquals("1001", expert.getStringExtra("id"));

        // The expert page is built from the intent that carries id 1001.
        ZhuanjiaXiangqingActivity page = Robolectric.buildActivity(ZhuanjiaXiangqingActivity.class, expert).setup().get();
        RecyclerView comments = page.findViewById(R.id.main_view);
        Backend.waitFor(() -> texts(comments).contains("擅长：慢性胃炎、消化性溃疡"));
        assertTrue(texts(comments).contains("预约量：2"));
        // 14:00 UTC: a comment's time reads on a 24-hour clock.
        assertTrue(texts(comments).contains(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(1748786400 * 1000L)));
        Backend.waitFor(() -> comments.getAdapter().getItemCount() > 10);
        // Pages on through the comments until the last one, 卫先生, shows.
        Backend.waitFor(() -> atEnd(comments).contains("卫先生"));
        // The comment at row 12 is tapped after atEnd has laid out the end of the list.
        comments.findViewHolderForAdapterPosition(12).itemView.performClick();
        assertEquals(YuyueDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first day's appointments show; one opens its detail. */
    @Test
    public void appointmentsOfTheDayOpenTheirDetail() {
        // yylb opens online appointments, which show the first day's list.
        main.findViewById(R.id.yylb).performClick();
        ZaixianYuyueActivity screen = open(ZaixianYuyueActivity.class);
        RecyclerView list = screen.findViewById(R.id.main_view2);
        Backend.waitFor(() -> texts(list).contains("赵敏"));
        assertTrue(texts(list).contains("预约时间：2024-03-01 09:00"));
        assertEquals("2024-03-01", ((TextView) screen.findViewById(R.id.image_sure_tv)).getText().toString());

        // The first appointment's recorded intent goes to LookXinxiActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        LookXinxiActivity page = Robolectric.buildActivity(LookXinxiActivity.class, detail).setup().get();
        TextView idCard = page.findViewById(R.id.tvIdCard);
        // The patient's details arrive from the server, so the id card is polled for and the other
        // fields are read after it.
        Backend.waitFor(() -> "110101198901010023".equals(idCard.getText().toString()));
        assertEquals("赵敏", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        assertEquals("35", ((TextView) page.findViewById(R.id.tvAge)).getText().toString());
        assertEquals("女", ((TextView) page.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("本人", ((TextView) page.findViewById(R.id.tvDoctor)).getText().toString());
    }

    /**
     * 报告信息 offers the three lists; 信息评估表 pages on past 15 and searches by keyword;
     * 体检报告 lists its own.
     */
    @Test
    public void reportsListPageAndSearch() {
        // 报告信息 offers both list entries, and each one starts XinxiPingguActivity with its own
        // title.
        main.findViewById(R.id.bgxx).performClick();
        BaogaoXxActivity reports = open(BaogaoXxActivity.class);

        reports.findViewById(R.id.xxpgb).performClick();
        XinxiPingguActivity forms = openFrom(reports, XinxiPingguActivity.class);
        assertEquals("信息评估表", ((TextView) forms.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = forms.findViewById(R.id.main_view);
        Backend.waitFor(() -> texts(list).contains(report("2025-06-01", "XXPG20250601")));
        // 15 rows fit on the first page, so the row numbered 20250616 only appears after atEnd has
        // loaded the next one.
        Backend.waitFor(() -> atEnd(list).contains(report("2025-05-17", "XXPG20250616")));

        EditText search = forms.findViewById(R.id.etSearch);
        search.setText("钱丽");
        // An Enter key-down on the search field starts the search for the keyword.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // rows counts only data rows, so exactly one match is checked without counting the
        // load-more row.
        Backend.waitFor(() -> rows(list) == 1 && texts(list).contains(report("2025-05-31", "XXPG20250602")));

        reports.findViewById(R.id.tjbg).performClick();
        // openFrom takes the intent that this second tap recorded on reports.
        XinxiPingguActivity exams = openFrom(reports, XinxiPingguActivity.class);
        assertEquals("体检报告", ((TextView) exams.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView examList = exams.findViewById(R.id.main_view);
        Backend.waitFor(() -> texts(examList).contains(report("2025-05-31", "TJBG20250602")));
        assertEquals(2, rows(examList));
    }

    /** A list with no rows shows the empty view and no error: a day with no appointments, a search that finds nothing. */
    @Test
    public void emptyListsShowTheEmptyView() {
        main.findViewById(R.id.yylb).performClick();
        ZaixianYuyueActivity screen = open(ZaixianYuyueActivity.class);
        RecyclerView list = screen.findViewById(R.id.main_view2);
        Backend.waitFor(() -> texts(list).contains("赵敏"));
        RecyclerView days = screen.findViewById(R.id.main_view);
        // Day 3 of the date strip has no appointments.
        days.findViewHolderForAdapterPosition(3).itemView.performClick();
        // 暂无数据 is the empty view's text, which replaces the rows.
        Backend.waitFor(() -> texts(list).contains("暂无数据"));
        assertFalse(texts(list).contains("赵敏"));
        // The empty answer must not end in an error toast.
        assertNull(ShadowToast.getLatestToast());

        // This screen is opened straight from an intent; type 1 gives the 评估报告 list.
        Intent assessments = new Intent(screen, XinxiPingguActivity.class).putExtra("type", 1);
        XinxiPingguActivity reports = Robolectric.buildActivity(XinxiPingguActivity.class, assessments).setup().get();
        assertEquals("评估报告", ((TextView) reports.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView found = reports.findViewById(R.id.main_view);
        Backend.waitFor(() -> texts(found).contains(report("2025-06-01", "PGBG20250601")));
        EditText search = reports.findViewById(R.id.etSearch);
        // A keyword that matches no one, so the search answers with an empty list.
        search.setText("无此人");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Backend.waitFor(() -> texts(found).contains("暂无数据"));
        assertNull(ShadowToast.getLatestToast());
    }

    /** The list of the home tab's article category with this id. */
    private RecyclerView articleList(int categoryId) {
        // Walks all of main's fragments and keeps the last HomeYsFragment it finds.
        HomeYsFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeYsFragment) {
                home = (HomeYsFragment) fragment;
            }
        }
        // The lambda below needs an effectively final local, and home is reassigned in the loop.
        HomeYsFragment tab = home;
        // The category fragments and their views can appear after later looper passes, so both are
        // polled for.
        Backend.waitFor(() -> category(tab, categoryId) != null && category(tab, categoryId).getView() != null);
        return category(tab, categoryId).getView().findViewById(R.id.main_view);
    }

    private static Fragment category(HomeYsFragment home, int categoryId) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // Matches on the "id" argument of each JiankangKepuFragment; the first match wins.
            if (fragment instanceof JiankangKepuFragment && fragment.getArguments().getInt("id") == categoryId) {
                return fragment;
            }
        }
        return null;
    }

    /** The screen that main started last, of this class, created. */
    private <T extends Activity> T open(Class<T> screen) {
        return openFrom(main, screen);
    }

    private static <T extends Activity> T openFrom(Activity from, Class<T> screen) {
        // Removes the intent that from started, checks that it targets the expected class, then
        // creates, starts and resumes that screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A report row's text: its day and number. */
    private static String report(String day, String number) {
        // Two spaces separate the day from the number, as in a report row's text.
        return day + "  " + number;
    }

    /** Midnight of day in this JVM's zone, in seconds, as the stand-in gives it. */
    private static long seconds(String day) {
        // For example, "2024-03-01" gives that day's 00:00 in the default zone, in seconds since
        // the epoch.
        return java.time.LocalDate.parse(day).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** Scrolls list to its last row (the load-more row asks for the next page); the texts shown. */
    private static List<String> atEnd(RecyclerView list) {
        // The last row is the load-more row; the idle runs the posted work and binds it, and the
        // page itself arrives later, so callers poll this method.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        return texts(list);
    }

    /** The data rows of a list. */
    private static int rows(RecyclerView list) {
        // getData counts only the adapter's rows, while getItemCount would also count a load-more
        // or empty row.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The texts of the shown TextViews under view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so hidden rows or empty views never
        // match.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Any TextView counts, EditTexts and empty texts included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper and does not wait for network
        // answers; that waiting is left to Backend.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
