/*
 * Defers sending one bundle to the measurement service. The constructor keeps it, and call()
 * forwards it later.
 */
package app.remote.call;

import android.os.Bundle;
import android.os.RemoteException;

public final class BundleSendTask extends MeasurementClient.Task {
    public final MeasurementClient service;
    public final Bundle bundle;

    public BundleSendTask(MeasurementClient service, Bundle bundle) {
        // The client itself supplies the enclosing instance of the inner class Task, with no
        // ActivityCallbacks object in between.
        service.super(true);
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void call() throws RemoteException {
        // The bundle is passed as given, together with the inherited timestamp.
        service.measurement.sendBundle(bundle, timestamp);
    }
}
