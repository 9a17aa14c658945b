package app.remote.call;

import android.os.IInterface;

/**
 * Stand-in for the measurement service's binder-side callback type: a plain replacement of a
 * service that can't be had here.
 */
public interface RemoteCallback extends IInterface {
}
