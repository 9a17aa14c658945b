package app.remote.call;

import android.os.RemoteException;

public final class ServiceKeyedCallTask extends MeasurementClient.Task {
    public final MeasurementClient service;
    public final String name;
    public final String tag;
    public final Object value;
    public final boolean flag;

    public ServiceKeyedCallTask(MeasurementClient service, String name, String tag, Object value, boolean flag) {
        service.super(true);
        this.service = service;
        this.name = name;
        this.tag = tag;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void call() throws RemoteException {
        // Only the value is wrapped; name, tag and flag go through unchanged along with the
        // inherited timestamp.
        service.measurement.keyedCall(name, tag, new ObjectWrapper<>(value), flag, timestamp);
    }
}
