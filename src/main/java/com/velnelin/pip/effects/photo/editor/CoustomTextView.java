/*
 * A TextView subclass with only the XML inflation constructor, so it can be declared in a layout
 * but adds no behaviour of its own.
 */
package com.velnelin.pip.effects.photo.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash screen's title text; the splash sets its typeface.
 */
public class CoustomTextView extends TextView {
    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
