/*
 * Shows one string from an array at a time, using setActual both to move the index and to update
 * the text.
 */
package com.valnolix.woorden.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows one of its strings; next() and previous() step through them, wrapping at both ends.
 */
public class AjustableMainView extends TextView {
    /**
     * next and previous need at least one string, since the modulo by length fails on an empty
     * array.
     */
    public String[] cadenas = new String[0];
    public int actual = 0;

    public AjustableMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCadenas(String[] cadenas) {
        this.cadenas = cadenas;
        setActual(0);
    }

    public void setActual(int actual) {
        this.actual = actual;
        setText(cadenas[actual]);
    }

    public void next() {
        setActual((actual + 1) % cadenas.length);
    }

    public void previous() {
        // Length is added first so the index never goes negative: at 0 of 3 strings, (0 + 3 - 1) %
        // 3 = 2, the last.
        setActual((actual + cadenas.length - 1) % cadenas.length);
    }
}
