/*
 * A Runnable that carries only the fragment and the retry index. When the handler runs it, the
 * index is logged and the whole detection sequence restarts, so every index leads to the same
 * restart.
 */
package app.ui.callback;

import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;

import util.Logger;

/**
 * Posted to the start-up screen's handler by the retry buttons of its dialogs (StartUpClickListener):
 * index 1 after the pairing timeout with a camera detected, 2 after the wait-for-button dialog was
 * cancelled and the camera released, 3 (delayed) after the Bluetooth-off dialog. Each one starts the
 * detection sequence again, which checks Bluetooth and location and then scans for cameras.
 */
public final class FragmentTask implements Runnable {
    public final StartUpFragment fragment;
    public final int index;

    public FragmentTask(StartUpFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        // The index is used only on this log line.
        Logger.AnalyticsLogger.log(fragment, "retryDetection", "index=" + index);
        fragment.runDetectionSequence();
    }
}
