/*
 * Holds a StartUpFragment and an index fixed at construction. Each run calls one fragment method
 * chosen by that index, so the same instance repeats the same action every time it is posted.
 */
package app.ui.callback;

import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posted work for the start-up screen: index 0 continues start-up, and every other index runs the
 * detection sequence again.
 */
public final class StartUpRunnable implements Runnable {
    public final int index;
    /**
     * The fragment is checked for null only when run executes, not at construction, so a null
     * fragment throws NullPointerException on the first run.
     */
    public final StartUpFragment fragment;

    public StartUpRunnable(StartUpFragment startUpFragment, int i7) {
        this.index = i7;
        this.fragment = startUpFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 1, 2, 3 and default are identical. A new index needs its own case only if it
        // should do something other than run detection again.
        switch (this.index) {
            case 0:
                StartUpFragment startUpFragment = this.fragment;
                int i7 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment, "this$0");
                // Index 0 is the only path that continues start-up instead of running detection
                // again.
                startUpFragment.continueStartUp();
                return;
            case 1:
                StartUpFragment startUpFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment2, "this$0");
                int i8 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment2.runDetectionSequence();
                return;
            case 2:
                StartUpFragment startUpFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment3, "this$0");
                int i9 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment3.runDetectionSequence();
                return;
            case 3:
                StartUpFragment startUpFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment4, "this$0");
                int i10 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment4.runDetectionSequence();
                return;
            default:
                StartUpFragment startUpFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment5, "this$0");
                int i11 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment5.runDetectionSequence();
                return;
        }
    }
}
