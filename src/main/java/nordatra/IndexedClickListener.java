/*
 * Runs one of seventeen actions picked by index, casting target to the type that action needs. A
 * wrong pairing is not caught when the listener is built and shows up only as a ClassCastException
 * on click. Several actions check and set the target's navigating flag first, so a second tap does
 * nothing; the back arrows navigate without that check.
 */
package nordatra;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.callback.ViewHelper;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import app.settings.PrefsHolder;
import util.Logger;
import util.StringUtils;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.AgreeAnalyticsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.EulaFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MessageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.OfflineSettingFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraAspectFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraSoundFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkSsidFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherAgreeAnalyticsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherLicenseFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingShootingModeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingVoiceCommandFragment;
import jp.co.fenrovex.ic.caca.view.fragment.WalkthroughInfraFragment;

/**
 * View.OnClickListener 実装クラス.
 * Click listener shared by several screens; the index picks the action run on click and the type
 * the target is cast to, so a listener must be built with the target its index expects.
 */
public final class IndexedClickListener implements View.OnClickListener {
    /* selects the branch taken in onClick */
    public final int index;

    /* object the selected branch acts on */
    public final Object target;

    public IndexedClickListener(final Object target, final int index) {
        // Both fields are fixed at construction; the listener holds target, a fragment or
        // controller, for as long as the clicked view holds the listener.
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (index) {
        // Exec button of the step 5 dialog of the firmware update: the camera has taken the update
        // and dropped Wi-Fi, so the dialog closes and the update mode ends.
        case 0: {
            NordatraFlow flow = (NordatraFlow) target;
            AlertDialog dialog = flow.step5Dialog;
            // The dialog may already be gone; the field is cleared either way, so it is not
            // dismissed twice.
            if (dialog != null) {
                dialog.dismiss();
            }
            flow.step5Dialog = null;
            flow.cameraController.reset();
            // requireActivity throws IllegalStateException if the fragment is no longer attached;
            // by then the dialog is already closed and the controller reset.
            FragmentActivity activity = flow.fragment.requireActivity();
            // Without a ScreenController host the dialog still closes and the controller is reset,
            // but the update mode is not ended.
            if (activity instanceof ScreenController) {
                ((ScreenController) activity).finishNordatra();
            }
            break;
        }
        // The same exec button for the update started from a downloaded firmware file.
        case 1: {
            NordatraController controller = (NordatraController) target;
            AlertDialog dialog = controller.step5Dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            controller.step5Dialog = null;
            controller.cameraController.reset();
            FragmentActivity activity = controller.fragment.requireActivity();
            // Unlike index 0, the host is not asked to finish; it only leaves the processing and
            // updating states, in that order.
            if (activity instanceof ScreenController) {
                ScreenController hostActivity = (ScreenController) activity;
                hostActivity.setProcessing(false);
                hostActivity.setUpdating(false);
            }
            break;
        }
        // Analytics consent refused at start-up: the answer is stored as "false", so the consent
        // screen is not shown again, and the splash screen decides the next screen.
        case 2: {
            AgreeAnalyticsFragment fragment = (AgreeAnalyticsFragment) target;
            // The flag is set and not cleared here, so the preference is written and the
            // navigation started only once per screen.
            if (!fragment.navigating) {
                fragment.navigating = true;
                // Stored as the text "false", not as a boolean.
                PrefsHolder.INSTANCE.put("AgreeAnalytics", "false");
                View root = fragment.binding.getRoot();
                ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_agree_analytics_to_splash);
            }
            break;
        }
        // EULA refused: the EULA version stays unstored and the app closes.
        case 3: {
            EulaFragment fragment = (EulaFragment) target;
            // requireActivity throws IllegalStateException when the fragment is detached.
            Activity activity = fragment.requireActivity();
            activity.finish();
            break;
        }
        // Cancel button of the firmware download dialog stops the download.
        case 4:
            ((HttpDownloader) target).cancel();
            break;
        // The character on the message screen leads back, as the character on the home screen
        // leads here.
        case 5: {
            MessageFragment fragment = (MessageFragment) target;
            Logger.AnalyticsLogger.log(fragment, "onClick", "[Click]キャラクター");
            ViewDataBinding binding = fragment.binding;
            View root = binding.getRoot();
            // The same navigation as navigateUp, preceded only by the analytics log.
            StringUtils.performNavigation(root, "binding.root", root);
            break;
        }
        // The "other" entry of the offline settings screen.
        case 6: {
            OfflineSettingFragment fragment = (OfflineSettingFragment) target;
            // Same guard as index 2; the flag stays set after navigating.
            if (!fragment.navigating) {
                fragment.navigating = true;
                View root = fragment.binding.getRoot();
                ViewHelper.navigateFromView(root, "binding.root", root, R.id.navigation_setting_other);
            }
            break;
        }
        // Back arrows of the setting screens.
        case 7:
            // Indexes 7, 8, 9, 11, 13, 14 and 15 differ only in the fragment type they cast to;
            // each hands its binding to navigateUp.
            navigateUp(((SettingCameraAspectFragment) target).binding);
            break;
        case 8:
            navigateUp(((jp.co.fenrovex.ic.caca.view.fragment.SettingCameraCustomCommunicationButtonFragment) target).binding);
            break;
        case 9:
            navigateUp(((SettingCameraSoundFragment) target).binding);
            break;
        // Reset button of the infrastructure settings asks before the settings are deleted.
        case 10: {
            SettingNetworkInfrastructureSettingsFragment fragment = (SettingNetworkInfrastructureSettingsFragment) target;
            // Only the confirmation is shown here; the delete runs, if at all, from
            // InfrastructureDialogHandler.
            fragment.showDialog(DialogMessage.INFRASTRUCTURE_DELETE_CONFIRM, fragment.new InfrastructureDialogHandler(),
                    R.layout.dialog_common_2_button, false, false);
            break;
        }
        case 11:
            navigateUp(((SettingNetworkSsidFragment) target).binding);
            break;
        // Analytics consent given from the settings; a double tap stores and leaves only once.
        case 12: {
            SettingOtherAgreeAnalyticsFragment fragment = (SettingOtherAgreeAnalyticsFragment) target;
            // Guarded by the flag as in index 2, but this one returns to the previous screen
            // instead of going to a fixed destination.
            if (!fragment.navigating) {
                fragment.navigating = true;
                PrefsHolder.INSTANCE.put("AgreeAnalytics", "true");
                navigateUp(fragment.binding);
            }
            break;
        }
        case 13:
            navigateUp(((SettingOtherLicenseFragment) target).binding);
            break;
        case 14:
            navigateUp(((SettingShootingModeFragment) target).binding);
            break;
        case 15:
            navigateUp(((SettingVoiceCommandFragment) target).binding);
            break;
        // "Use" button of the web camera walkthrough closes it. Any index not listed above lands
        // here and is cast to WalkthroughInfraFragment.
        default:
            // Examples: 16 and -1 both reach this cast.
            navigateUp(((WalkthroughInfraFragment) target).binding);
            break;
        }
    }

    /** Leaves the screen whose binding is given, as its back arrow does. */
    private static void navigateUp(final ViewDataBinding binding) {
        View root = binding.getRoot();
        StringUtils.performNavigation(root, "binding.root", root);
    }
}
