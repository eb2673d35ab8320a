package app.functional;

/**
 * A one-argument function type; LiveDataSetter implements it, and ImageInfoUpdater calls it with
 * its target.
 */
public interface UnaryFunction<P1, R> extends kotlin.Function<R> {
    public R apply(P1 p);
}
