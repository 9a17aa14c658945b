package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.future.ConstraintCallback;

/**
 * Runs one step of a ConstraintTrackingWorker while holding the worker's f lock.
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
        // Checking g and acting on it under the same lock keeps the branch and the call consistent
        // with concurrent changes to g.
        synchronized (worker.f) {
            if (worker.g) {
                worker.b();
            } else {
                // The local copy only names the field; the callback passed is the one given at
                // construction.
                ConstraintCallback callback = this.callback;
                worker.h_2.l(callback);
            }
        }
    }
}
