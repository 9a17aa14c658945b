package app.ads;

import android.content.Context;

import app.callbacks.ActionCallback;

/**
 * Stand-in for the ad service's interstitial ad: a plain replacement that lets the project's code
 * run here. Loading succeeds at once with no ad content; showing it closes it at once and calls
 * the listener.
 */
public class InterstitialAd {
    public final Context context;
    public String unitId;
    public boolean loaded;
    public ActionCallback listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Sets the listener told when the ad closes. */
    public void setAdListener(ActionCallback listener) {
        this.listener = listener;
    }

    /** Shows the ad, which here closes at once. */
    public void show() {
        if (listener != null) {
            listener.onAction();
        }
    }
}
