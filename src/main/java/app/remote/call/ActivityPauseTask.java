package app.remote.call;

import android.app.Activity;
import android.os.RemoteException;

import b.c.b.a.c.b_2;

public final class ActivityPauseTask extends h0.a_2 {
    public final h0.b_2 outer;
    public final Activity activity;

    public ActivityPauseTask(h0.b_2 outer, Activity activity) {
        outer.service.super(true);
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public final void a() throws RemoteException {
        // The service is reached via outer, so outer.service must be set when this runs.
        outer.service.h.g1(new b_2<Activity>(activity), b_4);
    }
}
