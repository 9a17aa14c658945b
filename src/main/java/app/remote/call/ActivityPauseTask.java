/*
 * Defers reporting an activity pause to the measurement service, with the activity wrapped and the
 * inherited elapsedRealtime attached.
 */
package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityPauseTask extends MeasurementClient.Task {
    public final MeasurementClient.ActivityCallbacks outer;
    public final Activity activity;

    public ActivityPauseTask(MeasurementClient.ActivityCallbacks outer, Activity activity) {
        // outer.service supplies the enclosing MeasurementClient instance for the inner class
        // Task.
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void call() throws RemoteException {
        outer.service.measurement.activityPaused(new ObjectWrapper<Activity>(activity), elapsedRealtime);
    }
}
