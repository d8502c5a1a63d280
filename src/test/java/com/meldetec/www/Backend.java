package com.meldetec.www;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import com.base.gaom.baselib.baseutil.BtnUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meldetec.www.data.PersonInfoORM;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.net.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test support: the backend stand-in on a free local port, with the app pointed at it through
 * api.host before HttpService loads, and a wait that runs the main looper while the app's
 * requests are answered on other threads.
 */
public final class Backend {
    private static StandInServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private Backend() {
    }

    /** Starts the server once per sandbox, with the README's seed. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = StandInServer.start(0, new File("stubs/backend/seed.json"),
                    new PrintStream(log, true, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.host", "http://localhost:" + server.getPort());
    }

    /** Runs the main looper until condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /**
     * Lets the app's requests still in flight (HttpUtil's) answer while their test's state is
     * there, up to 10 s, rather than on the main looper of the next test.
     */
    public static void settle() throws ReflectiveOperationException, InterruptedException {
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end);
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Called before each RWMApplication.onCreate (TestRWMApplication): forgets what the host
     * keeps from one test to the next in a JVM (each test makes a new Application), as a new
     * process would. Glide refuses the next
     * RWMApplication.onCreate's ViewTarget.setTagId once an image was loaded; ButterKnife's click
     * debounce, re-enabled by a main-looper post, stays off when a test ends right after a click;
     * BtnUtils ignores a tap less than a second after the last test's.
     */
    public static void resetHost() throws ReflectiveOperationException {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClick = BtnUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** The last SMS code the server logged for mobile and event. */
    public static String smsCode(String mobile, String event) {
        Matcher m = Pattern.compile("SMS code for " + mobile + " \\(" + event + "\\): (\\d+)")
                .matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Logs a seed doctor (password abc123) in over plain HTTP (mobilelogin2); the user as the app stores it. */
    public static PersonInfoORM login(String mobile) {
        return person(postJson(HttpService.mobilelogin2, "account", mobile, "password", "abc123")
                .getAsJsonObject("data").getAsJsonObject("userinfo"));
    }

    /** POSTs the name/value pairs as a form to url; the answer's text. */
    public static String post(String url, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The same, its answer as JSON. */
    public static JsonObject postJson(String url, String... pairs) {
        return new Gson().fromJson(post(url, pairs), JsonObject.class);
    }

    /** The user the app stores for a login answer's userinfo. */
    public static PersonInfoORM person(JsonObject user) {
        return new PersonInfoORM(user.get("username").getAsString(), user.get("nickname").getAsString(),
                user.get("avatar").getAsString(), user.get("score").getAsInt(), user.get("token").getAsString(),
                user.get("user_id").getAsString(), user.get("expires_in").getAsInt());
    }

    /** The first view under view (itself included) that is a TextView showing text, or null. */
    public static View findText(View view, String text) {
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

    /**
     * The text of a saved picture that is a QR code alone, black on white. Read as such (PURE_BARCODE):
     * the finder-pattern search misses about one in thirty of the server's random codes.
     */
    public static String qrText(File picture) throws ReaderException {
        Bitmap code = BitmapFactory.decodeFile(picture.getPath());
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        return new QRCodeReader().decode(bits, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Makes the installed version older than the server's, taps the screen's update row and
     * accepts the offered update; true when that opens the unknown-sources settings page.
     */
    public static boolean updateOpensInstallGrant(Activity host, int updateRow) {
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).versionCode = 0;
        host.findViewById(updateRow).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean asked = false;
        for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            asked |= Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(started.getAction());
        }
        return asked;
    }

    /** Grants what the app asks for (camera, storage, microphone, location), so no system prompt opens. */
    public static void grantPermissions(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
