package app.remote.call;

import android.os.RemoteException;

import b.c.b.a.c.b_2;

public final class ServiceKeyedCallTask extends h0.a_2 {
    public final h0 service;
    public final String name;
    public final String tag;
    public final Object value;
    public final boolean flag;

    public ServiceKeyedCallTask(h0 service, String name, String tag, Object value, boolean flag) {
        service.super(true);
        this.service = service;
        this.name = name;
        this.tag = tag;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void a() throws RemoteException {
        // Only the value is wrapped; name, tag and flag go through unchanged along with the
        // inherited a.
        service.h.a2(name, tag, new b_2<>(value), flag, a);
    }
}
