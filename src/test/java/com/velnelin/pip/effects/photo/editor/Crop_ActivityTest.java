/*
 * Drives Crop_Activity with a temporary red PNG given as the imageuri extra, clicks its buttons,
 * and after Done reads the static Crop_Activity.cropped_bitmap. open always starts from 1600x1000,
 * so each expected size follows from the activity bringing that image to about 1.2 MP and then
 * taking the crop view's centred region of the chosen ratio. pick fakes the gallery's answer with
 * one cursor row and a paused AsyncTask executor, so the background load runs only when the test
 * says.
 */
package com.velnelin.pip.effects.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Crop_ActivityTest {
    private static File png(int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the crop screen on a 1600x1000 (1.6 MP) red PNG. */
    private static Crop_Activity open() throws Exception {
        // Uri.fromFile gives a file Uri, so the activity opens the temporary file directly with no
        // content provider involved.
        Intent intent = new Intent().putExtra("imageuri", Uri.fromFile(png(1600, 1000)));
        return Robolectric.buildActivity(Crop_Activity.class, intent).setup().get();
    }

    private static Bitmap done(Crop_Activity crop) {
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        return Crop_Activity.cropped_bitmap;
    }

    @Test
    public void largeImageIsBroughtDownToAbout1200000PixelsWithItsRatio() throws Exception {
        Crop_Activity crop = open();
        // Free keeps the whole image, so the crop equals the brought-down photo.
        crop.findViewById(R.id.buttonFree).performClick();
        Bitmap whole = done(crop);
        // The scale is sqrt(1,200,000 / 1,600,000), about 0.866. This gives 1600 × 0.866 = 1385.6
        // and 1000 × 0.866 = 866.0, and the expected 1385 shows that the fraction is dropped, not
        // rounded.
        assertEquals(1385, whole.getWidth());
        assertEquals(866, whole.getHeight());
    }

    @Test
    public void circleThenDoneGivesASquareClearOutsideTheCircle() throws Exception {
        Crop_Activity crop = open();
        crop.findViewById(R.id.buttonCircle).performClick();
        Bitmap circle = done(crop);
        // A square on 1385x866 is limited by the height, so the crop is 866x866. Pixel (2,2) lies
        // outside the circle of radius 433, and (433,433) is its centre.
        assertEquals(866, circle.getWidth());
        assertEquals(866, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(Color.RED, circle.getPixel(433, 433));
    }

    @Test
    public void rotationTurnsTheImage() throws Exception {
        Crop_Activity crop = open();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.button16_9).performClick();
        Bitmap turned = done(crop);
        // After the turn the image is 866x1385. At 16:9 the width 866 gives a height of 866 × 9/16
        // = 487.1, rounded to 487, which fits.
        assertEquals(866, turned.getWidth());
        assertEquals(487, turned.getHeight());
    }

    @Test
    public void pickAndBackCloseWithoutAResult() throws Exception {
        Crop_Activity crop = open();
        // Both exits must give RESULT_CANCELED, which is Activity's result when setResult is never
        // called.
        crop.findViewById(R.id.buttonPickImage).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        crop = open();
        crop.onBackPressed();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    /** Answers request code 1 with a media Uri whose DATA column is path, and runs the load. */
    private static ImageView pick(Crop_Activity crop, String path) {
        // The Uri only keys the fake cursor; no provider stands behind it.
        Uri uri = Uri.parse("content://gallery/photos/1");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{path}});
        // A query on this Uri returns the one row, so the activity reads path from the DATA
        // column.
        shadowOf(crop.getContentResolver()).setCursor(uri, row);
        PausedExecutorService background = new PausedExecutorService();
        // Swaps AsyncTask's executor so the background work waits in a queue until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Called directly instead of through a started activity. Request code 1 is the one this
        // helper answers.
        crop.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        background.runAll();
        // Runs the main-thread work queued by the background load, which sets the image before the
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return crop.findViewById(R.id.cropImageView);
    }

    /**
     * The 2000dp-wide, 100dp-high screen sets the width that the 4200-pixel-wide file is brought
     * down to.
     */
    @Test
    @Config(qualifiers = "w2000dp-h100dp")
    public void pickedFileIsLoadedOffTheMainThread() throws Exception {
        Crop_Activity crop = open();
        // A path with no file leaves the view with a BitmapDrawable whose bitmap is null, and the
        // activity does not crash.
        assertNull(((BitmapDrawable) pick(crop, "/no/such/photo.png").getDrawable()).getBitmap());

        ImageView view = pick(crop, png(4200, 300).getPath());
        // 4200x300 comes in at 2000 wide, matching the configured screen width, and is shown with
        // FIT_XY.
        assertEquals(2000, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
    }
}
