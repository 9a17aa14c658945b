package app.callbacks;

/**
 * Stand-in for the ad service's listener: a plain replacement that lets the project's code run
 * here. The stand-in ad (app.ads.InterstitialAd) calls onAction() when its ad is closed.
 */
public abstract class ActionCallback {
    public abstract void onAction();
}
