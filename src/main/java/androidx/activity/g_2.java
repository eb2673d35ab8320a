/*
 * Runs one of several unrelated actions, chosen by index. target is cast to the type each case
 * expects, so the creator has to pair them or a ClassCastException is thrown. Most cases act on a
 * fragment's views, dialogs or navigation and therefore need the main thread; case 5 blocks while
 * it waits. Indexes without a case do nothing.
 */
package androidx.activity;

import android.app.Dialog;
import android.view.View;

import androidx.navigation.Navigation;

import app.dialog.DialogMessage;
import app.camera.event.DimensionListener;
import app.work.executor.OperationExecutor;
import app.work.executor.OperationQueue;
import app.zalbevia.ZalbeVia;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.OfflineSettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;
import jp.co.fenrovex.ic.caca.view.fragment.VideoPlayWebViewFragment;
import jp.co.fenrovex.ic.caca.view.fragment.WebNordatraDescriptionFragment;

/**
 * App runnable that the obfuscator placed in this library package. The index picks the work, and
 * target is the object that work acts on (the caller's "this", a queue or a dialog).
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int index;

    public g_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 5: {
                // Runs on its own thread: waits for the cancelled queue to end, then tells the
                // cancel callback once.
                OperationExecutor.instance.awaitOperations((OperationQueue) target);
                // The static callback is read once into a local, so the null check and the call
                // use the same value even if another thread changes the field in between.
                OperationExecutor.Cancelable callback = OperationExecutor.cancelCallback;
                if (callback != null) {
                    callback.cancel();
                }
                return;
            }
            case 6: {
                // Read timeout: the pending read is finished as a GATT_FAILURE (257), so the
                // command queue moves on.
                ZalbeVia zalbeVia = (ZalbeVia) target;
                zalbeVia.timeoutTask = null;
                zalbeVia.onCommandFinished(null, 257);
                return;
            }
            case 8:
                ((Dialog) target).dismiss();
                return;
            case 9: {
                // The connection was stopped from the error dialog; the bottom navigation is shown
                // again on the offline settings screen.
                DimensionListener listener = ((OfflineSettingFragment) target).listener;
                if (listener != null) {
                    listener.onDimensionChanged(View.VISIBLE, 0);
                }
                return;
            }
            case 13:
                // Ends the display-mode toggle debounce.
                ((UserPhotoListFragment) target).pendingReload = false;
                return;
            case 14: {
                // The user was deleted, so the registration screen is left.
                UserRegistrationFragment fragment = (UserRegistrationFragment) target;
                // popBackStack returns to the previous destination of the navigation controller
                // found from the binding's root view; with nothing to pop it returns false and the
                // screen stays.
                Navigation.findNavController(fragment.binding.getRoot()).popBackStack();
                return;
            }
            case 15: {
                VideoPlayWebViewFragment fragment = (VideoPlayWebViewFragment) target;
                fragment.binding.webView.loadDataWithBaseURL("file:///android_asset/", fragment.buildVideoHtml(), "text/html", "utf-8", null);
                return;
            }
            case 16: {
                WebNordatraDescriptionFragment fragment = (WebNordatraDescriptionFragment) target;
                // Shows the server connection error in a one-button dialog, whose listener is a
                // new inner instance bound to this fragment.
                fragment.showDialog(DialogMessage.WEB_NORDATRA_SERVER_CONNECTION_ERROR, fragment.new DialogListener(), R.layout.dialog_common_1_button, false, false);
                return;
            }
            // Indexes with no case, such as 7 or 10 to 12, land here and do nothing.
            default:
                return;
        }
    }
}
