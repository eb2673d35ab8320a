/*
 * Handles the buttons of two confirmation dialogs on the photo list fragment. Action 0 dismisses
 * the dialog, then starts a download when isDownloadAvailable is false, or otherwise shows the
 * download progress dialog. Any other action dismisses the dialog and, unless the view model is
 * already fetching, starts deleting the selected items. The delete path makes the live view
 * visible, sets isFetching, subscribes the fragment's selection observer to pendingItemSource,
 * hands the selected IDs to the repository, and clears keep-screen-on, in that order.
 */
package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import app.viewmodel.ContentsListViewModel2;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * ダイアログクリックリスナー.
 */
public final class PhotoDialogClickListener implements View.OnClickListener {
    public final int action;
    /** ダイアログ. */
    public final androidx.appcompat.app.AlertDialog dialog;
    /** フラグメント. */
    public final PhotoListFragment fragment;

    /**
     * The dialog and fragment are checked only when clicked, and a null value throws there.
     */
    public PhotoDialogClickListener(androidx.appcompat.app.AlertDialog dialog, PhotoListFragment fragment, int action) {
        this.action = action;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Action 0 starts or shows the download; every other value deletes the selected
        // items.
        switch (action) {
            case 0:
                final androidx.appcompat.app.AlertDialog dialog = this.dialog;
                final PhotoListFragment fragment = this.fragment;

                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Dismissed before branching, so only the progress dialog, if any, remains open.
                dialog.dismiss();

                if (!fragment.isDownloadAvailable()) {
                    fragment.startDownload();
                } else {
                    // The returned dialog replaces whatever confirmDialog held before, keeping the
                    // fragment's reference pointed at the progress dialog.
                    fragment.confirmDialog =
                            fragment.showDialog(
                                    DialogMessage.DOWNLOAD_PROGRESS,
                                    fragment.new DialogListener(),
                                    R.layout.dialog_progress_download,
                                    false,
                                    false);
                }
                return;
            default:
                final androidx.appcompat.app.AlertDialog dialog2 = this.dialog;
                final PhotoListFragment fragment2 = this.fragment;

                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                dialog2.dismiss();
                ContentsListViewModel2 contentsListViewModel2 = fragment2.viewModel;
                if (contentsListViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // isFetching acts as a guard: while it is true a confirm click only dismisses the
                // dialog. It is set to true below before the delete is issued, so a second click
                // does not start another delete.
                if (!contentsListViewModel2.isFetching) {
                    final FragmentActivity requireActivity = fragment2.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // Only an activity that implements ScreenController has its live view made
                    // visible; any other host skips this step silently.
                    if (requireActivity instanceof ScreenController) {
                        ((ScreenController) requireActivity).setLiveViewVisible(true);
                    }

                    ContentsListViewModel2 contentsListViewModel22 = fragment2.viewModel;
                    if (contentsListViewModel22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    contentsListViewModel22.isFetching = true;
                    // The observer is registered with the fragment as lifecycle owner before the
                    // repository call, so it is in place when the delete starts.
                    contentsListViewModel22.pendingItemSource.observe(fragment2, fragment2.selectionObserver);

                    ContentsListViewModel2 contentsListViewModel23 = fragment2.viewModel;
                    if (contentsListViewModel23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The selection is captured as a list of IDs at this moment; later changes to
                    // the selection do not affect this delete.
                    List<String> selectedContentsIds = contentsListViewModel23.getSelectedContentsIds();
                    contentsListViewModel23.contentsRepository.deleteImage(selectedContentsIds, contentsListViewModel23.pendingItemData);

                    final FragmentActivity requireActivity2 = fragment2.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                    // Keep-screen-on is cleared as soon as deleteImage returns, without waiting on
                    // any result delivered through pendingItemData.
                    CommonUtil.setKeepScreenOn(requireActivity2, false);
                    return;
                }
                return;
        }
    }
}
