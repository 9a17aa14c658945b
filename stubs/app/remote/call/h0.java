package app.remote.call;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the measurement service's client: a plain replacement of a service that can't be
 * had here. h is the service; a_2 is one call to it, made when run.
 */
public class h0 {
    public final MeasurementService h;

    public h0(MeasurementService h) {
        this.h = h;
    }

    public abstract class a_2 implements Runnable {
        /** Wall-clock ms when the call was made. */
        public final long a;
        /** Elapsed-realtime ms when the call was made. */
        public final long b_4;
        /** Whether a failure is reported. */
        public final boolean c;

        public a_2(boolean report) {
            a = System.currentTimeMillis();
            b_4 = SystemClock.elapsedRealtime();
            c = report;
        }

        public abstract void a() throws RemoteException;

        /** Runs when a() fails. */
        public void b() {
        }

        @Override
        public void run() {
            try {
                a();
            } catch (Exception e) {
                if (c) {
                    Log.w("h0", "service call failed", e);
                }
                b();
            }
        }
    }

    public class b_2 {
        public final h0 service = h0.this;
    }
}
