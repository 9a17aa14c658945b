package app.remote.call;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the measurement service's client: a plain replacement of a service that can't be
 * had here. measurement is the service; Task is one call to it, made when run.
 */
public class MeasurementClient {
    public final MeasurementService measurement;

    public MeasurementClient(MeasurementService measurement) {
        this.measurement = measurement;
    }

    public abstract class Task implements Runnable {
        /** Wall-clock ms when the call was made. */
        public final long timestamp;
        /** Elapsed-realtime ms when the call was made. */
        public final long elapsedRealtime;
        /** Whether a failure is reported. */
        public final boolean reportFailure;

        public Task(boolean reportFailure) {
            timestamp = System.currentTimeMillis();
            elapsedRealtime = SystemClock.elapsedRealtime();
            this.reportFailure = reportFailure;
        }

        public abstract void call() throws RemoteException;

        /** Runs when call() fails. */
        public void onFailure() {
        }

        @Override
        public void run() {
            try {
                call();
            } catch (Exception e) {
                if (reportFailure) {
                    Log.w("MeasurementClient", "service call failed", e);
                }
                onFailure();
            }
        }
    }

    /** The side of the client that the activity tasks reach the service through. */
    public class ActivityCallbacks {
        public final MeasurementClient service = MeasurementClient.this;
    }
}
