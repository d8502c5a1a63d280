package com.meldetec.www.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.good.GoodsManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The shop-keeper app's goods and categories (U20), each screen from its manifest entry or from
 * the screen that starts it, against the backend stand-in. Each test signs up a merchant of its
 * own (through the server, stored as the app stores its user) and stocks its shop from the seed's
 * goods library, so no test depends on another.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    private static final SecureRandom RANDOM = new SecureRandom();

    private String uid;
    private String token;

    @Before
    public void setUp() throws IOException {
        Backend.start();
        UserDao users = new UserDao(RuntimeEnvironment.getApplication());
        users.deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
        ShadowToast.reset();
        ShadowDialog.reset();

        String tel = "136" + String.format("%08d", RANDOM.nextInt(100_000_000));
        call("/api/sms/send", "telphone", tel);
        JsonObject data = call("/public/business/Login/Register", "telphone", tel,
                "code", Backend.smsCode(tel, "merchant"), "password", "abc123").getAsJsonObject("data");
        uid = data.get("id").getAsString();
        token = data.get("token").getAsString();
        UserORM user = new UserORM();
        user.setUid(uid);
        user.setToken(token);
        user.setIs_enter("1");
        users.add(user);
        RWMApplication.getInstance().setUserORM(user);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        Backend.resetHost();
    }

    /**
     * Goods on sale (GoodsManageActivity, GoodsFragment): a price edited, one good marked out of
     * stock, one recommended and one deleted; a new visit of the screen shows all four.
     */
    @Test
    public void goodsOnSaleAreEditedAndTheListShowsIt() {
        stock("9001,9002,9004");
        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(list).size() == 2);
        assertEquals(listOf("饮料", "零食"), texts(screen.findViewById(R.id.m_list_menu), R.id.item_menu_text));
        assertEquals(listOf("矿泉水", "可乐"), names(list));

        row(list, "矿泉水").findViewById(R.id.ll_et).performClick();
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.et_money);
        price.setText("2.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitForToast("修改成功");

        menu(row(list, "可乐"), "暂时缺货");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("已设为缺货");

        menu(row(list, "矿泉水"), "推荐");
        waitForToast("推荐成功");

        clickLeftMenu(screen, "零食");
        Backend.waitFor(() -> names(list).equals(listOf("薯片")));
        menu(row(list, "薯片"), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("删除成功");

        GoodsManageActivity again = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(reloaded).size() == 2);
        assertEquals(listOf("饮料"), texts(again.findViewById(R.id.m_list_menu), R.id.item_menu_text));
        assertEquals("￥2.5", text(row(reloaded, "矿泉水"), R.id.right_dish_account));
        assertEquals(View.VISIBLE, row(reloaded, "矿泉水").findViewById(R.id.jian).getVisibility());
        assertEquals(View.GONE, row(reloaded, "可乐").findViewById(R.id.jian).getVisibility());
        assertEquals(View.VISIBLE, row(reloaded, "可乐").findViewById(R.id.state).getVisibility());
        assertEquals("缺货", text(row(reloaded, "可乐"), R.id.state));
    }

    // ---- helpers ----

    /** Puts these library goods on sale in this test's shop, as the one-key list does. */
    private void stock(String libraryIds) {
        assertEquals(100, call("/public/business/Goods/goodsGroundingHot", "gids", libraryIds, "bid", uid, "token", token).get("code").getAsInt());
    }

    /** A POST to the stand-in, its JSON answer. */
    private static JsonObject call(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.host") + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> listOf(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    private static List<String> names(RecyclerView list) {
        return texts(list, R.id.name);
    }

    /** The text of view id in each row the list shows, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row whose name is name. */
    private static View row(RecyclerView list, String name) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** Opens a goods row's menu (right_iv) and picks label. */
    private static void menu(View row, String label) {
        ShadowDialog.reset();
        row.findViewById(R.id.right_iv).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", popup);
        View item = findText(popup.getContentView(), label);
        assertNotNull("no menu item " + label, item);
        item.performClick();
        idle();
    }

    private static void clickLeftMenu(FragmentActivity screen, String name) {
        RecyclerView menu = screen.findViewById(R.id.m_list_menu);
        idle();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(text(menu.getChildAt(i), R.id.item_menu_text))) {
                menu.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitForToast(String text) {
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
