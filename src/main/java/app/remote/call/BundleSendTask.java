package app.remote.call;

import android.os.Bundle;
import android.os.RemoteException;

public final class BundleSendTask extends h0.a_2 {
    public final h0 service;
    public final Bundle bundle;

    public BundleSendTask(h0 service, Bundle bundle) {
        service.super(true);
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void a() throws RemoteException {
        // The bundle is passed as given, together with the inherited a.
        service.h.X(bundle, a);
    }
}
