package androidx.work.impl.workers;

import app.future.ConstraintCallback;

/**
 * Stand-in for the work library's constraint tracking worker, which is not served here: a plain
 * replacement with the lock f, the flag g (constraints not met) and the result future h_2.
 */
public class ConstraintTrackingWorker {
    public static final String RETRY = "retry";

    public final Object f = new Object();
    public volatile boolean g;
    public final ConstraintCallback h_2 = new ConstraintCallback();

    /** Sets the result to retry. */
    public void b() {
        h_2.set(RETRY);
    }
}
