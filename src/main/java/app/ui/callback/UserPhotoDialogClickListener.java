/*
 * Click listener for UserPhotoListFragment's download and delete confirmation dialogs, and each
 * branch dismisses its dialog first. The download branch either calls startDownload or shows a
 * progress dialog, depending on isDownloadAvailable. The delete branch does nothing more while a
 * fetch is running. Otherwise it shows live view on a ScreenController host, marks the view model
 * as fetching and observes pendingItemSource with the fragment's dataObserver. It then passes the
 * selected IDs and pendingItemData to the contents repository's deleteImage, and finally turns
 * keep-screen-on off for the activity.
 */
package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import app.viewmodel.UserAlbumViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class UserPhotoDialogClickListener implements View.OnClickListener {

    // 0 = start the download, otherwise delete the selected contents
    public final int caseId;

    public final AlertDialog dialog;
    public final UserPhotoListFragment fragment;

    public UserPhotoDialogClickListener(AlertDialog dialog, UserPhotoListFragment fragment, int caseId) {
        this.caseId = caseId;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                AlertDialog dialog = this.dialog;
                UserPhotoListFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                // A false result calls startDownload and shows nothing. A true result shows the
                // download progress dialog and keeps it in fragment.progressDialog.
                boolean isWifiConnected = fragment.isDownloadAvailable();
                // Without a usable save folder, the folder picker opens and no progress dialog is shown.
                if (!isWifiConnected) {
                    fragment.startDownload();
                    return;
                } else {
                    // The dialog uses the download progress layout with both trailing flags false.
                    // A new FragmentDialogListener, bound to the fragment, handles it.
                    fragment.progressDialog = fragment.showDialog(
                            DialogMessage.DOWNLOAD_PROGRESS,
                            fragment.new FragmentDialogListener(),
                            R.layout.dialog_progress_download,
                            false, false
                    );
                    return;
                }
            }
            default: {
                AlertDialog dialog = this.dialog;
                UserPhotoListFragment fragment = this.fragment;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // The dialog is closed before the fetching check, so it closes even when the
                // delete is then ignored.
                dialog.dismiss();

                UserAlbumViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A delete tapped while isFetching is true only closes the dialog. No second
                // delete starts.
                if (viewModel.isFetching) {
                    return;
                }

                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Only a ScreenController host has live view turned visible. Other hosts skip this
                // step.
                if (activity instanceof ScreenController) {
                    ((ScreenController) activity).setLiveViewVisible(true);
                }

                UserAlbumViewModel vm = fragment.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // isFetching is set before the observer is attached and the delete starts, which
                // makes later taps return above. This listener never clears it.
                vm.isFetching = true;
                vm.pendingItemSource.observe(fragment, fragment.dataObserver);

                UserAlbumViewModel vm2 = fragment.viewModel;
                if (vm2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // IDs come from the view model's selection at the moment of the click.
                List<String> ids = vm2.getSelectedContentsIds();
                vm2.contentsRepository.deleteImage(ids, vm2.pendingItemData);

                FragmentActivity activity2 = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
                // Keep-screen-on is switched off right after the delete is requested, not when it
                // finishes.
                CommonUtil.setKeepScreenOn(activity2, false);
                return;
            }
        }
    }
}
