/*
 * Defers a call to handleInitialTab on the captured MainActivity until the Runnable is run,
 * passing the boolean fixed when the task was built, so the call happens later than the point
 * where the task is created.
 */
package app.camera.event;

import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUpdateTask implements Runnable {
    public final MainActivity activity;
    public final boolean flag;

    public ActivityUpdateTask(MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        boolean z = this.flag;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        int i = MainActivity.defaultCode;
        mainActivity.handleInitialTab(z);
    }
}
