package app.functional;

/**
 * Single-argument function type used for callbacks across the app.
 */
public interface UnaryFunction<P1, R> extends i5.a_2<R> {
    public R apply(P1 p);
}
