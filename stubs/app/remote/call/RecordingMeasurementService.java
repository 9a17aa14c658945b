package app.remote.call;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the measurement service: a plain replacement of a service that can't be had here.
 * It keeps each call it receives, as the method's name followed by its arguments.
 */
public class RecordingMeasurementService implements MeasurementService {
    public final List<List<Object>> calls = new ArrayList<>();

    private void keep(String name, Object... arguments) {
        List<Object> call = new ArrayList<>();
        call.add(name);
        call.addAll(Arrays.asList(arguments));
        calls.add(call);
    }

    @Override
    public void activityBundle(ObjectWrapper<Activity> activity, Bundle bundle, long elapsed) {
        keep("activityBundle", activity, bundle, elapsed);
    }

    @Override
    public void activityCallback(ObjectWrapper<Activity> activity, BundleReceiver callback, long elapsed) {
        keep("activityCallback", activity, callback, elapsed);
    }

    @Override
    public void activityLaunched(ObjectWrapper<Activity> activity, long elapsed) {
        keep("activityLaunched", activity, elapsed);
    }

    @Override
    public void activityPaused(ObjectWrapper<Activity> activity, long elapsed) {
        keep("activityPaused", activity, elapsed);
    }

    @Override
    public void activityResumed(ObjectWrapper<Activity> activity, long elapsed) {
        keep("activityResumed", activity, elapsed);
    }

    @Override
    public void activityStarted(ObjectWrapper<Activity> activity, long elapsed) {
        keep("activityStarted", activity, elapsed);
    }

    @Override
    public void activityStopped(ObjectWrapper<Activity> activity, long elapsed) {
        keep("activityStopped", activity, elapsed);
    }

    @Override
    public void sendBundle(Bundle bundle, long time) {
        keep("sendBundle", bundle, time);
    }

    @Override
    public void serviceCall(int level, String key, ObjectWrapper<?> first, ObjectWrapper<?> second, ObjectWrapper<?> third) {
        keep("serviceCall", level, key, first, second, third);
    }

    @Override
    public void serviceCallback(String key, BundleReceiver callback) {
        keep("serviceCallback", key, callback);
    }

    @Override
    public void keyedCall(String name, String tag, ObjectWrapper<?> value, boolean flag, long time) {
        keep("keyedCall", name, tag, value, flag, time);
    }

    @Override
    public void timedEvent(String category, String action, Bundle extras, boolean flagA, boolean flagB, long time) {
        keep("timedEvent", category, action, extras, flagA, flagB, time);
    }
}
