/*
 * Runnable posted on the startup fragment's handler; its index picks one of three jobs. Index 0
 * shows a pairing-timeout dialog whose layout depends on whether any cameras were found. Index 1
 * shows the press-and-wait dialog and re-applies the stored BLE state. Every other index, negative
 * ones included, calls runDetectionSequence. The dialogs are kept in the fragment's
 * sMoveActivityDialog field.
 */
package app.ui.callback;

import java.util.List;

import app.zalbevia.ZalbeVia;
import app.dialog.DialogMessage;
import app.viewmodel.SelectionViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import kotlin.jvm.internal.Intrinsics;

public final class StartUpTask implements Runnable {
    public final int index;
    public final StartUpFragment fragment;

    public StartUpTask(StartUpFragment startUpFragment, int i) {
        this.index = i;
        this.fragment = startUpFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogMessage dialogMessage;
        StartUpFragment.PairingDialogListener pairingDialogListener;
        int i;
        // Index 0 shows a pairing-timeout dialog; every other index, including ones past 5, runs
        // the detection sequence again.
        switch (index) {
            case 0:
                StartUpFragment startUpFragment = this.fragment;
                int i2 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment, "this$0");
                SelectionViewModel selectionViewModel = startUpFragment.viewModel;
                if (selectionViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A null or empty camera list picks the not-detected dialog, and one or more
                // cameras pick the detected one. For example, two found cameras give
                // INITIALIZE_PAIRING_TIMEOUT_DETECTED.
                List<ZalbeVia> list2 = (List<ZalbeVia>) selectionViewModel.cameras.getValue();
                if (list2 != null && list2.size() > 0) {
                    dialogMessage = DialogMessage.INITIALIZE_PAIRING_TIMEOUT_DETECTED;
                    pairingDialogListener = startUpFragment.new PairingDialogListener();
                    i = R.layout.dialog_pairing_timeout_detected_error;
                } else {
                    dialogMessage = DialogMessage.INITIALIZE_PAIRING_TIMEOUT_NOT_DETECT;
                    pairingDialogListener = startUpFragment.new PairingDialogListener();
                    i = R.layout.dialog_pairing_timeout_not_detect_error;
                }
                startUpFragment.sMoveActivityDialog = startUpFragment.showDialog(dialogMessage, pairingDialogListener, i, false, false);
                // Cleared once the timeout has run, so the field no longer points at a task that
                // has already finished.
                startUpFragment.scanTimeoutRunnable = null;
                return;
            case 1:
                StartUpFragment startUpFragment2 = this.fragment;
                int i3 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment2, "this$0");
                startUpFragment2.sMoveActivityDialog = startUpFragment2.showDialog(DialogMessage.INITIALIZE_WAIT_BUTTON, startUpFragment2.new PairingDialogListener(), R.layout.dialog_pairing_push_wait, false, false);
                // The stored connectbleCameraState is fed back into onBleStatusChanged after the
                // wait dialog is shown, so the status handler runs with the dialog in place.
                startUpFragment2.onBleStatusChanged(startUpFragment2.connectbleCameraState);
                return;
            case 2:
                StartUpFragment startUpFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment3, "this$0");
                int i4 = StartUpFragment.DEFAULT_INDEX;
                // Cases 2 through 5 and the default branch are identical, so indices from 2 upward
                // and any negative index behave the same.
                startUpFragment3.runDetectionSequence();
                return;
            case 3:
                StartUpFragment startUpFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment4, "this$0");
                int i5 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment4.runDetectionSequence();
                return;
            case 4:
                StartUpFragment startUpFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment5, "this$0");
                int i6 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment5.runDetectionSequence();
                return;
            case 5:
                StartUpFragment startUpFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment6, "this$0");
                int i7 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment6.runDetectionSequence();
                return;
            default:
                StartUpFragment startUpFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment7, "this$0");
                int i8 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment7.runDetectionSequence();
                return;
        }
    }
}
