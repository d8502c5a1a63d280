package com.meldetec.www;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
     * Call in @After: forgets what the host keeps from one test to the next in a JVM (each test
     * makes a new Application), as a new process would. Glide refuses the next
     * RWMApplication.onCreate's ViewTarget.setTagId once an image was loaded; ButterKnife's click
     * debounce, re-enabled by a main-looper post, stays off when a test ends right after a click.
     */
    public static void resetHost() throws ReflectiveOperationException {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
}
