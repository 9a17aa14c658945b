package app.remote.call;

import android.os.RemoteException;

public final class ServiceCallbackTask extends MeasurementClient.Task {
    public final MeasurementClient service;
    public final String key;
    public final BundleReceiver callback;

    public ServiceCallbackTask(MeasurementClient service, String key, BundleReceiver callback) {
        service.super(true);
        this.service = service;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void call() throws RemoteException {
        service.measurement.serviceCallback(key, callback);
    }

    /**
     * Here the callback receives null directly, instead of being handed to the service as in call().
     */
    @Override
    public final void onFailure() {
        callback.receive(null);
    }
}
