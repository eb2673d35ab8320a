/*
 * Handles clicks on the other-settings screen, with classId choosing the action. Value 0 opens a
 * fixed web page through an ACTION_VIEW intent, or shows a long toast when no installed activity
 * can handle it. Value 1 navigates once to the license information destination, and 2 shows the
 * confirmation dialog for deleting connection info. Any other value shows the web firmware update
 * progress dialog. The toast branch uses lastToast, a static field that all instances share.
 */
package app.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.dialog.DialogMessage;
import app.callback.ViewHelper;
import util.Logger;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SettingOtherClickListener2 implements View.OnClickListener {
    /** The toast shown last, kept so a repeated tap can cancel it first. */
    public static Toast lastToast;

    /**
     * Values 0 to 2 pick a specific action; any other value falls through to the firmware update
     * dialog.
     */
    public final int classId;
    public final SettingOtherFragment fragment;

    public SettingOtherClickListener2(SettingOtherFragment settingOtherFragment, int i) {
        this.classId = i;
        this.fragment = settingOtherFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                Fragment policyFragment = this.fragment;
                int i = SettingOtherFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(policyFragment, "this$0");
                Logger.AnalyticsLogger.log(policyFragment, "onClick", "[Click]プライバシーポリシー");
                FragmentActivity activity = policyFragment.getActivity();
                // A fragment with no activity ignores the click, so nothing is opened or shown.
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://vendor.example/en/privacy/apps.html"));
                AIApplication.ContextHolder companion = AIApplication.contextHolder;
                // queryIntentActivities lists the activities able to handle the intent; starting
                // only when the list is non-empty keeps startActivity from throwing
                // ActivityNotFoundException when nothing can open the page.
                List<ResolveInfo> list = companion.getContext().getPackageManager().queryIntentActivities(intent, 0);
                Intrinsics.checkNotNullExpressionValue(list, "packageManager.queryIntentActivities(intent, 0)");
                if (list.size() > 0) {
                    activity.startActivity(intent);
                    return;
                }
                String string = activity.getString(R.string.gl_not_application);
                Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.gl_not_application)");
                Toast previousToast = lastToast;
                if (previousToast != null) {
                    previousToast.cancel();
                    lastToast = null;
                }
                // The toast is built with the application-wide context from contextHolder rather
                // than with the activity.
                Context context = companion.getContext();
                Toast currentToast = lastToast;
                Toast toast;
                if (currentToast == null) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    toast = Toast.makeText(context, string, 1);
                    lastToast = toast;
                    if (toast == null) {
                        return;
                    }
                } else {
                    currentToast.setText(string);
                    toast = lastToast;
                    if (toast == null) {
                        return;
                    }
                }
                toast.show();
                return;
            case 1:
                SettingOtherFragment licenseFragment = this.fragment;
                int i2 = SettingOtherFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(licenseFragment, "this$0");
                // The navigating flag stops repeat taps from navigating twice; it is set before
                // the navigation call and not cleared here, so later taps are ignored until
                // something resets it.
                if (licenseFragment.navigating) {
                    return;
                }
                licenseFragment.navigating = true;
                Logger.AnalyticsLogger.log(licenseFragment, "onClick", "[Click]サードパーティ製ソフトウェアについて");
                ViewDataBinding viewDataBinding = licenseFragment.binding;
                if (viewDataBinding != null) {
                    View root = viewDataBinding.getRoot();
                    // Navigation starts from the binding's root view; an unset binding throws
                    // UninitializedPropertyAccessException after the flag has already been set.
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_setting_other_to_license_information);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                SettingOtherFragment deleteFragment = this.fragment;
                int i3 = SettingOtherFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(deleteFragment, "this$0");
                Logger.AnalyticsLogger.log(deleteFragment, "onClick", "[Click]通信設定を削除");
                // Nothing is deleted here; the dialog's result goes to a new
                // SettingDialogListener.
                deleteFragment.showDialog(DialogMessage.CONFIRM_CONNECT_INFO_DELETE, deleteFragment.new SettingDialogListener(), R.layout.dialog_confirm_connect_info_delete, false, false);
                return;
            default:
                SettingOtherFragment nordatraFragment = this.fragment;
                int i4 = SettingOtherFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(nordatraFragment, "this$0");
                Logger.AnalyticsLogger.log(nordatraFragment, "onClick", "[Click]ファームウェアアップデート(ウェブ)");
                // The returned controller is stored in dialogController and replaces any
                // controller stored before.
                nordatraFragment.dialogController = nordatraFragment.showDialog(DialogMessage.WEB_NORDATRA_SIMPLE_PROGRESS, nordatraFragment.new SettingDialogListener(), R.layout.dialog_progress_initialization, false, false);
                return;
        }
    }
}
