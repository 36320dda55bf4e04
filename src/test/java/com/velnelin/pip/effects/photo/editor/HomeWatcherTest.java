/*
 * Sends real close-system-dialogs broadcasts through the Robolectric application and records the
 * callbacks in order. It checks that only homekey and recentapps reach the listener, and that
 * nothing arrives after stopWatch.
 */
package com.velnelin.pip.effects.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void closeSystemDialogs(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Broadcasts are delivered on the main looper, so idling here makes the receiver run
        // before the next send or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeAndRecentsReachTheirCallbacksUntilStopWatch() {
        final List<String> calls = new ArrayList<>();
        HomeWatcher watcher = new HomeWatcher(app);
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                calls.add("home");
            }

            @Override
            public void onRecentAppPressed() {
                calls.add("recents");
            }
        });
        watcher.startWatch();
        closeSystemDialogs("homekey");
        closeSystemDialogs("recentapps");
        // assist is neither key, so it must not produce a call.
        closeSystemDialogs("assist");
        assertEquals(Arrays.asList("home", "recents"), calls);

        // After unregistering, the homekey broadcast below must leave the count at 2.
        watcher.stopWatch();
        closeSystemDialogs("homekey");
        assertEquals(2, calls.size());
    }
}
