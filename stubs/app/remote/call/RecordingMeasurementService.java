package app.remote.call;

import android.app.Activity;
import android.os.Bundle;

import b.c.b.a.c.b_2;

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
    public void X0(b_2<Activity> activity, Bundle bundle, long elapsed) {
        keep("X0", activity, bundle, elapsed);
    }

    @Override
    public void k0(b_2<Activity> activity, a0 callback, long elapsed) {
        keep("k0", activity, callback, elapsed);
    }

    @Override
    public void a1(b_2<Activity> activity, long elapsed) {
        keep("a1", activity, elapsed);
    }

    @Override
    public void g1(b_2<Activity> activity, long elapsed) {
        keep("g1", activity, elapsed);
    }

    @Override
    public void X1(b_2<Activity> activity, long elapsed) {
        keep("X1", activity, elapsed);
    }

    @Override
    public void P(b_2<Activity> activity, long elapsed) {
        keep("P", activity, elapsed);
    }

    @Override
    public void z(b_2<Activity> activity, long elapsed) {
        keep("z", activity, elapsed);
    }

    @Override
    public void X(Bundle bundle, long time) {
        keep("X", bundle, time);
    }

    @Override
    public void i1(int level, String key, b_2<?> first, b_2<?> second, b_2<?> third) {
        keep("i1", level, key, first, second, third);
    }

    @Override
    public void U0(String key, a0 callback) {
        keep("U0", key, callback);
    }

    @Override
    public void a2(String name, String tag, b_2<?> value, boolean flag, long time) {
        keep("a2", name, tag, value, flag, time);
    }

    @Override
    public void Y0(String category, String action, Bundle extras, boolean flagA, boolean flagB, long time) {
        keep("Y0", category, action, extras, flagA, flagB, time);
    }
}
