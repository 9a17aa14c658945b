package app.remote.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the measurement service's interface: a plain replacement of a service that can't be
 * had here, with the calls that the tasks of app.remote.call make.
 */
public interface MeasurementService {
    void activityBundle(ObjectWrapper<Activity> activity, Bundle bundle, long elapsed) throws RemoteException;

    void activityCallback(ObjectWrapper<Activity> activity, BundleReceiver callback, long elapsed) throws RemoteException;

    void activityLaunched(ObjectWrapper<Activity> activity, long elapsed) throws RemoteException;

    void activityPaused(ObjectWrapper<Activity> activity, long elapsed) throws RemoteException;

    void activityResumed(ObjectWrapper<Activity> activity, long elapsed) throws RemoteException;

    void activityStarted(ObjectWrapper<Activity> activity, long elapsed) throws RemoteException;

    void activityStopped(ObjectWrapper<Activity> activity, long elapsed) throws RemoteException;

    void sendBundle(Bundle bundle, long time) throws RemoteException;

    void serviceCall(int level, String key, ObjectWrapper<?> first, ObjectWrapper<?> second, ObjectWrapper<?> third) throws RemoteException;

    void serviceCallback(String key, BundleReceiver callback) throws RemoteException;

    void keyedCall(String name, String tag, ObjectWrapper<?> value, boolean flag, long time) throws RemoteException;

    void timedEvent(String category, String action, Bundle extras, boolean flagA, boolean flagB, long time) throws RemoteException;
}
