/*
 * A Chronometer that keeps started and stopped flags and runs or halts itself from them, reporting
 * elapsed whole seconds.
 */
package com.valnolix.woorden.game;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The game's clock: it runs while started and not stopped.
 */
public class ChronometerBerni extends Chronometer {
    public boolean started = false;
    public boolean stopped = false;
    public int maxTime = 0;

    public ChronometerBerni(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxTime(int seconds) {
        maxTime = seconds;
    }

    /**
     * Runs only when both flags agree: started true and stopped false. Any other pair stops the
     * clock.
     */
    public void updateRunning() {
        if (started && !stopped) {
            start();
        } else {
            stop();
        }
    }

    /** Seconds played. */
    public int getIntTime() {
        // Base 10000 ms and now 75500 ms give 65; partial seconds are dropped.
        return (int) ((SystemClock.elapsedRealtime() - getBase()) / 1000);
    }
}
