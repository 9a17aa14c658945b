package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.future.ConstraintCallback;

/**
 * Runs one step of a ConstraintTrackingWorker while holding the worker's lock.
 */
public class ConstraintTrackingRunnable implements Runnable {


    public final ConstraintTrackingWorker worker;
    public final ConstraintCallback callback;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker,
                               ConstraintCallback callback) {
        this.worker = worker;
        this.callback = callback;
    }


    @Override
    public void run() {
        // Checking areConstraintsUnmet and acting on it under the same lock keeps the branch and
        // the call consistent with concurrent changes to areConstraintsUnmet.
        synchronized (worker.lock) {
            if (worker.areConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.future.setFuture(callback);
            }
        }
    }
}
