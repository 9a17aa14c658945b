package app.remote.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import b.c.b.a.c.b_2;

/**
 * Stand-in for the measurement service's interface: a plain replacement of a service that can't be
 * had here, with the calls that the tasks of app.remote.call make.
 */
public interface MeasurementService {
    void X0(b_2<Activity> activity, Bundle bundle, long elapsed) throws RemoteException;

    void k0(b_2<Activity> activity, a0 callback, long elapsed) throws RemoteException;

    void a1(b_2<Activity> activity, long elapsed) throws RemoteException;

    void g1(b_2<Activity> activity, long elapsed) throws RemoteException;

    void X1(b_2<Activity> activity, long elapsed) throws RemoteException;

    void P(b_2<Activity> activity, long elapsed) throws RemoteException;

    void z(b_2<Activity> activity, long elapsed) throws RemoteException;

    void X(Bundle bundle, long time) throws RemoteException;

    void i1(int level, String key, b_2<?> first, b_2<?> second, b_2<?> third) throws RemoteException;

    void U0(String key, a0 callback) throws RemoteException;

    void a2(String name, String tag, b_2<?> value, boolean flag, long time) throws RemoteException;

    void Y0(String category, String action, Bundle extras, boolean flagA, boolean flagB, long time) throws RemoteException;
}
