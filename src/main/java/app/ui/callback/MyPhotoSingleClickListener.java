/*
 * Handles two buttons on the single-photo screen: type 0 closes the viewer, and any other type
 * starts a download of the current content. Closing resets the fragment's preview state, and it
 * asks the host activity to close the photo view only when that activity is a CameraSubActivity.
 * The download path reads the content id from the shared view model and sets the fragment's
 * navigating flag, so a second tap is ignored; this listener never clears that flag.
 */
package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.PhotoSingleViewModel;
import app.dialog.DialogMessage;
import util.StringUtils;

public final class MyPhotoSingleClickListener implements View.OnClickListener {
    // Selects which click handler this listener runs
    public final int type;
    public final MyPhotoSingleFragment fragment;

    public MyPhotoSingleClickListener(MyPhotoSingleFragment myPhotoSingleFragment, int i) {
        this.type = i;
        this.fragment = myPhotoSingleFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MyPhotoSingleFragment myPhotoSingleFragment = this.fragment;
                int i = MyPhotoSingleFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(myPhotoSingleFragment, "this$0");
                // resetPreviewState runs whatever the host activity is; with any other activity
                // type, only the preview state is reset and nothing is closed.
                myPhotoSingleFragment.resetPreviewState(false);
                FragmentActivity requireActivity = myPhotoSingleFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                if (requireActivity instanceof CameraSubActivity) {
                    ((CameraSubActivity) requireActivity).closeMyPhoto();
                }
                return;
            default:
                MyPhotoSingleFragment myPhotoSingleFragment2 = this.fragment;
                int i2 = MyPhotoSingleFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(myPhotoSingleFragment2, "this$0");
                PhotoSingleViewModel photoSingleViewModel = myPhotoSingleFragment2.sharedViewModel;
                String contentsId = photoSingleViewModel != null ? photoSingleViewModel.contentsId : null;
                // A missing content id, or navigating already set, makes the tap do nothing.
                if (contentsId != null && !myPhotoSingleFragment2.navigating) {
                    myPhotoSingleFragment2.navigating = true;
                    // isResize is cleared before either download path begins.
                    myPhotoSingleFragment2.isResize = false;
                    // Movies are downloaded directly, other contents ask for confirmation first
                    if (StringUtils.endsWith(contentsId, "mp4", true)) {
                        // When isDownloadAvailable is false, the download starts at once; when it
                        // is true, a progress dialog is shown and its reference is stored in
                        // dialogFragment.
                        if (!myPhotoSingleFragment2.isDownloadAvailable()) {
                            myPhotoSingleFragment2.startDownload();
                        } else {
                            myPhotoSingleFragment2.dialogFragment = myPhotoSingleFragment2.showDialog(DialogMessage.DOWNLOAD_PROGRESS, myPhotoSingleFragment2.new DialogEventHandler(contentsId), R.layout.dialog_progress_download, false, false);
                        }
                    } else {
                        myPhotoSingleFragment2.showDialog(DialogMessage.CONFIRM_DOWNLOAD, myPhotoSingleFragment2.new DialogEventHandler(contentsId), R.layout.dialog_download, false, false);
                    }
                }
                return;
        }
    }
}
