/*
 * Runs the launch path from the splash screen. On first start, accepting the policy stores it in
 * three places and leads to the first-time boost screen, then to the main screen with fragment "1"
 * visible. On later starts the splash hides its accept view and goes straight to the main screen.
 */
package com.solbenia.equalizer.bassbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.ButterKnifeClicks;
import com.lib.nathan.floating.FloatingCenter;
import com.lib.volume.boostperipheral.PeripheralCenter;
import com.solbenia.equalizer.bassbooster.main.MainActivity;
import com.solbenia.equalizer.bassbooster.other.SplashActivity;
import com.solbenia.equalizer.bassbooster.peripheral.BoostPeripheralActivity;

import java.time.Duration;

import net.valvinex.support.ui.ObSplashPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does: the splash, then the first-time boost screen or the main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAcceptsThePolicyAndBoostsBeforeTheMainScreen() throws Exception {
        ButterKnifeClicks.enable();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View accept = splash.findViewById(R.id.obs_view_accept_policy);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        // Four seconds of looper time let the splash's delayed step after accepting run, so the
        // next activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // The accept click must record the policy in the splash preference and in both library
        // centers.
        assertTrue(new ObSplashPreference(app).isAcceptPolicy());
        assertTrue(FloatingCenter.get().isAcceptPolicy());
        assertTrue(PeripheralCenter.get().isAcceptPolicy());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostPeripheralActivity.class.getName(), started(next));
        assertTrue(splash.isFinishing());

        // Built from the intent the splash sent, so its extras reach the boost screen, which shows
        // its first-time layout.
        BoostPeripheralActivity boost = Robolectric.buildActivity(BoostPeripheralActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, boost.findViewById(R.id.layout_first_time).getVisibility());
        boost.findViewById(R.id.tv_next).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started(main));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Fragment transactions are posted to the main looper, so it is idled before the fragment
        // tagged "1" is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("1").isVisible());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        // The policy is accepted before the splash is built, so the splash hides its accept view
        // and moves on without a click.
        new ObSplashPreference(app).setAcceptPolicy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.obs_view_accept_policy).getVisibility());
        // Five seconds of looper time pass the splash delay, after which it starts MainActivity
        // and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(MainActivity.class.getName(), started(shadowOf(app).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
    }
}
