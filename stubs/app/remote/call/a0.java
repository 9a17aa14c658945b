package app.remote.call;

import android.os.Bundle;

/**
 * Stand-in for the measurement service's result callback: a plain replacement of a service that
 * can't be had here. j2 receives the result bundle, or null.
 */
public interface a0 extends f0 {
    void j2(Bundle bundle);
}
