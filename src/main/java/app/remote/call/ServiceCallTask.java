/*
 * Defers one keyed value call to the measurement service. call() wraps the value and sends it
 * under its key.
 */
package app.remote.call;

import android.os.RemoteException;

public final class ServiceCallTask extends MeasurementClient.Task {
    public final MeasurementClient service;
    public final String key;
    public final Object value;

    public ServiceCallTask(MeasurementClient service, String key, Object value) {
        // Passes false, where the other tasks here pass true.
        service.super(false);
        this.service = service;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void call() throws RemoteException {
        // The key goes unwrapped. The fixed code 5 and two wrappers around null are sent alongside
        // the wrapped value.
        service.measurement.serviceCall(5, key, new ObjectWrapper<>(value), new ObjectWrapper<>(null), new ObjectWrapper<>(null));
    }
}
