package androidx.emoji2.text;

import app.dialog.DialogMessage;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;

/**
 * App runnable that the obfuscator placed in this library package. It carries an error, the
 * screen that got it and the camera; the index picks the work.
 */
public final class f_2 implements Runnable {
    public final Object err;
    public final Object owner;
    public final Object camera;
    public final int index;

    public f_2(Object err, Object owner, Object camera, int index) {
        this.err = err;
        this.owner = owner;
        this.camera = camera;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 3: {
                // BLE connect error during pairing on the start-up screen: the open dialog is
                // closed and the pairing error is shown; that dialog resets the pairing state.
                StartUpFragment fragment = (StartUpFragment) owner;
                fragment.clearPending();
                fragment.sMoveActivityDialog = fragment.showDialog(DialogMessage.INITIALIZE_PAIRING_ERROR, fragment.new PairingDialogListener(), R.layout.dialog_pairing_error, false, false);
                return;
            }
            default:
                return;
        }
    }
}
