/*
 * Holds a finished setup result back until CommonUtil.wasEnabled turns true or 30 seconds have
 * passed, then cancels the Timer that polls it and delivers the result.
 */
package app.wifi;

import nordatra.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public final class SetupWaitTask extends TimerTask {
    public final SetupCallback callback;
    public final SetupResult result;
    public final long startTime;
    public final Timer timer;

    public SetupWaitTask(long j, Timer timer, SetupCallback setupCallback, SetupResult setupResult) {
        this.startTime = j;
        this.timer = timer;
        this.callback = setupCallback;
        this.result = setupResult;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        boolean z = CommonUtil.wasEnabled;
        // Example: started at t and polled every 500 ms, ticks return early while the flag is
        // false; at t+30500 the elapsed 30500 ms exceeds 30000, so the result is sent.
        if (!z && System.currentTimeMillis() - this.startTime <= 30000) {
            return;
        }
        this.timer.cancel();
        this.callback.onSetupResult(this.result);
    }
}
