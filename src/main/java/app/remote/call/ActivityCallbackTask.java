/*
 * Defers handing an activity and a BundleReceiver to the measurement service. call() wraps the
 * activity and sends both with the inherited elapsedRealtime.
 */
package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityCallbackTask extends MeasurementClient.Task {
    public final MeasurementClient.ActivityCallbacks outer;
    public final Activity activity;
    public final BundleReceiver callback;

    public ActivityCallbackTask(MeasurementClient.ActivityCallbacks outer, Activity activity, BundleReceiver callback) {
        // Task is an inner class of MeasurementClient, so outer.service supplies its enclosing
        // instance.
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void call() throws RemoteException {
        outer.service.measurement.activityCallback(new ObjectWrapper<Activity>(activity), callback, elapsedRealtime);
    }
}
