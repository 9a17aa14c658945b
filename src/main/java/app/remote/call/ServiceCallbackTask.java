package app.remote.call;

import android.os.RemoteException;

public final class ServiceCallbackTask extends h0.a_2 {
    public final h0 service;
    public final String key;
    public final a0 callback;

    public ServiceCallbackTask(h0 service, String key, a0 callback) {
        service.super(true);
        this.service = service;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        service.h.U0(key, callback);
    }

    /**
     * Here the callback receives null directly, instead of being handed to the service as in a().
     */
    @Override
    public final void b() {
        callback.j2(null);
    }
}
