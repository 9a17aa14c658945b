/*
 * Defers reporting an activity stop to the measurement service. The constructor keeps the
 * activity, and call() passes it on later.
 */
package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStopTask extends MeasurementClient.Task {
    public final MeasurementClient.ActivityCallbacks outer;
    public final Activity activity;

    public ActivityStopTask(MeasurementClient.ActivityCallbacks outer, Activity activity) {
        // outer.service supplies the enclosing MeasurementClient instance that the inner class
        // Task requires.
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void call() throws RemoteException {
        // Sends a fresh wrapper around the activity, plus elapsedRealtime, to the service.
        outer.service.measurement.activityStopped(new ObjectWrapper<Activity>(activity), elapsedRealtime);
    }
}
