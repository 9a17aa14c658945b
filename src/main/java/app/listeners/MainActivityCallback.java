package app.listeners;

import app.callbacks.ActionCallback;

import com.valnolix.woorden.activities.MainActivity;

/**
 * Defers activity.startGame until the action fires, carrying the reset flag chosen at construction.
 */
public class MainActivityCallback extends ActionCallback {

    public final MainActivity activity;
    public final boolean shouldReset;

    public MainActivityCallback(MainActivity activity, boolean shouldReset) {
        this.activity = activity;
        this.shouldReset = shouldReset;
    }

    @Override
    public void onAction() {
        activity.startGame(shouldReset);
    }
}
