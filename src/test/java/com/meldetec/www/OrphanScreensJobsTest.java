/*
 * Drives each screen on its own through Robolectric. launch builds an activity from the default
 * intent for its class. next takes the intent that the previous screen recorded as started, checks
 * its class, and builds that activity. row forces a RecyclerView to measure and lay out at a fixed
 * size so that a view holder exists for the requested position. Assertions then read titles and
 * texts by view id. setUp clears the stored doctor in both the PersoninfoDao table and
 * RWMApplication before each test. Tests that need a doctor call signIn before launching the
 * screen, so both stores already hold the doctor when the screen is created.
 */
package com.meldetec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.AddChengyuanActivity;
import com.meldetec.www.baping.BaogaoXxActivity;
import com.meldetec.www.baping.CeshiGongjuActivity;
import com.meldetec.www.baping.CeshiJieguoActivity;
import com.meldetec.www.baping.CeshiKaishiActivity;
import com.meldetec.www.baping.CsListActivity;
import com.meldetec.www.baping.FuwuZhinanActivity;
import com.meldetec.www.baping.GaosuYishengActivity;
import com.meldetec.www.baping.GongsiJieshaoActivity;
import com.meldetec.www.baping.HomeHostActivity;
import com.meldetec.www.baping.JIgouXiangqingActivity;
import com.meldetec.www.baping.JianKangKepuActivity;
import com.meldetec.www.baping.JiatingChengyuanActivity;
import com.meldetec.www.baping.JifenHomeActivity;
import com.meldetec.www.baping.LookXinxiActivity;
import com.meldetec.www.baping.MyJiFenActivity;
import com.meldetec.www.baping.MyYuyueActivity;
import com.meldetec.www.baping.PayZixunActivity;
import com.meldetec.www.baping.ShipinDetailActivity;
import com.meldetec.www.baping.WenzhangDetailActivity;
import com.meldetec.www.baping.XinxiPingguActivity;
import com.meldetec.www.baping.YuyueDetailActivity;
import com.meldetec.www.baping.ZaixWenzListActivity;
import com.meldetec.www.baping.ZaixianWenzhenActivity;
import com.meldetec.www.baping.ZaixianWenzhenListActivity;
import com.meldetec.www.baping.ZaixianXuexiHostActivity;
import com.meldetec.www.baping.ZhibanChaxunActivity;
import com.meldetec.www.baping.ZhibanListActivity;
import com.meldetec.www.baping.ZixunMiaosuActivity;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.db.PersoninfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The doctor-app screens that nothing in the code starts, each job run from its manifest
 * entry against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensJobsTest {
    /**
     * Set in setUp. PersoninfoDao, the colour lookups in the duty test and signIn all use it.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Both copies of the doctor are cleared, so a test starts with neither the table row nor
        // the in-memory person unless it calls signIn, which sets both again.
        new PersoninfoDao(app).deleteAll();
        RWMApplication.getInstance().setPersonInfoORM(null);
    }

    /**
     * The older home in its host: the shortcuts open their screens, among them 报告信息 with its
     * report lists, 服务指南 and 告诉医生; a row opens an article.
     */
    @Test
    public void olderHomeShortcutsOpenTheirScreens() {
        // getFragments().get(0) takes the host's first fragment as the one holding the list. Row 0
        // of that list is the header carrying the shortcut views clicked below.
        HomeHostActivity home = launch(HomeHostActivity.class);
        RecyclerView list = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.main_view);
        View header = row(list, 0);
        header.findViewById(R.id.bgxx).performClick();
        BaogaoXxActivity reports = next(home, BaogaoXxActivity.class);
        assertEquals("报告信息", title(reports));
        reports.findViewById(R.id.tjbg).performClick();
        // This screen's title sits under R.id.tvTitle rather than head_title, so it is read
        // through the decor view directly instead of through title().
        assertEquals("体检报告", text(next(reports, XinxiPingguActivity.class).getWindow().getDecorView(), R.id.tvTitle));
        header.findViewById(R.id.fwzn).performClick();
        assertEquals("服务指南", title(next(home, FuwuZhinanActivity.class)));
        header.findViewById(R.id.gsys).performClick();
        assertEquals("告诉医生", title(next(home, GaosuYishengActivity.class)));
        header.findViewById(R.id.zxwz).performClick();
        // Only the class is checked here. next fails if the click started any other screen, or
        // nothing at all.
        next(home, ZaixianWenzhenActivity.class);
        // Row 1, below the header, is checked by class name only; the article screen is never
        // built.
        row(list, 1).performClick();
        assertEquals(WenzhangDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** 在线问诊 tile → the consultation list → 咨询 on a doctor's row → 咨询描述 → 下一步 → 支付方式. */
    @Test
    public void consultationBookingGoesFromTheTileToThePaymentScreen() {
        ZaixianWenzhenActivity entry = launch(ZaixianWenzhenActivity.class);
        entry.findViewById(R.id.zaixian1).performClick();
        ZaixianWenzhenListActivity list = next(entry, ZaixianWenzhenListActivity.class);
        // The doctor list lives in the fragment tagged PersonFragment on the activity's own
        // fragment manager. setup and idle must have attached that fragment before this lookup, or
        // fragmentView throws.
        RecyclerView doctors = fragmentView(list, "PersonFragment").findViewById(R.id.main_view);
        row(doctors, 0).findViewById(R.id.left).performClick();
        ZixunMiaosuActivity describe = next(list, ZixunMiaosuActivity.class);
        assertEquals("咨询描述", title(describe));
        // fl_up leads on from the description. next asserts that the click started
        // PayZixunActivity before its title is compared.
        describe.findViewById(R.id.fl_up).performClick();
        assertEquals("支付方式", title(next(describe, PayZixunActivity.class)));
    }

    /** 值班查询 → 护士 in the header → the duty list, whose top strip keeps one day chosen. */
    @Test
    public void dutyQueryOpensTheDutyListWhoseDaysAreChosenOneAtATime() {
        ZhibanChaxunActivity query = launch(ZhibanChaxunActivity.class);
        // main_view2 is the outer list, and its row 0 carries the hushi view.
        RecyclerView main = fragmentView(query, "PersonFragment").findViewById(R.id.main_view2);
        row(main, 0).findViewById(R.id.hushi).performClick();
        ZhibanListActivity duty = next(query, ZhibanListActivity.class);
        // The day strip is a RecyclerView nested inside the outer list's first laid-out child, so
        // it is reached through getChildAt(0) rather than through a position.
        RecyclerView days = ((RecyclerView) duty.findViewById(R.id.main_view2)).getChildAt(0).findViewById(R.id.main_view);
        row(days, 1).findViewById(R.id.bg).performClick();
        // The idle lets the click's posted rebind run before the text colour is read.
        idle();
        assertEquals(app.getColor(R.color.white), ((TextView) row(days, 1).findViewById(R.id.title)).getCurrentTextColor());
        row(days, 2).findViewById(R.id.bg).performClick();
        idle();
        // After the second click, row 1 has gone back to text_333 and row 2 is white. This shows
        // that choosing a new day clears the old one, so only one day keeps the chosen colour.
        assertEquals(app.getColor(R.color.text_333), ((TextView) row(days, 1).findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.white), ((TextView) row(days, 2).findViewById(R.id.title)).getCurrentTextColor());
    }

    /** 公司介绍 → an institution → 机构. */
    @Test
    public void companyIntroductionOpensAnInstitution() {
        GongsiJieshaoActivity company = launch(GongsiJieshaoActivity.class);
        company.findViewById(R.id.jigou3).performClick();
        assertEquals("机构", title(next(company, JIgouXiangqingActivity.class)));
    }

    /**
     * 健康科普's 知识科普 pages through every category's articles, a row opens 文章详情; the
     * 线上课程 tab → a video row → 视频详情; 在线学习 → an article row → 文章详情.
     */
    @Test
    public void healthEducationOpensVideosAndArticles() {
        JianKangKepuActivity kepu = launch(JianKangKepuActivity.class);
        RecyclerView knowledge = fragmentView(kepu, "PersonFragment").findViewById(R.id.main_view);
        // Laying the rows out binds the load-more row, which asks for the next page.
        Backend.waitFor(() -> rows(knowledge) > 0 && row(knowledge, 0) != null && rows(knowledge) == 14);
        // With 14 rows loaded, position 13 is the last one. Its id extra is then read straight
        // from the started intent without building the detail screen.
        assertEquals("手足口病的预防", text(row(knowledge, 13), R.id.title));
        row(knowledge, 13).performClick();
        assertEquals("202", shadowOf(kepu).getNextStartedActivity().getStringExtra("id"));
        // The tab views sit inside the first child of tab_layout, so the second tab is child 1 of
        // that inner group.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) kepu.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        // MyWorksFragment is looked up only after the tab click and an idle, so it has been
        // attached by then.
        RecyclerView videos = fragmentView(kepu, "MyWorksFragment").findViewById(R.id.main_view);
        row(videos, 0).performClick();
        assertEquals("视频详情", title(next(kepu, ShipinDetailActivity.class)));

        ZaixianXuexiHostActivity learning = launch(ZaixianXuexiHostActivity.class);
        Fragment xuexi = learning.getSupportFragmentManager().getFragments().get(0);
        // Here the list fragment belongs to the host's first fragment, so it is found on that
        // fragment's child manager and not through fragmentView.
        RecyclerView articles = xuexi.getChildFragmentManager().findFragmentByTag("PersonFragment").getView().findViewById(R.id.main_view);
        row(articles, 0).performClick();
        assertEquals(WenzhangDetailActivity.class.getName(), shadowOf(learning).getNextStartedActivity().getComponent().getClassName());
    }

    /** 测试工具 → 开始测试 → an answer is marked alone → ASD测试结果; a row of the test list starts the test too. */
    @Test
    public void testToolMarksTheChosenAnswerAndShowsTheResult() {
        CeshiGongjuActivity tools = launch(CeshiGongjuActivity.class);
        tools.findViewById(R.id.rlhead).performClick();
        CeshiKaishiActivity test = next(tools, CeshiKaishiActivity.class);
        // The click on ivb both selects that answer and starts the result screen. The selection of
        // ivb and iva is checked before next takes the started intent.
        test.findViewById(R.id.ivb).performClick();
        assertTrue(test.findViewById(R.id.ivb).isSelected());
        assertFalse(test.findViewById(R.id.iva).isSelected());
        assertEquals("ASD测试结果", title(next(test, CeshiJieguoActivity.class)));

        CsListActivity list = launch(CsListActivity.class);
        // row(View, int) lets findViewById's result be passed without a cast. Position 2 of the
        // test list leads to the same test screen.
        row(list.findViewById(R.id.main_view), 2).performClick();
        next(list, CeshiKaishiActivity.class);
    }

    /** 我的积分 shows the signed-in doctor's points and their changes, newest first, taken-off points with a minus. */
    @Test
    public void myPointsShowTheDoctorsScoreAndChanges() throws IOException {
        // signIn runs before launch, so the database and RWMApplication hold the doctor when the
        // points screen is created.
        signIn("13800000001");
        MyJiFenActivity points = launch(MyJiFenActivity.class);
        TextView score = points.findViewById(R.id.tv_name);
        // The score arrives after a load, so the test waits for any text before comparing it to
        // "120".
        Backend.waitFor(() -> score.getText().length() > 0);
        assertEquals("120", score.getText().toString());
        RecyclerView changes = points.findViewById(R.id.main_view);
        // Three changes are expected. Row 0 is the newest, a deduction shown as -30, and row 2 is
        // the oldest, an addition shown as +100.
        assertEquals(3, changes.getAdapter().getItemCount());
        assertEquals("兑换体检套餐", text(row(changes, 0), R.id.name));
        assertEquals("-30", text(row(changes, 0), R.id.price));
        assertEquals("+100", text(row(changes, 2), R.id.price));
    }

    /** 积分明细 from its manifest entry: the obtained points, and on the second tab the spent. */
    @Test
    public void pointsDetailShowsObtainedAndSpentPoints() throws IOException {
        signIn("13800000001");
        JifenHomeActivity detail = launch(JifenHomeActivity.class);
        RecyclerView obtained = fragmentView(detail, "PersonFragment").findViewById(R.id.main_view);
        // The first tab's rows arrive after a load, so the test waits until the adapter holds at
        // least one item.
        Backend.waitFor(() -> rows(obtained) > 0);
        assertEquals("+10", text(row(obtained, 0), R.id.jifen));
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        RecyclerView spent = fragmentView(detail, "MyWorksFragment").findViewById(R.id.main_view);
        Backend.waitFor(() -> rows(spent) > 0);
        assertEquals("-10", text(row(spent, 0), R.id.jifen));
    }

    /** The personal lists open their detail screens. */
    @Test
    public void personalListsOpenTheirDetails() {
        MyYuyueActivity appointments = launch(MyYuyueActivity.class);
        row(appointments.findViewById(R.id.main_view), 0).performClick();
        assertEquals("预约详情", title(next(appointments, YuyueDetailActivity.class)));

        ZaixWenzListActivity consultations = launch(ZaixWenzListActivity.class);
        // Row 1 is used here. next checks that it leads to LookXinxiActivity.
        row(consultations.findViewById(R.id.main_view), 1).performClick();
        next(consultations, LookXinxiActivity.class);

        JiatingChengyuanActivity family = launch(JiatingChengyuanActivity.class);
        family.findViewById(R.id.add).performClick();
        assertEquals("添加成员", title(next(family, AddChengyuanActivity.class)));
    }

    /**
     * setup runs create, start, resume and making the window visible. Draining the looper
     * afterwards lets work posted during those steps finish before the caller reads views.
     */
    private static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The screen from started next, which must be of class screen, set up. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Draining first lets a click's posted work record its start before it is read.
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. With nothing started, the intent is null and getComponent throws.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * findFragmentByTag returns null when no fragment has the tag, which makes getView throw here.
     */
    private static View fragmentView(FragmentActivity host, String tag) {
        return host.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 4000 pixels gives the list room to bind holders for
        // its first rows even if the window has not laid it out yet. A position that does not fit,
        // or is past the data, has no holder, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the view passed in is not a RecyclerView.
     */
    private static View row(View list, int position) {
        return row((RecyclerView) list, position);
    }

    /** The data rows a list's adapter holds. */
    private static int rows(RecyclerView list) {
        // Counts the adapter's data list, which can exceed the number of laid-out rows. The cast
        // requires the adapter to be a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String title(Activity screen) {
        // Every title read this way sits under R.id.head_title in the screen's decor view.
        return text(screen.getWindow().getDecorView(), R.id.head_title);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks that are due on the main looper, so clicks and callbacks have finished
        // before assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a seed doctor in over plain HTTP and stores the user as the login screen does. */
    private void signIn(String mobile) throws IOException {
        // Backend.login returns the doctor as a PersonInfoORM. It is written to both places that
        // setUp cleared, the database table and RWMApplication.
        PersonInfoORM person = Backend.login(mobile);
        new PersoninfoDao(app).add(person);
        RWMApplication.getInstance().setPersonInfoORM(person);
    }
}
