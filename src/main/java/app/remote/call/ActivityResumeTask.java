/*
 * Defers reporting an activity resume to the measurement service, with the activity wrapped and
 * the inherited elapsedRealtime attached.
 */
package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityResumeTask extends MeasurementClient.Task {
    public final MeasurementClient.ActivityCallbacks outer;
    public final Activity activity;

    public ActivityResumeTask(MeasurementClient.ActivityCallbacks outer, Activity activity) {
        // outer.service supplies the enclosing MeasurementClient instance for the inner class
        // Task.
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void call() throws RemoteException {
        outer.service.measurement.activityResumed(new ObjectWrapper<Activity>(activity), elapsedRealtime);
    }
}
