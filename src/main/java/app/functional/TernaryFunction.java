package app.functional;

/**
 * A three-argument function returning R that also extends kotlin.Function, so Kotlin code can
 * accept it.
 */
public interface TernaryFunction<P1, P2, P3, R> extends kotlin.Function<R> {
    public R apply(P1 p1, P2 p2, P3 p3);
}
