package app.remote.call;

/**
 * Stand-in for the measurement service's object wrapper: a plain replacement of a service that
 * can't be had here. It carries one value to the service.
 */
public class ObjectWrapper<T> {
    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }
}
