/*
 * Walks through the first screens in order. The splash screen must not hand over at 2000 ms but
 * must start LoginActivity by 2600 ms and finish. LoginActivity's two buttons then each start
 * their own next screen.
 */
package com.meldetec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.LoginAActivity;
import com.meldetec.www.baping.LoginActivity;
import com.meldetec.www.baping.RegisterAActivity;
import com.meldetec.www.module.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(RWMApplication.getInstance());
        // The true return means the splash consumes Back while its delay runs.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // At 2000 ms the delay has not yet run out. 600 ms more, 2600 ms in all, reaches it.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.login).performClick();
        assertEquals(LoginAActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Runs the work the first click left on the main looper before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.login2).performClick();
        assertEquals(RegisterAActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
