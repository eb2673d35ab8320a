package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import java.util.LinkedHashMap;
import java.util.Map;

import app.dialog.DialogMessage;
import app.viewmodel.FilteredListViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;
import app.viewmodel.PhotoSingleViewModel;
import util.Logger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the single-photo screen with two roles chosen by the index given at
 * construction. Index 0 toggles the current photo's protect flag on the camera, and any other
 * value opens a delete dialog. Both read the photo id and protect state from the fragment's
 * activityViewModel, and both do nothing when no id is available. Each role uses a flag on shared
 * state to ignore repeated taps: isRequesting on the list view model for the toggle, and
 * navigating on the fragment for the delete dialog. Neither flag is cleared here.
 */
public final class PhotoSingleClickListener implements View.OnClickListener {
    public final int index;
    public final PhotoSingleFragment fragment;

    public PhotoSingleClickListener(PhotoSingleFragment photoSingleFragment, int i7) {
        this.index = i7;
        this.fragment = photoSingleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FilteredListViewModel filteredListViewModel;
        int i7 = this.index;
        String str = null;
        boolean isProtected = false;
        switch (i7) {
            case 0:
                PhotoSingleFragment photoSingleFragment = this.fragment;
                int i8 = PhotoSingleFragment.UNSET_POSITION;
                Intrinsics.checkNotNullParameter(photoSingleFragment, "this$0");
                PhotoSingleViewModel photoSingleViewModel = photoSingleFragment.activityViewModel;
                String str2 = photoSingleViewModel != null ? photoSingleViewModel.contentsId : null;
                LiveData protectedLiveData;
                Boolean protectedValue;
                // A missing view model, LiveData or value counts as unprotected, so the toggle
                // then sends "enable".
                if (photoSingleViewModel == null || (protectedLiveData = photoSingleViewModel.isProtected) == null || (protectedValue = (Boolean) protectedLiveData.getValue()) == null) {
                    protectedValue = Boolean.FALSE;
                }
                boolean wasProtected = protectedValue;
                // Without a contentsId there is nothing to change, so the tap is ignored.
                if (str2 != null) {
                    filteredListViewModel = photoSingleFragment.viewModel;
                    if (filteredListViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Only one protect request runs at a time. The flag is set before the request,
                    // so a second tap before the result arrives is ignored.
                    if (!filteredListViewModel.isRequesting) {
                        filteredListViewModel.isRequesting = true;
                        // The observer is attached before the request goes out, scoped to the view
                        // lifecycle, so the result is delivered to downloadObserver.
                        filteredListViewModel.secondaryItemSource.observe(photoSingleFragment.getViewLifecycleOwner(), photoSingleFragment.downloadObserver);
                        FilteredListViewModel filteredListViewModel2 = photoSingleFragment.viewModel;
                        if (filteredListViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Logger.INSTANCE.log(filteredListViewModel2, "changeFavorite", "contentsId=" + str2);
                        Map properties = new LinkedHashMap<>();
                        // Sends the opposite of the current state: wasProtected true gives
                        // "disable", and false gives "enable".
                        properties.put("protect", !wasProtected ? "enable" : "disable");
                        // The request targets only this photo, through an id list built from its
                        // contentsId, and writes its outcome to secondaryItemData.
                        filteredListViewModel2.contentsRepository.setImageInfo(Logger.toIdList(str2), properties, filteredListViewModel2.secondaryItemData);
                        FragmentActivity requireActivity = photoSingleFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        // Turns off keep-screen-on for the host activity once the request is
                        // issued.
                        CommonUtil.setKeepScreenOn(requireActivity, false);
                        return;
                    }
                    return;
                }
                return;
            default:
                PhotoSingleFragment photoSingleFragment2 = this.fragment;
                int i9 = PhotoSingleFragment.UNSET_POSITION;
                Intrinsics.checkNotNullParameter(photoSingleFragment2, "this$0");
                PhotoSingleViewModel photoSingleViewModel2 = photoSingleFragment2.activityViewModel;
                if (photoSingleViewModel2 != null) {
                    str = photoSingleViewModel2.contentsId;
                }
                // navigating is set before the dialog is shown, so later taps do nothing until
                // other code resets it.
                if (str != null && !photoSingleFragment2.navigating) {
                    photoSingleFragment2.navigating = true;
                    if (photoSingleViewModel2 != null) {
                        LiveData protectedLiveData2 = photoSingleViewModel2.isProtected;
                        if (protectedLiveData2 != null) {
                            // Only an exact TRUE counts as protected. A null value or a missing
                            // LiveData leads to the delete confirmation.
                            isProtected = Intrinsics.areEqual(protectedLiveData2.getValue(), Boolean.TRUE);
                        }
                    }
                    // A protected photo gets an error dialog instead of the confirmation. Both
                    // dialogs get a listener bound to the same contentsId.
                    if (isProtected) {
                        DialogMessage dialogMessage = DialogMessage.DELETE_PROTECT_ERROR;
                        photoSingleFragment2.showDialog(dialogMessage, photoSingleFragment2.new DialogListener(str), R.layout.dialog_operation_result, false, false);
                        return;
                    } else {
                        DialogMessage dialogMessage2 = DialogMessage.CONFIRM_DELETE;
                        photoSingleFragment2.showDialog(dialogMessage2, photoSingleFragment2.new DialogListener(str), R.layout.dialog_confirm_delete, false, false);
                        return;
                    }
                }
                return;
        }
    }
}
