/*
 * Defers reporting an activity start to the measurement service. The constructor keeps the
 * activity, and call() passes it on later.
 */
package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStartTask extends MeasurementClient.Task {
    public final MeasurementClient.ActivityCallbacks outer;
    public final Activity activity;

    public ActivityStartTask(MeasurementClient.ActivityCallbacks outer, Activity activity) {
        // outer.service supplies the enclosing MeasurementClient instance that the inner class
        // Task requires.
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void call() throws RemoteException {
        // The activity is wrapped freshly here, and elapsedRealtime is forwarded as is.
        outer.service.measurement.activityStarted(new ObjectWrapper<Activity>(activity), elapsedRealtime);
    }
}
