/*
 * Handles the two buttons of a dialog on the single-photo screen: kind 0 starts a download and any
 * other kind deletes the photo. Both dismiss the dialog first and then act on the fragment, using
 * the contents id carried by the DialogEventHandler. The delete path is guarded by the view
 * model's isLoading flag, attaches the fragment's downloadObserver to secondaryItemLiveData and
 * then hands that same LiveData to the repository's deleteImage call.
 */
package app.ui.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogMessage;
import app.viewmodel.ContentsListViewModel;
import util.Logger;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MyPhotoSingleDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;
    /**
     * Supplies contentsId for both actions.
     */
    public final MyPhotoSingleFragment.DialogEventHandler adapterItem;
    public final MyPhotoSingleFragment fragment;

    public MyPhotoSingleDialogClickListener(AlertDialog dialog, MyPhotoSingleFragment myPhotoSingleFragment, MyPhotoSingleFragment.DialogEventHandler dialogEventHandler, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.fragment = myPhotoSingleFragment;
        this.adapterItem = dialogEventHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AlertDialog dialog = this.dialog;
                MyPhotoSingleFragment this$0 = this.fragment;
                MyPhotoSingleFragment.DialogEventHandler adapterItem = this.adapterItem;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(adapterItem, "this$1");
                dialog.dismiss();
                // When isDownloadAvailable is true, a progress dialog is shown with a new handler
                // for the same contents id; otherwise startDownload is called directly with no
                // dialog.
                if (this$0.isDownloadAvailable()) {
                    this$0.dialogFragment = this$0.showDialog(DialogMessage.DOWNLOAD_PROGRESS, this$0.new DialogEventHandler(adapterItem.contentsId), R.layout.dialog_progress_download, false, false);
                    return;
                } else {
                    this$0.startDownload();
                    return;
                }
            default:
                AlertDialog dialog2 = this.dialog;
                MyPhotoSingleFragment this$02 = this.fragment;
                MyPhotoSingleFragment.DialogEventHandler adapterItem2 = this.adapterItem;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(adapterItem2, "this$1");
                dialog2.dismiss();
                ContentsListViewModel contentsListViewModel = this$02.viewModel;
                if (contentsListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (!contentsListViewModel.isLoading) {
                    contentsListViewModel.isLoading = true;
                    // Attached with the view's lifecycle owner, so LiveData stops delivering to it
                    // once the fragment's view is destroyed.
                    contentsListViewModel.secondaryItemLiveData.observe(this$02.getViewLifecycleOwner(), this$02.downloadObserver);
                    ContentsListViewModel contentsListViewModel2 = this$02.viewModel;
                    if (contentsListViewModel2 != null) {
                        String contentsId = adapterItem2.contentsId;
                        Intrinsics.checkNotNullParameter(contentsId, "contentsId");
                        Logger.AnalyticsLogger.log(contentsListViewModel2, "deleteContents", "contentsId=" + contentsId);
                        // The repository receives the id through Logger.toIdList, along with the
                        // same LiveData the fragment now observes.
                        contentsListViewModel2.imageRepository.deleteImage(Logger.toIdList(contentsId), contentsListViewModel2.secondaryItemLiveData);
                        FragmentActivity requireActivity = this$02.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        CommonUtil.setKeepScreenOn(requireActivity, false);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    return;
                }
        }
    }
}
