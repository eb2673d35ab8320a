/*
 * Three click actions for PhotoSingleFragment, chosen by index. Index 0 resets the view state and
 * passes the binding root to StringUtils.ensureRootView, index 1 starts a download of the current
 * content, and any other index cancels a running download. The download path reads the content id
 * from the activity view model and uses the fragment's navigating flag to act on only one tap. The
 * cancel path disables the tapped view and has the contents repository cancel the image download
 * tied to this fragment.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import util.Logger;
import util.StringUtils;
import app.dialog.DialogMessage;
import app.viewmodel.FilteredListViewModel;
import app.viewmodel.PhotoSingleViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoSingleClickListener2 implements View.OnClickListener {
    public final int index;
    public final PhotoSingleFragment fragment;

    public PhotoSingleClickListener2(PhotoSingleFragment photoSingleFragment, int i) {
        this.index = i;
        this.fragment = photoSingleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        String str = null;
        if (i == 0) {
            PhotoSingleFragment this$0 = this.fragment;
            int i2 = PhotoSingleFragment.UNSET_POSITION;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            this$0.resetViewState(false);
            ViewDataBinding viewDataBinding = this$0.binding;
            if (viewDataBinding != null) {
                View root = viewDataBinding.getRoot();
                StringUtils.ensureRootView(root, "binding.root", root);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (i == 1) {
            PhotoSingleFragment this$02 = this.fragment;
            int i3 = PhotoSingleFragment.UNSET_POSITION;
            Intrinsics.checkNotNullParameter(this$02, "this$0");
            PhotoSingleViewModel photoSingleViewModel2 = this$02.activityViewModel;
            if (photoSingleViewModel2 != null) {
                // An unset activityViewModel leaves str null, and the click is then ignored
                // instead of throwing.
                str = photoSingleViewModel2.contentsId;
            }
            // navigating is set before any dialog or download starts, so further taps do nothing
            // while it stays true.
            if (str != null && !this$02.navigating) {
                this$02.navigating = true;
                // resizeDownload is reset to false for every new download request.
                this$02.resizeDownload = false;
                // The suffix test ignores case, so "clip.MP4" counts as a video. A video starts
                // downloading at once when isDownloadAvailable is false, and shows the progress
                // dialog when it is true. Any other content first shows a confirmation dialog.
                if (kotlin.text.StringsKt.endsWith(str, "mp4", true)) {
                    if (!this$02.isDownloadAvailable()) {
                        this$02.startDownload();
                    } else {
                        // The progress dialog is kept in dialogFragment; the confirmation dialog
                        // below is not stored.
                        this$02.dialogFragment = this$02.showDialog(DialogMessage.DOWNLOAD_PROGRESS, this$02.new DialogListener(str), R.layout.dialog_progress_download, false, false);
                    }
                } else {
                    this$02.showDialog(DialogMessage.CONFIRM_DOWNLOAD, this$02.new DialogListener(str), R.layout.dialog_download, false, false);
                }
            }
        } else {
            PhotoSingleFragment this$03 = this.fragment;
            Intrinsics.checkNotNullParameter(this$03, "this$0");
            // The tapped view is disabled before the cancel request, so repeated taps on it do
            // nothing here.
            view.setEnabled(false);
            FilteredListViewModel filteredListViewModel = this$03.viewModel;
            if (filteredListViewModel != null) {
                Logger.AnalyticsLogger.logEvent(filteredListViewModel, "cancelDownloadContents", null);
                filteredListViewModel.contentsRepository.cancelDownloadImage(this$03);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
