/*
 * Stand-in for the Android port of the JH Labs filters: the served com.jhlabs filter of the same
 * name, with the pixel-array call that ColorEffects makes.
 */
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

final class PixelFilter {
    /**
     * Runs op on width x height ARGB pixels and returns the filtered pixels in a new array.
     */
    static int[] apply(BufferedImageOp op, int[] pixels, int width, int height) {
        // Goes through an AWT BufferedImage, which Android lacks; the Android port filters the
        // array without it.
        BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, width, height, pixels, 0, width);
        return op.filter(src, null).getRGB(0, 0, width, height, null, 0, width);
    }
}
