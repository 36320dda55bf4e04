/*
 * Times the splash screen's hand-off to MainActivity on Robolectric's paused main looper, once
 * with no network and once with one. runSplash measures from the uptime before setup, so the time
 * the zoom animation takes during setup counts toward the delay. The online test also checks that
 * the static nativeAdsList holds four slots and that none reports a loaded ad.
 */
package com.velnelin.pip.effects.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /** Runs the splash until 50 ms before its delay, checks it waits, then 100 ms more and checks it left. */
    private static SplashScreenActivity runSplash(int delay) {
        long start = SystemClock.uptimeMillis();
        // Setting up runs the splash's zoom animation, which moves the clock on.
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        ShadowActivity shadow = shadowOf(splash);
        // The time setup used is subtracted. If setup moved the clock 300 ms, a 2200 ms delay
        // idles 2200 - 50 - 300 = 1850 ms, ending 50 ms before the deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + delay - 50 - SystemClock.uptimeMillis()));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // 100 ms more carries the clock 50 ms past the deadline, so the start must have happened
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void offlineOpensMainAfter2200ms() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info takes the splash's offline path, with its shorter wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runSplash(2200);
    }

    @Test
    public void onlineMakesFourEmptyNativeAdSlotsAndWaits4000ms() {
        // The shadow's default network is left in place here, which takes the online path with its
        // 4000 ms wait.
        runSplash(4000);
        assertEquals(4, SplashScreenActivity.nativeAdsList.size());
        for (NativeAds slot : SplashScreenActivity.nativeAdsList) {
            assertFalse(slot.isUnifiedNativeAppAdLoaded());
        }
    }
}
