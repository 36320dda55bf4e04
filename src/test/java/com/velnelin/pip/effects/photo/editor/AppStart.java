/*
 * Walks the chain of started activities. Each pass builds an activity from the current intent,
 * runs the main looper for one second, draws the decor view into a bitmap and saves it. It then
 * idles ten more seconds, so delayed starts such as a splash timer fire before the shadow is asked
 * for the next started intent. The loop ends when an activity starts nothing, or at once if the
 * package has no launch intent. Files are numbered by step, so an activity reached twice is saved
 * twice.
 */
package com.velnelin.pip.effects.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would: the manifest's launcher activity, then each
 * activity that the app asks for, saving a PNG of each screen under target/screens. It clicks
 * nothing. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null; n++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, so setup must already have laid out
            // the decor view.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File(dir, n + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file);
            // Ten seconds lets posted delays of up to that length run and start their activity
            // before the check below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // This consumes the queued intent and gives null when there is none, which ends the
            // loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
