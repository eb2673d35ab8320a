/*
 * Chooses the delay dispatcher once, when the class loads. The holder's main dispatcher is used
 * only if kotlinx.coroutines.main.delay reads true (default false) and that dispatcher is a
 * DelayMainDispatcher. Otherwise DefaultDelay.INSTANCE is used.
 */
package coroutines;

import internal.MainDispatcherHolder;
import scheduling.DefaultScheduler;
import util.Logger;

/**
 * メインディスパッチャ読み込み
 *
 */
public final class MainDispatcherLoader {
    public static final DelayMainDispatcher MAIN_DISPATCHER;

    static {
        DelayMainDispatcher d;
        if (Logger.systemBoolean("kotlinx.coroutines.main.delay", false)) {
            DefaultScheduler dispatcher = Dispatchers.Main;
            MainCoroutineDispatcher main = MainDispatcherHolder.dispatcher;
            main.getImmediate();
            d = main instanceof DelayMainDispatcher ? (DelayMainDispatcher) main : DefaultDelay.INSTANCE;
        } else {
            d = DefaultDelay.INSTANCE;
        }

        MAIN_DISPATCHER = d;
    }
}
