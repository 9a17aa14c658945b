package app.remote.call;

import android.os.Bundle;

/**
 * Stand-in for the measurement service's result callback: a plain replacement of a service that
 * can't be had here. receive gets the result bundle, or null.
 */
public interface BundleReceiver extends RemoteCallback {
    void receive(Bundle bundle);
}
