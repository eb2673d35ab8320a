/*
 * Reacts to the result of a ZalbeVia Wi-Fi hand-over for StartUpFragment. A failure posts a
 * DispatchRunnable to the fragment's handler. Success starts a one-shot Timer that runs
 * WifiConnectionTask with the stored host and path after the configured delay.
 */
package app.ui.callback;

import java.util.Objects;
import java.util.Timer;

import camera.ble2.BleError;
import app.zalbevia.ZalbeVia;
import app.runnables.DispatchRunnable;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class StartUpTimerCallback implements ZalbeVia.WifiHandOverListener
{
    /**
     * The delay is held as text in milliseconds, the unit Timer.schedule takes. A null value
     * leaves the delay at 0, so the task runs at once.
     */
    public final String delay;
    public final StartUpFragment fragment;
    public final String host;
    public final String path;

    public StartUpTimerCallback(String delay, StartUpFragment fragment, String host, String path)
    {
        this.delay = delay;
        this.fragment = fragment;
        this.host  = host;
        this.path = path;
    }

    @Override
    public final void onWifiHandOverResult(BleError error, Object argVal)
    {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(argVal, "argVal");

        // A new flag is created for each result and shared with whichever runnable or task is
        // created below.
        Ref.BooleanRef actionRef = new Ref.BooleanRef();

        if(error.code != 0)
        {
            // Any non-zero error code takes this path, always with the fixed argument 13.
            fragment.handler.post(new DispatchRunnable(actionRef,fragment,13));
        }
        else
        {
            long delay = 0;

            parse:
            {
                if (this.delay != null) {
                    try {
                        delay = Long.parseLong(this.delay);
                        break parse;
                    }
                    catch (Exception e)
                    {
                        // an unparsable delay leaves it at 0
                    }
                }
                int flag = StartUpFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
            }

            // Each successful result creates its own Timer and therefore its own timer thread.
            Timer hostTimer = new Timer();
            hostTimer.schedule(new WifiConnectionTask(fragment, host, path, actionRef), delay);
        }
    }
}
