/*
 * LiveData observer for SingleImageFragment, where kind picks how a change is handled. Kind 0
 * reacts to a ContentsItem change by reading the view model's current protected or normal item and
 * pushing its protect flag and formatted timestamp into the view model's LiveData. Kind 1 copies a
 * Boolean into the shared PhotoSingleViewModel's visibleState. Any other kind handles a reset
 * request by clearing the selection when the value is true and then setting resetState to null.
 * Kind 1 and the reset branch act only while the fragment is resumed.
 */
package app.ui.callback;

import android.text.format.DateUtils;

import androidx.lifecycle.Observer;

import contents.ContentsItem;

import kotlin.Pair;

import jp.co.fenrovex.ic.caca.AIApplication;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel.PhotoSingleViewModel;

import util.Logger;

import app.viewmodel.ContentsDetailViewModel;

public final class SubscribeObserver implements Observer {
    public final int kind;
    public final SingleImageFragment owner;

    public SubscribeObserver(SingleImageFragment singleImageFragment, int kind) {
        this.kind = kind;
        this.owner = singleImageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Used only by kind 0; it stays null when the item has no timestamp, which leaves the date
        // labels untouched.
        Long lStringToLong = null;
        switch (this.kind) {
            case 0:
                SingleImageFragment singleImageFragment = this.owner;
                ContentsItem contentsItem = (ContentsItem) obj;
                SingleImageFragment.Companion companion = SingleImageFragment.Companion;
                Intrinsics.checkNotNullParameter(singleImageFragment, "this$0");
                Logger.INSTANCE.log(singleImageFragment, "subscribeUi-observerData", "it=" + contentsItem);
                ContentsDetailViewModel contentsDetailViewModel = singleImageFragment.viewModel;
                if (contentsDetailViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Boolean boolD = contentsDetailViewModel.protectMode.getValue();
                Boolean bool = Boolean.TRUE;
                // The item passed to onChanged is only logged. The values come from protectedItems
                // when protectMode is exactly TRUE, and from normalItems when it is false or null.
                ContentsItem contentsItemD = (Intrinsics.areEqual(boolD, bool) ? contentsDetailViewModel.protectedItems : contentsDetailViewModel.normalItems).getValue();
                if (contentsItemD != null) {
                    // protectState is true only when the "protect" value equals "enable"; a
                    // missing key or any other value gives false.
                    contentsDetailViewModel.protectState.setValue(Boolean.valueOf(Intrinsics.areEqual(contentsItemD.values.get("protect"), "enable")));
                }
                if (contentsItemD != null) {
                    try {
                        // The timestamp is parsed as epoch milliseconds for DateUtils. A
                        // non-numeric value throws NumberFormatException, which is logged and
                        // leaves dateLabels unchanged, though protectState has already been set.
                        String str = (String) contentsItemD.values.get("timestamp");
                        if (str != null) {
                            lStringToLong = Long.valueOf(Long.parseLong(str));
                        }
                        if (lStringToLong != null) {
                            // Flags 24 (FORMAT_SHOW_DATE | FORMAT_NO_YEAR) give a date without the
                            // year, and flag 1 (FORMAT_SHOW_TIME) gives the time; the pair is
                            // published as one update.
                            String strFormatDateTime = DateUtils.formatDateTime(AIApplication.Companion.getContext(), lStringToLong, 24);
                            String strFormatDateTime2 = DateUtils.formatDateTime(AIApplication.Companion.getContext(), lStringToLong, 1);
                            contentsDetailViewModel.dateLabels.setValue(new Pair<>(strFormatDateTime, strFormatDateTime2));
                        }
                    } catch (NumberFormatException e) {
                        Logger.INSTANCE.logException(e);
                    }
                }
                return;
            case 1:
                SingleImageFragment singleImageFragment2 = this.owner;
                Boolean bool2 = (Boolean) obj;
                SingleImageFragment.Companion companion2 = SingleImageFragment.Companion;
                Intrinsics.checkNotNullParameter(singleImageFragment2, "this$0");
                if (singleImageFragment2.isResumed) {
                    PhotoSingleViewModel photoSingleViewModel = singleImageFragment2.sharedViewModel;
                    // With no shared view model, the value is dropped.
                    androidx.lifecycle.MutableLiveData<Boolean> visibleState = photoSingleViewModel != null ? photoSingleViewModel.visibleState : null;
                    if (visibleState == null) {
                        return;
                    }
                    visibleState.setValue(bool2);
                    return;
                }
                return;
            default:
                SingleImageFragment singleImageFragment3 = this.owner;
                Boolean bool3 = (Boolean) obj;
                SingleImageFragment.Companion companion3 = SingleImageFragment.Companion;
                Intrinsics.checkNotNullParameter(singleImageFragment3, "this$0");
                // A null value is ignored; false skips clearSelection but still sets resetState
                // back to null.
                if (singleImageFragment3.isResumed && bool3 != null) {
                    if (bool3.booleanValue()) {
                        ContentsDetailViewModel contentsDetailViewModel2 = singleImageFragment3.viewModel;
                        if (contentsDetailViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        contentsDetailViewModel2.clearSelection();
                    }
                    PhotoSingleViewModel photoSingleViewModel2 = singleImageFragment3.sharedViewModel;
                    androidx.lifecycle.MutableLiveData<Boolean> resetState = photoSingleViewModel2 != null ? photoSingleViewModel2.resetState : null;
                    if (resetState == null) {
                        return;
                    }
                    resetState.setValue(null);
                    return;
                }
                return;
        }
    }
}
