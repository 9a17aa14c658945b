package b.c.b.a.c;

/**
 * Stand-in for the measurement service's object wrapper: a plain replacement of a service that
 * can't be had here. It carries one value to the service.
 */
public class b_2<T> {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
