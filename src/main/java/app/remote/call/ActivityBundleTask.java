package app.remote.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import b.c.b.a.c.b_2;

public final class ActivityBundleTask extends h0.a_2 {
    public final h0.b_2 outer;
    public final Activity activity;
    public final Bundle bundle;

    public ActivityBundleTask(h0.b_2 outer, Activity activity, Bundle bundle) {
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void a() throws RemoteException {
        // A new wrapper is built for the activity on each call, and the service is reached through
        // outer.
        outer.service.h.X0(new b_2<Activity>(activity), bundle, b_4);
    }
}
