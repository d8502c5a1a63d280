package com.meldetec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.model.MsgEvent;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.ChatActivity;
import com.meldetec.www.baping.ChatListActivity;
import com.meldetec.www.baping.LoginAActivity;
import com.meldetec.www.baping.LoginActivity;
import com.meldetec.www.baping.LookXinxiActivity;
import com.meldetec.www.baping.MsgaFragment;
import com.meldetec.www.baping.RenwuMsgActivity;
import com.meldetec.www.baping.XitongMsgActivity;
import com.meldetec.www.db.PersoninfoDao;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Online consultations, system and task messages, being signed in on another device
 * and MainAct, from the app's start against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private Application app;
    /** Opened screens, destroyed in @After: ChatActivity stays on the EventBus until then. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Counts the MsgEvent 1002 that ChatActivity posts when a finish request has ended. */
    public static class FinishWatcher {
        int finished;

        public void onEvent(MsgEvent event) {
            if (event.getCode() == 1002) {
                finished++;
            }
        }
    }

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        Backend.grantPermissions(app);
        new PersoninfoDao(app).deleteAll();
        // The chat client is one per process: no one is logged in to it, nor described, at a start.
        EMClient.getInstance().logout(true);
        EaseIM.getInstance().setUserProvider(null);
        // The agreement was accepted on an earlier run.
        app.getSharedPreferences("LoginTime", Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * 首页 and 消息 both open the consultation list; a row opens the patient's chat, where a
     * sent text shows under the doctor's name and is still there when the chat opens again; 结束问诊
     * ends the consultation, which the list no longer shows once it is back.
     */
    @Test
    public void aConsultationIsOpenedChattedInAndEnded() {
        MainActivity main = signIn("13800000001");
        main.findViewById(R.id.cs).performClick();
        assertStarted(main, ChatListActivity.class);

        View messages = messageTab(main);
        messages.findViewById(R.id.ll3).performClick();
        ActivityController<ChatListActivity> list = open(ChatListActivity.class, assertStarted(main, ChatListActivity.class));
        Backend.waitFor(() -> textView(list.get(), "赵小宝") != null);
        assertNotNull(textView(list.get(), "发烧两天，夜里咳嗽"));
        assertNotNull(textView(list.get(), "孙立"));
        assertNull(textView(list.get(), "吴强"));

        rowOf(textView(list.get(), "赵小宝")).performClick();
        Intent toChat = assertStarted(list.get(), ChatActivity.class);
        assertEquals("user_2001", toChat.getStringExtra("conversationId"));
        ActivityController<ChatActivity> chat = open(ChatActivity.class, toChat);
        ((EditText) viewOf(chat.get(), EditText.class, null)).setText("请按时服药，多喝水");
        viewOf(chat.get(), Button.class, "发送").performClick();
        idle();
        assertNotNull(textView(chat.get(), "王建国：请按时服药，多喝水"));

        chat.pause().stop().destroy();
        chat = open(ChatActivity.class, toChat);
        idle();
        assertNotNull(textView(chat.get(), "王建国：请按时服药，多喝水"));

        FinishWatcher watcher = new FinishWatcher();
        EventBus.getDefault().register(watcher);
        try {
            viewOf(chat.get(), Button.class, "结束问诊").performClick();
            Backend.waitFor(() -> watcher.finished == 1);
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        chat.pause().stop().destroy();

        list.pause().resume();
        Backend.waitFor(() -> textView(list.get(), "赵小宝") == null);
        assertNotNull(textView(list.get(), "孙立"));
    }

    /** A new intent for the conversation on screen keeps it; another one restarts it. */
    @Test
    public void aNewIntentForTheOpenConversationKeepsTheChat() {
        ActivityController<ChatActivity> chat = open(ChatActivity.class, chatIntent("user_2002", "3002"));

        chat.newIntent(chatIntent("user_2002", "3002"));
        assertFalse(chat.get().isFinishing());
        assertNull(shadowOf(chat.get()).getNextStartedActivity());

        chat.newIntent(chatIntent("user_2003", "3003"));
        assertTrue(chat.get().isFinishing());
        assertEquals("user_2003", shadowOf(chat.get()).getNextStartedActivity().getStringExtra("conversationId"));
    }

    /** Ending a consultation the server doesn't know shows its message, and 1002 is posted all the same. */
    @Test
    public void endingAnUnknownConsultationShowsTheRefusal() {
        ActivityController<ChatActivity> chat = open(ChatActivity.class, chatIntent("user_2999", "9999"));
        FinishWatcher watcher = new FinishWatcher();
        EventBus.getDefault().register(watcher);
        try {
            viewOf(chat.get(), Button.class, "结束问诊").performClick();
            Backend.waitFor(() -> watcher.finished == 1);
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        assertEquals("问诊不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.get().isFinishing());
    }

    /**
     * 系统消息 lists the newest ten, loads the rest on scrolling to the end, and a row opens
     * the detail screen; 任务消息 lists the signed-in doctor's own task messages.
     */
    @Test
    public void systemAndTaskMessagesAreListed() {
        MainActivity main = signIn("13800000001");
        View messages = messageTab(main);

        messages.findViewById(R.id.ll1).performClick();
        ActivityController<XitongMsgActivity> system = open(XitongMsgActivity.class, assertStarted(main, XitongMsgActivity.class));
        RecyclerView systemList = system.get().findViewById(R.id.main_view);
        Backend.waitFor(() -> textView(system.get(), "年度考核安排") != null);
        assertNotNull(textView(system.get(), XitongMsgActivity.getDateToString(1718150400L)));
        assertEquals(10, adapterData(systemList));

        systemList.scrollToPosition(systemList.getAdapter().getItemCount() - 1);
        Backend.waitFor(() -> adapterData(systemList) == 12);
        systemList.scrollToPosition(11);
        Backend.waitFor(() -> textView(system.get(), "系统维护通知") != null);

        rowOf(textView(system.get(), "系统维护通知")).performClick();
        assertStarted(system.get(), LookXinxiActivity.class);

        messages.findViewById(R.id.ll2).performClick();
        ActivityController<RenwuMsgActivity> tasks = open(RenwuMsgActivity.class, assertStarted(main, RenwuMsgActivity.class));
        RecyclerView taskList = tasks.get().findViewById(R.id.main_view);
        Backend.waitFor(() -> adapterData(taskList) == 3);
        idle();
        assertEquals(3, countTexts(taskList, "任务消息"));
    }

    /**
     * A dropped connection changes nothing, but error 206 (signed in on another device) logs
     * the chat out, wipes the stored doctor and opens the login screen.
     */
    @Test
    public void signingInOnAnotherDeviceLogsTheDoctorOut() {
        MainActivity main = signIn("13800000001");
        assertEquals("doctor_1001", EMClient.getInstance().getCurrentUser());

        EMClient.getInstance().disconnect(2);
        idle();
        assertFalse(main.isFinishing());
        assertEquals("1001", new PersoninfoDao(app).queryOne().getUser_id());

        EMClient.getInstance().disconnect(206);
        idle();
        assertTrue(ShadowToast.showedToast("账户在另外一台设备登录"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(new PersoninfoDao(app).queryForAll().isEmpty());
        assertNull(RWMApplication.getInstance().getPersoninfoORM());
        assertStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    /** MainAct, from its manifest entry, is a chat on conversation "10001". */
    @Test
    public void mainActChatsOnConversation10001() {
        ActivityController<MainAct> screen = open(MainAct.class, new Intent(app, MainAct.class));
        ((EditText) viewOf(screen.get(), EditText.class, null)).setText("测试消息");
        viewOf(screen.get(), Button.class, "发送").performClick();
        idle();
        List<EMMessage> conversation = EMClient.getInstance().chatManager().getConversation("10001");
        assertEquals("测试消息", conversation.get(conversation.size() - 1).getText());
        assertNotNull(textView(screen.get(), null, "：测试消息"));
    }

    /** Logs in with the password through the login screens; returns the main screen they open. */
    private MainActivity signIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        LoginAActivity screen = Robolectric.buildActivity(LoginAActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.pwl2).performClick();
        ((EditText) screen.findViewById(R.id.pw)).setText("abc123");
        ((EditText) screen.findViewById(R.id.tel)).setText(mobile);
        idle();
        screen.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return open(MainActivity.class, assertStarted(screen, MainActivity.class)).get();
    }

    /** Switches to the 消息 tab; returns its fragment's view once its entries are laid out. */
    private static View messageTab(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        tabs.getChildAt(1).performClick();
        idle();
        View[] view = new View[1];
        Backend.waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MsgaFragment && fragment.getView() != null
                        && fragment.getView().findViewById(R.id.ll3) != null) {
                    view[0] = fragment.getView();
                    return true;
                }
            }
            return false;
        });
        return view[0];
    }

    /** The intent that ChatActivity.actionStart makes, as a screen would start it. */
    private static Intent chatIntent(String conversationId, String interrogationId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.actionStart(from, conversationId, 1, "患者", "30", "复诊", interrogationId);
        return assertStarted(from, ChatActivity.class);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    /** The next activity from's started, which must be of type. */
    private static Intent assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The number of data rows of list's adapter. */
    private static int adapterData(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The shown TextView whose text is text, or null. */
    private static TextView textView(Activity screen, String text) {
        return textView(screen, text, null);
    }

    /** The shown TextView whose text is text (or, with text null, ends with suffix), or null. */
    private static TextView textView(Activity screen, String text, String suffix) {
        idle();
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), TextView.class, found);
        for (View view : found) {
            String shown = ((TextView) view).getText().toString();
            if (view.isShown() && (text != null ? text.equals(shown) : shown.endsWith(suffix))) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The first shown view of type (with text, when text isn't null); fails when there is none. */
    private static View viewOf(Activity screen, Class<? extends View> type, String text) {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), type, found);
        for (View view : found) {
            if (view.isShown() && (text == null || text.equals(((TextView) view).getText().toString()))) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    private static int countTexts(ViewGroup root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, TextView.class, found);
        int count = 0;
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                count++;
            }
        }
        return count;
    }

    private static void collect(View view, Class<? extends View> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The list row (a RecyclerView's child) that holds view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
