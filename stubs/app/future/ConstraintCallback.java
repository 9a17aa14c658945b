package app.future;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the work library's settable future, as the stand-in worker holds it: a plain
 * replacement. It is set once; a future that follows another takes its value when that one is set.
 */
public class ConstraintCallback {
    private final List<ConstraintCallback> followers = new ArrayList<>();
    private boolean done;
    private Object value;

    public synchronized boolean isDone() {
        return done;
    }

    /**
     * Returns null at once when unset; Future.get would block instead.
     */
    public synchronized Object get() {
        return value;
    }

    public void set(Object result) {
        List<ConstraintCallback> toTell;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            toTell = new ArrayList<>(followers);
            followers.clear();
        }
        for (ConstraintCallback follower : toTell) {
            follower.set(result);
        }
    }

    /** Makes this future follow the given one. */
    public void setFuture(ConstraintCallback source) {
        synchronized (source) {
            if (!source.done) {
                source.followers.add(this);
                return;
            }
        }
        set(source.get());
    }
}
