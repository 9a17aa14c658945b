package app.callbacks;

/**
 * Stand-in for the ad service's listener: a plain replacement that lets the project's code run
 * here. The stand-in ad (b.c.b.a.a.l) calls onAction() when its ad is closed.
 */
public abstract class ActionCallback {
    public abstract void onAction();
}
