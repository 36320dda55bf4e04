/*
 * Runs the whole flow in one test. It builds a 400x200 striped PNG, selects effect 5 and clicks
 * the gallery button, then answers the pick with the file's Uri. It runs the real Crop_Activity,
 * feeds its result back, and checks Resource_Class.finalimage against the first template's frame.
 * Finally it switches template and then effect, and checks that each switch recomposes the
 * picture.
 */
package com.velnelin.pip.effects.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void croppedPhotoIsSetIntoTheFrameOverTheEffectChangedPhoto() throws Exception {
        // Green | red | blue stripes; the crop screen's starting square is the red middle.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        new Canvas(photo).drawRect(0, 0, 100, 200, paint);
        paint.setColor(Color.BLUE);
        // Green covers x 0 to 99, red 100 to 299 and blue 300 to 399. A centred 200x200 square
        // starts at (400 - 200) / 2 = 100, so it is all red.
        new Canvas(photo).drawRect(300, 0, 400, 200, paint);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup effects = main.findViewById(R.id.effects);
        ViewGroup templates = main.findViewById(R.id.templates);
        // Effect 5 is picked before any photo exists. compose returns early then, and the choice
        // is used once the crop arrives.
        effects.getChildAt(5).performClick();
        main.findViewById(R.id.buttonGallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // This runs MainActivity.onActivityResult with the pick code, which decodes the file and
        // starts the crop screen.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowActivity.IntentForResult cropRequest = shadow.getNextStartedActivityForResult();
        assertEquals(Crop_Activity.class.getName(), cropRequest.intent.getComponent().getClassName());
        assertEquals(uri, cropRequest.intent.getParcelableExtra("imageuri"));

        Crop_Activity crop = Robolectric.buildActivity(Crop_Activity.class, cropRequest.intent).setup().get();
        crop.findViewById(R.id.buttonDone).performClick();
        // The crop's own result code and Intent are passed back, but MainActivity takes the bitmap
        // from Crop_Activity's static field.
        shadow.receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // template[0] is the frame of the template selected at start, so the composed picture must
        // have its pixel size.
        Bitmap frame = BitmapFactory.decodeResource(main.getResources(), Resource_Class.template[0]);
        Bitmap composed = Resource_Class.finalimage;
        assertEquals(frame.getWidth(), composed.getWidth());
        assertEquals(frame.getHeight(), composed.getHeight());
        int centre = frame.getWidth() / 2;
        // At the centre the all-red crop must show through the mask.
        assertEquals(Color.RED, composed.getPixel(centre, centre));
        // Near the top the output must equal the frame's pixel exactly, so the frame covers that
        // point.
        assertEquals(frame.getPixel(centre, 20), composed.getPixel(centre, 20));
        // The corner shows the effect-5 photo. Its channels are equal and non-zero, a grey made
        // from the green stripe stretched to that corner.
        int corner = composed.getPixel(2, 2);
        assertNotEquals(0, Color.green(corner));
        assertEquals(Color.green(corner), Color.red(corner));
        assertEquals(Color.green(corner), Color.blue(corner));

        templates.getChildAt(1).performClick();
        // compose makes a new bitmap on every run, so composed still holds the old picture, and
        // sameAs compares pixels.
        assertFalse(composed.sameAs(Resource_Class.finalimage));
        composed = Resource_Class.finalimage;
        effects.getChildAt(0).performClick();
        assertFalse(composed.sameAs(Resource_Class.finalimage));
    }
}
