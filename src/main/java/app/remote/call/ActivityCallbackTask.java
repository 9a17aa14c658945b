package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

import b.c.b.a.c.b_2;

public final class ActivityCallbackTask extends h0.a_2 {
    public final h0.b_2 outer;
    public final Activity activity;
    public final a0 callback;

    public ActivityCallbackTask(h0.b_2 outer, Activity activity, a0 callback) {
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void a() throws RemoteException {
        // The callback goes to the service unwrapped, while the activity is wrapped.
        outer.service.h.k0(new b_2<Activity>(activity), callback, b_4);
    }
}
