package app.remote.call;

import android.os.Bundle;
import android.os.RemoteException;

public final class TimedEventTask extends h0.a_2 {
    public final h0 service;
    public final Long timeMillis;
    public final String category;
    public final String action;
    public final Bundle extras;
    public final boolean flagA;
    public final boolean flagB;

    public TimedEventTask(h0 service, Long timeMillis, String category, String action, Bundle extras, boolean flagA, boolean flagB) {
        service.super(true);
        this.service = service;
        this.timeMillis = timeMillis;
        this.category = category;
        this.action = action;
        this.extras = extras;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void a() throws RemoteException {
        // A null timeMillis falls back to the inherited a. Unboxing a null Long directly would
        // throw NullPointerException.
        long time = timeMillis == null ? a : timeMillis;
        service.h.Y0(category, action, extras, flagA, flagB, time);
    }
}
