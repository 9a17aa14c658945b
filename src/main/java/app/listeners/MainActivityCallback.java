package app.listeners;

import app.callbacks.ActionCallback;

import com.valnolix.woorden.activities.MainActivity;

/**
 * Defers activity.startGame until the action fires, carrying the continue flag chosen at construction.
 */
public class MainActivityCallback extends ActionCallback {

    public final MainActivity activity;
    public final boolean continueGame;

    public MainActivityCallback(MainActivity activity, boolean continueGame) {
        this.activity = activity;
        this.continueGame = continueGame;
    }

    @Override
    public void onAction() {
        activity.startGame(continueGame);
    }
}
