/*
 * Walks the patient screens the way a user does, starting from MainActivity. patientsTab clicks
 * the third tab and finds the fragment tagged 患者. row and texts look only at the rows a
 * RecyclerView currently has as children, and the h1600dp qualifier gives those lists room to hold
 * every expected row. start builds whichever activity the previous screen recorded as started, so
 * each click is followed by start on that screen. setUp stores Backend.login's doctor through
 * PersoninfoDao and sets the LoginTime flag before any test builds MainActivity. Loads are awaited
 * with Backend.waitFor on conditions that re-read the views.
 */
package com.meldetec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.baping.HuanZheListActivity;
import com.meldetec.www.baping.HuanzheXinxiActivity;
import com.meldetec.www.baping.JInriQingkuangActivity;
import com.meldetec.www.baping.ZhidingRenwu2Activity;
import com.meldetec.www.baping.ZhidingRenwuActivity;
import com.meldetec.www.db.PersoninfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 患者 tab's jobs: find a patient, review the record, set care tasks and
 * read a task report and reply, from MainActivity against the backend stand-in. Each test uses
 * its own seed patient: 赵敏 (finding), 孙立 (the record), 周芳 (care tasks), 吴强 (the task report). A tall screen lets the
 * lists lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PatientJobsTest {
    /**
     * Set in setUp, then used to build intents and the DAO.
     */
    private Application app;

    @Before
    public void setUp() throws IOException {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        Backend.grantPermissions(app);
        new PersoninfoDao(app).deleteAll();
        // Only the database gets the doctor here; RWMApplication's in-memory person is not set in
        // this class.
        new PersoninfoDao(app).add(Backend.login("13800000001"));
        // commit writes the preference synchronously, so the flag is stored before any activity in
        // the test is built.
        app.getSharedPreferences("LoginTime", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
    }

    /** The tab lists the patients; ENTER filters by the keyword, or says nothing was found; a patient shows their appointments. */
    @Test
    public void findAPatientAndListTheirAppointments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = patientsTab(main);
        RecyclerView patients = tab.findViewById(R.id.main_view);
        // The patient list fills after a load. 孙立 appearing is taken as the sign that it has.
        Backend.waitFor(() -> row(patients, R.id.title1, "孙立") != null);

        // The keyword 赵 leaves only names that contain it. 孙立 disappears, and exactly two title1
        // texts remain: 赵敏 and 赵小宝.
        search(tab, "赵");
        Backend.waitFor(() -> row(patients, R.id.title1, "孙立") == null);
        assertEquals(2, texts(patients, R.id.title1).size());
        assertNotNull(row(patients, R.id.title1, "赵敏"));
        assertNotNull(row(patients, R.id.title1, "赵小宝"));

        // A keyword with no match empties the shown rows and leaves the refusal as the latest
        // toast.
        search(tab, "钱");
        Backend.waitFor(() -> texts(patients, R.id.title1).isEmpty());
        assertEquals("没搜索到您需要的信息", ShadowToast.getTextOfLatestToast());

        search(tab, "赵敏");
        Backend.waitFor(() -> row(patients, R.id.title1, "赵敏") != null);
        row(patients, R.id.title1, "赵敏").performClick();
        // The click on the row records HuanZheListActivity as started, and start builds it from
        // that intent.
        HuanZheListActivity list = start(main, HuanZheListActivity.class).get();
        RecyclerView appointments = list.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> texts(appointments, R.id.name5).size() == 2);
        // The later appointment is expected at index 0 and the earlier one at index 1, so the list
        // runs newest first.
        assertEquals("预约时间: 2024-03-01 09:00", texts(appointments, R.id.name5).get(0));
        assertEquals("预约时间: 2024-02-15 14:30", texts(appointments, R.id.name5).get(1));
        assertEquals("患者姓名: 赵敏", texts(appointments, R.id.name).get(0));
        assertEquals("消化内科", texts(appointments, R.id.title2).get(0));
    }

    /** An unread booking opens the patient's record and reads as read afterwards, in both lists. */
    @Test
    public void reviewTheRecordMarksTheBookingRead() {
        // The controller is kept so that MainActivity can be paused and resumed later, re-running
        // its resume path.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = start.get();
        View tab = patientsTab(main);
        RecyclerView patients = tab.findViewById(R.id.main_view);
        Backend.waitFor(() -> row(patients, R.id.title1, "孙立") != null);
        // ivRed being visible marks the booking as unread before the record is opened.
        assertEquals(View.VISIBLE, row(patients, R.id.title1, "孙立").findViewById(R.id.ivRed).getVisibility());
        row(patients, R.id.title1, "孙立").performClick();
        ActivityController<HuanZheListActivity> list = start(main, HuanZheListActivity.class);
        RecyclerView appointments = list.get().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> row(appointments, R.id.name, "患者姓名: 孙立") != null);
        assertEquals(View.VISIBLE, row(appointments, R.id.name, "患者姓名: 孙立").findViewById(R.id.ivRed).getVisibility());

        row(appointments, R.id.name, "患者姓名: 孙立").performClick();
        HuanzheXinxiActivity record = start(list.get(), HuanzheXinxiActivity.class).get();
        Backend.waitFor(() -> "孙立".equals(text(record, R.id.name)));
        assertEquals("男", text(record, R.id.sex));
        assertEquals("68", text(record, R.id.tvAge));
        assertEquals("110101195601010031", text(record, R.id.tvNo));
        assertEquals("本人", text(record, R.id.tvJianhu));
        assertEquals("13700000002", text(record, R.id.tvPhone));
        assertEquals("高血压", text(record, R.id.tvDetail));

        // The test relies on resume alone to bring the list up to date. The wait passes only once
        // the row is back and its ivRed has gone to GONE.
        list.pause().resume();
        Backend.waitFor(() -> row(appointments, R.id.name, "患者姓名: 孙立") != null
                && row(appointments, R.id.name, "患者姓名: 孙立").findViewById(R.id.ivRed).getVisibility() == View.GONE);
        // The same check on the main screen's patient list, driven by resuming MainActivity's
        // controller.
        start.pause().resume();
        Backend.waitFor(() -> row(patients, R.id.title1, "孙立") != null
                && row(patients, R.id.title1, "孙立").findViewById(R.id.ivRed).getVisibility() == View.GONE);
    }

    /** Add → today's and the week's tasks; empty advice is refused; the new tasks show in the record. */
    @Test
    public void setCareTasksShowInTheRecord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<HuanzheXinxiActivity> record = openRecord(main, "周芳");
        RecyclerView tasks = record.get().findViewById(R.id.rvList);
        // 周芳 starts with no task rows, so the count of two later on comes only from the two
        // setTasks calls.
        assertTrue(texts(tasks, R.id.tvTime).isEmpty());

        // Each call ticks two catalogue tasks for its period, yet the record later shows one row
        // per period, two in all.
        setTasks(record.get(), R.id.jinri, "早晚各测一次血糖");
        setTasks(record.get(), R.id.yizhou, "控制主食");
        Intent again = record.get().getIntent();
        // The record is rebuilt from its own intent, so the tasks are read by a fresh load and not
        // from the screen that was already open.
        HuanzheXinxiActivity reread = Robolectric.buildActivity(HuanzheXinxiActivity.class, again).setup().get();
        RecyclerView rows = reread.findViewById(R.id.rvList);
        Backend.waitFor(() -> texts(rows, R.id.tvTime).size() == 2);
        // The week's row sits above today's, although it was added second.
        assertTrue(texts(rows, R.id.tvTime).get(0).endsWith("本周任务情况"));
        assertTrue(texts(rows, R.id.tvTime).get(1).endsWith("今日任务情况"));
        assertEquals("待完成", texts(rows, R.id.tvStatue).get(0));
    }

    /** A task row shows its report; a reply is sent and shows with the task when it is read again. */
    @Test
    public void readATaskReportAndReply() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<HuanzheXinxiActivity> record = openRecord(main, "吴强");
        RecyclerView tasks = record.get().findViewById(R.id.rvList);
        // 吴强's record is awaited until some row reads 已完成, and that row is the one that opens the
        // report.
        Backend.waitFor(() -> texts(tasks, R.id.tvStatue).contains("已完成"));
        row(tasks, R.id.tvStatue, "已完成").performClick();
        // The intent is kept so the same report can be built a second time after the reply.
        Intent open = shadowOf(record.get()).getNextStartedActivity();
        JInriQingkuangActivity report = Robolectric.buildActivity(JInriQingkuangActivity.class, open).setup().get();
        RecyclerView items = report.findViewById(R.id.rvTask);
        Backend.waitFor(() -> "RW202403050001".equals(text(report, R.id.tvNo)));
        assertEquals("今日情况", text(report, R.id.head_title));
        assertEquals("卧硬板床，避免久坐", text(report, R.id.tvDoctorAdvice));
        assertEquals("疼痛加重时停止锻炼", text(report, R.id.remakes));
        Backend.waitFor(() -> texts(items, R.id.tvDetail).contains("做了两组，每组十分钟"));

        // System.nanoTime makes the reply text unique, so contains(reply) can match only the reply
        // sent in this run.
        String reply = "锻炼坚持得很好，下周复诊 " + System.nanoTime();
        ((EditText) report.findViewById(R.id.huiFu)).setText(reply);
        report.findViewById(R.id.fl_up).performClick();
        // The screen finishing marks the submit as done, and only then is the toast read.
        Backend.waitFor(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JInriQingkuangActivity reread = Robolectric.buildActivity(JInriQingkuangActivity.class, open).setup().get();
        RecyclerView rows = reread.findViewById(R.id.rvTask);
        Backend.waitFor(() -> texts(rows, R.id.tvDetail).contains(reply));
        // tvName and tvDetail are gathered from the same rows in the same order. The reply's index
        // in one list therefore picks its label in the other, as long as every row holds both
        // views.
        assertEquals("医生回复", texts(rows, R.id.tvName).get(texts(rows, R.id.tvDetail).indexOf(reply)));
    }

    /** Refusals of care tasks and replies: no task ticked, a blank reply; the screens stay open and the task is unchanged. */
    @Test
    public void noTaskTickedAndABlankReplyAreRefused() {
        // Built directly from extras, not through the tabs. Only the refusal path is exercised.
        ZhidingRenwu2Activity form = Robolectric.buildActivity(ZhidingRenwu2Activity.class,
                new Intent(app, ZhidingRenwu2Activity.class).putExtra("id", "5006").putExtra("type", "1")).setup().get();
        RecyclerView catalogue = form.findViewById(R.id.main_view);
        Backend.waitFor(() -> row(catalogue, R.id.title, "按时服药") != null);
        ((EditText) form.findViewById(R.id.doctorAdvice)).setText("多休息");
        // The advice is filled but no task is ticked, so the refusal concerns the missing task.
        form.findViewById(R.id.add).performClick();
        assertEquals("请选择任务", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        Intent open = new Intent(app, JInriQingkuangActivity.class).putExtra("type", 2).putExtra("taskId", 7002);
        JInriQingkuangActivity report = Robolectric.buildActivity(JInriQingkuangActivity.class, open).setup().get();
        RecyclerView items = report.findViewById(R.id.rvTask);
        Backend.waitFor(() -> texts(items, R.id.tvName).contains("散步30分钟"));
        assertEquals("本周情况", text(report, R.id.head_title));
        ((EditText) report.findViewById(R.id.huiFu)).setText("   ");
        report.findViewById(R.id.fl_up).performClick();
        assertEquals("请填写回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertEquals(Collections.singletonList("散步30分钟"), texts(items, R.id.tvName));
    }

    // ---- helpers ----

    /** Opens the 患者 tab (third) and returns the fragment's view. */
    private static View patientsTab(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        // Child 2 is the third tab. The idle lets the fragment tagged 患者 be added before it is
        // looked up.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("患者").getView();
    }

    /** 患者 → the patient → the first appointment: its record, loaded. */
    private static ActivityController<HuanzheXinxiActivity> openRecord(MainActivity main, String name) {
        RecyclerView patients = patientsTab(main).findViewById(R.id.main_view);
        Backend.waitFor(() -> row(patients, R.id.title1, name) != null);
        row(patients, R.id.title1, name).performClick();
        HuanZheListActivity list = start(main, HuanZheListActivity.class).get();
        RecyclerView appointments = list.findViewById(R.id.recyclerView);
        // Appointment rows show the name behind the 患者姓名: prefix, so the match is built from the
        // prefix and the name.
        Backend.waitFor(() -> row(appointments, R.id.name, "患者姓名: " + name) != null);
        row(appointments, R.id.name, "患者姓名: " + name).performClick();
        // The record is awaited until its name view reads the patient's name, which confirms the
        // load for this patient.
        ActivityController<HuanzheXinxiActivity> record = start(list, HuanzheXinxiActivity.class);
        Backend.waitFor(() -> name.equals(text(record.get(), R.id.name)));
        return record;
    }

    /**
     * add → the period's button → ticks the first two catalogue tasks; submits with no advice
     * (refused), then with advice.
     */
    private static void setTasks(HuanzheXinxiActivity record, int period, String advice) {
        record.findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZhidingRenwuActivity choose = start(record, ZhidingRenwuActivity.class).get();
        choose.findViewById(period).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZhidingRenwu2Activity form = start(choose, ZhidingRenwu2Activity.class).get();
        RecyclerView catalogue = form.findViewById(R.id.main_view);
        Backend.waitFor(() -> row(catalogue, R.id.title, "测量血糖") != null);
        // The click goes to the title view inside each row rather than to the row itself.
        row(catalogue, R.id.title, "按时服药").findViewById(R.id.title).performClick();
        row(catalogue, R.id.title, "测量血糖").findViewById(R.id.title).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.add).performClick();
        // The first submit has no advice, so it must be refused with the form left open.
        assertEquals("请填写医嘱", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.doctorAdvice)).setText(advice);
        ((EditText) form.findViewById(R.id.remarks)).setText("饭后测量");
        form.findViewById(R.id.add).performClick();
        // The form finishing marks the accepted submit.
        Backend.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    private static void search(View tab, String keyword) {
        EditText search = tab.findViewById(R.id.search);
        // The text is set before the key events, so ENTER acts on the new keyword.
        search.setText(keyword);
        // ENTER is sent as a down event and then an up event, the same pair a real key press
        // gives.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The activity that from started next, checked to be of type cls, built and shown. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // click finds nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** The list's shown row whose view textId reads text, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // Only attached children are searched, so a row not laid out or scrolled away reads as
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of view textId in the list's shown rows, top to bottom. */
    private static List<String> texts(RecyclerView list, int textId) {
        // Rows lacking the view are skipped, so the indexes of this list can differ from row
        // positions.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * The cast requires a TextView, and a missing id throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
