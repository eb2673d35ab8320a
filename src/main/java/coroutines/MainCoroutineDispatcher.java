/*
 * Base dispatcher that names itself by comparing with MainDispatcherHolder's dispatcher. That
 * dispatcher is named Dispatchers.Main and its immediate variant Dispatchers.Main.immediate. Any
 * other dispatcher falls back to its class name plus its identity hash.
 */
package coroutines;

import internal.MainDispatcherHolder;
import scheduling.DefaultScheduler;

/**
 * メインコルーチンディスパッチャ
 *
 */
public abstract class MainCoroutineDispatcher extends CoroutineDispatcher {
    @Override
    public String toString() {
        String dispatcherName = this.getDispatcherName();
        if (dispatcherName == null) {
            dispatcherName = this.getClass().getSimpleName() + "@" + NetworkHolder.identityHashHex(this);
        }

        return (String) dispatcherName;
    }

    public final String getDispatcherName() {
        DefaultScheduler dispatcher = Dispatchers.Main;
        MainCoroutineDispatcher main = MainDispatcherHolder.dispatcher;
        if (this == main) {
            return "Dispatchers.Main";
        } else {
            MainCoroutineDispatcher immediate = null;

            // When getImmediate throws UnsupportedOperationException, there is no immediate
            // dispatcher to match, so the name stays null.
            try {
                immediate = main.getImmediate();
            } catch (UnsupportedOperationException e) {
                // 即時ディスパッチャ非対応
            }

            return this == immediate ? "Dispatchers.Main.immediate" : null;
        }
    }

    public abstract MainCoroutineDispatcher getImmediate();
}
