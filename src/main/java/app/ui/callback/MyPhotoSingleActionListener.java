/*
 * Handles three buttons on a single-photo screen, chosen by type. Type 0 toggles the photo's
 * protect (favorite) flag on the device, type 1 opens a delete dialog, and any other value cancels
 * a running download. The photo id and favorite state come from the fragment's sharedViewModel.
 * Requests go through the ContentsListViewModel's imageRepository, whose result is written to
 * secondaryItemLiveData, which the fragment's downloadObserver watches. The fragment's navigating
 * flag and the view model's isLoading flag make repeated taps ignored instead of opening a second
 * dialog or sending a second request.
 */
package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;

import kotlin.jvm.internal.Intrinsics;
import util.Logger;
import app.viewmodel.ContentsListViewModel;
import app.viewmodel.PhotoSingleViewModel;
import app.dialog.DialogMessage;
import nordatra.CommonUtil;

public final class MyPhotoSingleActionListener implements View.OnClickListener {
    // Selects which click handler this listener runs
    public final int type;
    public final MyPhotoSingleFragment fragment;

    /**
     * Types 0 and 1 pick their own handler; every other value runs the cancel-download handler.
     */
    public MyPhotoSingleActionListener(MyPhotoSingleFragment myPhotoSingleFragment, int i) {
        this.type = i;
        this.fragment = myPhotoSingleFragment;
    }

    @Override
    public final void onClick(View view) {
        LiveData liveData;
        int i = this.type;
        String str = null;
        // z stays false unless the favorite LiveData holds exactly Boolean.TRUE, so a null value
        // counts as not favorite.
        boolean z = false;
        if (i != 0) {
            if (i == 1) {
                MyPhotoSingleFragment myPhotoSingleFragment = this.fragment;
                int i2 = MyPhotoSingleFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(myPhotoSingleFragment, "this$0");
                PhotoSingleViewModel photoSingleViewModel = myPhotoSingleFragment.sharedViewModel;
                if (photoSingleViewModel != null) {
                    str = photoSingleViewModel.contentsId;
                }
                // With no content id, or while navigating is set, the tap does nothing. Setting
                // navigating before the dialog is shown turns a second tap into a no-op, and this
                // listener never clears the flag.
                if (str != null && !myPhotoSingleFragment.navigating) {
                    myPhotoSingleFragment.navigating = true;
                    if (photoSingleViewModel != null && (liveData = photoSingleViewModel.favoriteLiveData) != null) {
                        z = Intrinsics.areEqual(liveData.getValue(), Boolean.TRUE);
                    }
                    // Protected (favorite) contents cannot be deleted
                    if (z) {
                        // Both dialogs get a DialogEventHandler bound to the same content id; only
                        // the message and the layout differ between them.
                        myPhotoSingleFragment.showDialog(DialogMessage.DELETE_PROTECT_ERROR, myPhotoSingleFragment.new DialogEventHandler(str), R.layout.dialog_operation_result, false, false);
                    } else {
                        myPhotoSingleFragment.showDialog(DialogMessage.CONFIRM_DELETE, myPhotoSingleFragment.new DialogEventHandler(str), R.layout.dialog_confirm_delete, false, false);
                    }
                }
            } else {
                MyPhotoSingleFragment myPhotoSingleFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(myPhotoSingleFragment2, "this$0");
                // The cancel button disables itself before the request, so it cannot be tapped
                // twice; this listener never re-enables it.
                view.setEnabled(false);
                ContentsListViewModel contentsListViewModel = myPhotoSingleFragment2.viewModel;
                if (contentsListViewModel != null) {
                    // The analytics event is logged before the cancel call, and
                    // cancelDownloadImage receives the fragment itself.
                    Logger.analytics.logEvent(contentsListViewModel, "cancelDownloadContents", null);
                    contentsListViewModel.imageRepository.cancelDownloadImage(myPhotoSingleFragment2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            MyPhotoSingleFragment myPhotoSingleFragment3 = this.fragment;
            int i4 = MyPhotoSingleFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(myPhotoSingleFragment3, "this$0");
            PhotoSingleViewModel photoSingleViewModel2 = myPhotoSingleFragment3.sharedViewModel;
            String str2 = photoSingleViewModel2 != null ? photoSingleViewModel2.contentsId : null;
            Boolean isFavorite;
            // A missing view model, a missing LiveData or a null value all fall back to FALSE, so
            // booleanValue is the current favorite state with unknown read as not favorite.
            if (photoSingleViewModel2 == null || (liveData = photoSingleViewModel2.favoriteLiveData) == null || (isFavorite = (Boolean) liveData.getValue()) == null) {
                isFavorite = Boolean.FALSE;
            }
            boolean booleanValue = isFavorite.booleanValue();
            if (str2 != null) {
                ContentsListViewModel contentsListViewModel2 = myPhotoSingleFragment3.viewModel;
                if (contentsListViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (!contentsListViewModel2.isLoading) {
                    contentsListViewModel2.isLoading = true;
                    // downloadObserver is bound to the view lifecycle owner and receives the
                    // result the repository writes to secondaryItemLiveData below.
                    contentsListViewModel2.secondaryItemLiveData.observe(myPhotoSingleFragment3.getViewLifecycleOwner(), myPhotoSingleFragment3.downloadObserver);
                    ContentsListViewModel contentsListViewModel3 = myPhotoSingleFragment3.viewModel;
                    if (contentsListViewModel3 != null) {
                        Logger.analytics.logEvent(contentsListViewModel3, "changeFavorite", "contentsId=" + str2);
                        // Toggle the protect flag of the contents
                        Map map = new LinkedHashMap<>();
                        // The request asks for the opposite of the current state: a favorite item
                        // (true) sends protect=disable, while a non-favorite or unknown item sends
                        // protect=enable.
                        map.put("protect", booleanValue ? "disable" : "enable");
                        // The request is built from the content id alone, and the map carries only
                        // the single protect entry.
                        contentsListViewModel3.imageRepository.setImageInfo(Logger.buildRequest(str2), map, contentsListViewModel3.secondaryItemLiveData);
                        FragmentActivity requireActivity = myPhotoSingleFragment3.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        // Keep-screen-on is switched off only after the request has been handed to
                        // the repository.
                        CommonUtil.setKeepScreenOn(requireActivity, false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            }
        }
    }
}
