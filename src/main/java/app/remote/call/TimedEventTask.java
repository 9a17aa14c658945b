/*
 * Defers one event to the measurement service. It carries a category, an action, extras and two
 * flags, plus an optional explicit time that call() resolves before sending.
 */
package app.remote.call;

import android.os.Bundle;
import android.os.RemoteException;

public final class TimedEventTask extends MeasurementClient.Task {
    public final MeasurementClient service;
    /**
     * Boxed so that null can mean no explicit time. For example, 1500 sends 1500, while null sends
     * the inherited timestamp.
     */
    public final Long timeMillis;
    public final String category;
    public final String action;
    public final Bundle extras;
    public final boolean flagA;
    public final boolean flagB;

    public TimedEventTask(MeasurementClient service, Long timeMillis, String category, String action, Bundle extras, boolean flagA, boolean flagB) {
        service.super(true);
        this.service = service;
        this.timeMillis = timeMillis;
        this.category = category;
        this.action = action;
        this.extras = extras;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void call() throws RemoteException {
        // A null timeMillis falls back to the inherited timestamp. Unboxing a null Long directly
        // would throw NullPointerException.
        long time = timeMillis == null ? timestamp : timeMillis;
        // The argument order differs from the constructor's: the two flags come before the time,
        // which goes last.
        service.measurement.timedEvent(category, action, extras, flagA, flagB, time);
    }
}
