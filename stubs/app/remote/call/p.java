package app.remote.call;

/**
 * Stand-in for the measurement service's parcel helper: a plain replacement of a service that
 * can't be had here. Only its field a is read.
 */
public class p {
    public static int a = 0;
}
