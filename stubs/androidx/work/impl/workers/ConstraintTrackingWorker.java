package androidx.work.impl.workers;

import app.future.ConstraintCallback;

/**
 * Stand-in for the work library's constraint tracking worker: the served one keeps these members
 * private. A plain replacement with its lock, the flag areConstraintsUnmet and the result future.
 */
public class ConstraintTrackingWorker {
    public static final String RETRY = "retry";

    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final ConstraintCallback future = new ConstraintCallback();

    /** Sets the result to retry. */
    public void setFutureRetry() {
        future.set(RETRY);
    }
}
