package app.functional;

/**
 * A two-argument function returning R that also extends kotlin.Function, so Kotlin code can accept
 * it.
 */
public interface BinaryFunction<P1, P2, R> extends kotlin.Function<R> {
    public R apply(P1 p1, P2 p2);
}
