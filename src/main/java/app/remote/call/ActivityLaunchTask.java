/*
 * Defers reporting an activity launch to the measurement service. The constructor keeps the
 * activity, and call() passes it on later.
 */
package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityLaunchTask extends MeasurementClient.Task {
    public final MeasurementClient.ActivityCallbacks outer;
    public final Activity activity;

    public ActivityLaunchTask(MeasurementClient.ActivityCallbacks outer, Activity activity) {
        // outer.service supplies the enclosing MeasurementClient instance that the inner class
        // Task requires.
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void call() throws RemoteException {
        // Wraps the activity anew for each call and passes elapsedRealtime through unchanged.
        outer.service.measurement.activityLaunched(new ObjectWrapper<Activity>(activity), elapsedRealtime);
    }
}
