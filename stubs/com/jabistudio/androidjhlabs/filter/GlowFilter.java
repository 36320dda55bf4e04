/*
 * Stand-in for the Android port of the JH Labs filters: the served com.jhlabs filter of the same
 * name, with the pixel-array call that ColorEffects makes.
 */
package com.jabistudio.androidjhlabs.filter;

/**
 * Unlike the Android port, this filter builds on AWT.
 */
public class GlowFilter extends com.jhlabs.image.GlowFilter {
    public int[] filter(int[] pixels, int width, int height) {
        return PixelFilter.apply(this, pixels, width, height);
    }
}
