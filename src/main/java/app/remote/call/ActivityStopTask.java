package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

import b.c.b.a.c.b_2;

public final class ActivityStopTask extends h0.a_2 {
    public final h0.b_2 outer;
    public final Activity activity;

    public ActivityStopTask(h0.b_2 outer, Activity activity) {
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void a() throws RemoteException {
        // Sends a fresh wrapper around the activity, plus b_4, to the service.
        outer.service.h.z(new b_2<Activity>(activity), b_4);
    }
}
