/*
 * Queues one activity-and-bundle event for the measurement service. The constructor keeps the
 * activity and the bundle, and call() later forwards them with the inherited elapsedRealtime.
 */
package app.remote.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

public final class ActivityBundleTask extends MeasurementClient.Task {
    public final MeasurementClient.ActivityCallbacks outer;
    public final Activity activity;
    public final Bundle bundle;

    public ActivityBundleTask(MeasurementClient.ActivityCallbacks outer, Activity activity, Bundle bundle) {
        // Task is an inner class of MeasurementClient, so outer.service supplies the enclosing
        // instance it needs.
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void call() throws RemoteException {
        outer.service.measurement.activityBundle(new ObjectWrapper<Activity>(activity), bundle, elapsedRealtime);
    }
}
