/*
 * Singleton handle with no effect: dispose does nothing, childCancelled returns false and
 * getParent returns null. Its one shared instance is made in the static initialiser.
 */
package coroutines;

/**
 * 非ハンドル処理
 */
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    public static final NonDisposableHandle INSTANCE;

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }

    static {
        NonDisposableHandle instance = new NonDisposableHandle();
        INSTANCE = instance;
    }
}
