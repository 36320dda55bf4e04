/*
 * Checks ColorEffects.coloreffects on 8x8 bitmaps made by solid and halves and read back with
 * pixels. One test pins exact channel values for three matrix effects. Another runs every id and
 * checks that the input keeps its pixels and that the output keeps its size, and that the filter
 * ids really change pixels. The last checks that an unknown id hands back the same object.
 */
package com.velnelin.pip.effects.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ColorEffectsTest {
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Red on the left, blue on the right: the marble, glow and smear filters have edges to move. */
    private static Bitmap halves() {
        Bitmap bitmap = solid(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The right edge is exclusive, so x 4 to 7 turn blue in every row and x 0 to 3 stay red.
        new Canvas(bitmap).drawRect(4, 0, 8, 8, blue);
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so pixel (x, y) lands at index y*8+x.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void colourMatricesGiveTheValuesOfTheirComments() {
        // Effect 2 changes only red, from 200 to 160, which is 0.8 times the input. Green and blue
        // come out as they went in.
        assertEquals(Color.rgb(160, 100, 50), ColorEffects.coloreffects(2, solid(Color.rgb(200, 100, 50))).getPixel(3, 3));
        // Effect 3 turns a blue of 220 into 50 and leaves red and green as they were.
        assertEquals(Color.rgb(200, 100, 50), ColorEffects.coloreffects(3, solid(Color.rgb(200, 100, 220))).getPixel(3, 3));
        // Effect 5 is checked only for three equal channels, not for a particular grey level.
        int grey = ColorEffects.coloreffects(5, solid(Color.rgb(200, 100, 50))).getPixel(3, 3);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
    }

    @Test
    public void everyEffectLeavesTheInputAndItsSizeAndTheFiltersChangePixels() {
        for (int id = 0; id <= 12; id++) {
            Bitmap input = halves();
            int[] before = pixels(input);
            Bitmap result = ColorEffects.coloreffects(id, input);
            assertArrayEquals("effect " + id, before, pixels(input));
            assertEquals(input.getWidth(), result.getWidth());
            assertEquals(input.getHeight(), result.getHeight());
            // Only ids 1 and 10 to 12 must change pixels. The other ids may leave a picture as it
            // is and are checked only for size and an untouched input.
            if (id == 1 || id >= 10) {
                assertFalse("effect " + id, Arrays.equals(before, pixels(result)));
            }
        }
    }

    @Test
    public void unknownIdReturnsTheInputItself() {
        Bitmap input = solid(Color.GREEN);
        // 13 is one past the last effect. assertSame requires the very same object back, not a
        // copy.
        assertSame(input, ColorEffects.coloreffects(13, input));
    }
}
