/*
 * Runs one of several fragment actions, chosen by index. Each case casts target straight to the
 * fragment type its index expects, so a mismatched pair throws ClassCastException, and indexes
 * without a case do nothing. The cases read and write the fragments' public fields and views, so
 * they have to run on the main thread.
 */
package androidx.activity;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogMessage;
import camera.FaceInfo;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.OfflineSettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;

/**
 * App runnable that the obfuscator placed in this library package. The index picks the work done
 * on the fragment passed as target.
 */
public final class d implements Runnable {
    public final Object target;
    public final int index;

    /**
     * Both fields are final, so one instance always performs the same action on the same target.
     */
    public d(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 5: {
                // The offline settings screen stops the camera connection that is still running.
                FragmentActivity activity = ((OfflineSettingFragment) target).getActivity();
                // A detached fragment (null activity) or another host activity skips the call.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).stopConnectCamera();
                }
                return;
            }
            case 6: {
                // Card format timeout: no reply came, so the progress dialog is closed and the
                // error is shown. A reply that already arrived cleared dialogFragment.
                SettingInitializationFragment fragment = (SettingInitializationFragment) target;
                // The pending handle is cleared whether or not the dialog is still open.
                fragment.pendingRunnable = null;
                if (fragment.dialogFragment != null) {
                    Dialog dialog = fragment.dialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Cleared before the error dialog opens, so a second run of the timeout finds
                    // null and shows nothing more.
                    fragment.dialogFragment = null;
                    fragment.showDialog(DialogMessage.CARD_FORMAT_ERROR, fragment.new DialogEventListener(), R.layout.dialog_initialization_result, false, false);
                }
                return;
            }
            case 7: {
                // The selected user was refreshed from the user list: title and register button
                // are redrawn as in onStart.
                UserPhotoListFragment fragment = (UserPhotoListFragment) target;
                // getValue is null until the live data holds a user, and then nothing is redrawn.
                FaceInfo user = fragment.viewModel.userData.getValue();
                if (user != null) {
                    // An empty or missing name uses the "new" label, the same rule as
                    // BindingAdapters.bindName.
                    String name = user.name != null && user.name.length() != 0 ? user.name : fragment.getString(R.string.gl_new);
                    fragment.binding.titleText.setText(fragment.getString(R.string.gl_play_user_photo_list_title, name));
                    // "enable".equals stays false for a null priority; only that exact text
                    // selects the button.
                    fragment.binding.registerButton.setSelected("enable".equals(user.priority));
                }
                return;
            }
            case 8:
                ((UserRegistrationFragment) target).refreshUi();
                return;
            default:
                return;
        }
    }
}
