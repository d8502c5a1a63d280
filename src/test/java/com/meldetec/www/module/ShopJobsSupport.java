package com.meldetec.www.module;

import static com.meldetec.www.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.module.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** What the shop app's job tests share: the login, the server's side, a picked photo. */
final class ShopJobsSupport {

    private ShopJobsSupport() {
    }

    /** The login screen's page (0 account and password, 1 SMS code), shown. */
    static View page(FragmentActivity login, int index) {
        ViewPager pager = login.findViewById(R.id.id_stickynavlayout_viewpager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            boolean account = fragment.getClass().getSimpleName().equals("AcountLoginFragment");
            if ((index == 0) == account && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /**
     * Logs the merchant in (password abc123) on the shop app's entry, LoginActivity, as a user
     * does; the intent of the screen the login opens (an entered shop's tabs, else the adverts).
     */
    static Intent login(String telphone) {
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View account = page(login, 0);
        ((EditText) account.findViewById(R.id.account)).setText(telphone);
        ((EditText) account.findViewById(R.id.password)).setText("abc123");
        account.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs an entered shop in; its tabs, as the login opens them. */
    static ShopMainActivity shop(String telphone) {
        Intent next = login(telphone);
        assertEquals(ShopMainActivity.class.getName(), next.getComponent().getClassName());
        ShopMainActivity host = Robolectric.buildActivity(ShopMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Registers a merchant through the server (sendCode, Register); returns its id. */
    static String register(String phone, String password) {
        assertTrue(serverPost("/api/sms/send", "telphone", phone).contains("\"code\":100"));
        String answer = serverPost("/public/business/Login/Register", "telphone", phone,
                "code", Backend.smsCode(phone, "merchant"), "password", password);
        assertTrue(answer, answer.contains("\"code\":100"));
        return answer.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
    }

    static String serverPost(String path, String... params) {
        return Backend.post(System.getProperty("api.host") + path, params);
    }

    /**
     * Taps a photo slot, picks the sheet's 打开相册 row, and answers the started gallery intent with
     * a small PNG of the given colour.
     */
    static void pickFromGallery(Activity activity, int slot, int color) throws IOException {
        ShadowDialog.reset();
        activity.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no photo sheet", sheet);
        View row = findText(sheet.getWindow().getDecorView(), "打开相册");
        assertNotNull("no gallery row", row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no image intent", request);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getFilesDir(), "gallery_" + color + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
