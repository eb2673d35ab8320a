/*
 * Dismisses an AlertDialog on the camera-settings screen and then acts by action code. Action 0
 * resets the fragment's settings through its view model. Action 1, and any other value, only clear
 * the fragment's navigating flag so navigation can start again.
 */
package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraFragment;
import camerafragment.BaseFragment;

public final class CameraDialogClickListener implements View.OnClickListener {
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:{
                final AlertDialog dialog = this.dialog;
                SettingCameraFragment fragment = this.fragment;

               dialog.dismiss();
               fragment.resetSettings(fragment.viewModel);
                break;
            }
            case 1:
            default:{
                final AlertDialog dialog = this.dialog;
                // The same fragment is held as a BaseFragment here because navigating is reached
                // through that type.
                BaseFragment fragment = this.fragment;

                dialog.dismiss();
                fragment.navigating = false;
                break;
            }
        }
    }

    public final AlertDialog dialog;
    public final SettingCameraFragment fragment;

    public CameraDialogClickListener(AlertDialog dialog, SettingCameraFragment fragment, int action) {
        this.action = action;
        this.dialog = dialog;
        this.fragment = fragment;
    }
}
