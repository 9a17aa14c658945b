package app.remote.call;

import android.os.RemoteException;

import b.c.b.a.c.b_2;

/**
 * Unlike the other tasks here, this one passes false to the superclass constructor.
 */
public final class ServiceCallTask extends h0.a_2 {
    public final h0 service;
    public final String key;
    public final Object value;

    public ServiceCallTask(h0 service, String key, Object value) {
        service.super(false);
        this.service = service;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void a() throws RemoteException {
        // Only the first wrapped slot carries the value; the other two wrap null.
        service.h.i1(5, key, new b_2<>(value), new b_2<>(null), new b_2<>(null));
    }
}
