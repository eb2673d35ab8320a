/*
 * Handles the two buttons of a dialog opened by PhotoSingleFragment. Each button first dismisses
 * the dialog. Type 0 then continues to a download, and any other type sends a delete request for
 * the content id held by the fragment's DialogListener. The delete path sets the view model's
 * isRequesting flag, attaches the fragment's downloadObserver to secondaryItemSource, and calls
 * the repository with secondaryItemData. PhotoSingleResultObserver's result branch is the code
 * shown that clears isRequesting again.
 */
package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.FilteredListViewModel;
import app.dialog.DialogMessage;
import nordatra.CommonUtil;
import util.Logger;

public final class PhotoSingleDeleteDialogListener implements View.OnClickListener {
    // Selects which click handler this listener runs
    public final int type;
    public final AlertDialog dialog;
    public final PhotoSingleFragment fragment;
    public final PhotoSingleFragment.DialogListener dialogListener;

    /**
     * The dialog, the fragment and the DialogListener are captured once; the DialogListener
     * supplies the content id that both branches act on.
     */
    public PhotoSingleDeleteDialogListener(AlertDialog alertDialog, PhotoSingleFragment photoSingleFragment, PhotoSingleFragment.DialogListener dialogListener, int i) {
        this.type = i;
        this.dialog = alertDialog;
        this.fragment = photoSingleFragment;
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AlertDialog alertDialog = this.dialog;
                PhotoSingleFragment photoSingleFragment = this.fragment;
                PhotoSingleFragment.DialogListener dialogListener = this.dialogListener;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                Intrinsics.checkNotNullParameter(photoSingleFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialogListener, "this$1");
                // Because dismiss comes first, the dialog closes even when the later steps do
                // nothing or throw.
                alertDialog.dismiss();
                // When isDownloadAvailable is false, the download starts directly; when it is
                // true, a progress dialog with a new DialogListener for the same content id is
                // stored in dialogFragment.
                if (!photoSingleFragment.isDownloadAvailable()) {
                    photoSingleFragment.startDownload();
                    return;
                } else {
                    photoSingleFragment.dialogFragment = photoSingleFragment.showDialog(DialogMessage.DOWNLOAD_PROGRESS, photoSingleFragment.new DialogListener(dialogListener.contentsId), R.layout.dialog_progress_download, false, false);
                    return;
                }
            default:
                AlertDialog alertDialog2 = this.dialog;
                PhotoSingleFragment photoSingleFragment2 = this.fragment;
                PhotoSingleFragment.DialogListener dialogListener2 = this.dialogListener;
                Intrinsics.checkNotNullParameter(alertDialog2, "$dialog");
                Intrinsics.checkNotNullParameter(photoSingleFragment2, "this$0");
                Intrinsics.checkNotNullParameter(dialogListener2, "this$1");
                alertDialog2.dismiss();
                FilteredListViewModel filteredListViewModel = photoSingleFragment2.viewModel;
                if (filteredListViewModel != null) {
                    // While isRequesting is set, the tap only closes the dialog and no second
                    // delete is sent.
                    if (!filteredListViewModel.isRequesting) {
                        filteredListViewModel.isRequesting = true;
                        // The observer is bound to the view lifecycle owner, so LiveData stops
                        // delivering to it once the fragment's view is destroyed.
                        filteredListViewModel.secondaryItemSource.observe(photoSingleFragment2.getViewLifecycleOwner(), photoSingleFragment2.downloadObserver);
                        FilteredListViewModel filteredListViewModel2 = photoSingleFragment2.viewModel;
                        if (filteredListViewModel2 != null) {
                            String contentsId = dialogListener2.contentsId;
                            Intrinsics.checkNotNullParameter(contentsId, "contentsId");
                            Logger.analytics.logEvent(filteredListViewModel2, "deleteContents", "contentsId=" + contentsId);
                            // deleteImage receives a request built from the content id, along with
                            // the LiveData it should write its result to.
                            filteredListViewModel2.contentsRepository.deleteImage(Logger.buildRequest(contentsId), filteredListViewModel2.secondaryItemData);
                            FragmentActivity requireActivity = photoSingleFragment2.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            // Keep-screen-on is switched off once the delete request has been
                            // sent.
                            CommonUtil.setKeepScreenOn(requireActivity, false);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }
}
