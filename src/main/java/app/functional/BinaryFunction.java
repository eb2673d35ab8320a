package app.functional;

/**
 * Two-argument counterpart of UnaryFunction with the same base type.
 */
public interface BinaryFunction<P1, P2, R> extends i5.a_2<R> {
    public R apply(P1 p1, P2 p2);
}
