package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

import b.c.b.a.c.b_2;

public final class ActivityStartTask extends h0.a_2 {
    public final h0.b_2 outer;
    public final Activity activity;

    public ActivityStartTask(h0.b_2 outer, Activity activity) {
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void a() throws RemoteException {
        // The activity is wrapped freshly here, and b_4 is forwarded as is.
        outer.service.h.P(new b_2<Activity>(activity), b_4);
    }
}
