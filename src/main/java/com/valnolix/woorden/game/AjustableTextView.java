/*
 * A TextView that sets whatever showText is given as its text, unchanged.
 */
package com.valnolix.woorden.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the game's definitions and messages.
 */
public class AjustableTextView extends TextView {

    /**
     * The (Context, AttributeSet) constructor is the one used when the view is inflated from a
     * layout.
     */
    public AjustableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showText(String text) {
        setText(text);
    }
}
