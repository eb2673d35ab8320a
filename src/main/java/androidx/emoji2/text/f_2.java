/*
 * Three untyped fields take their meaning from index. Only case 3 uses them: owner is cast to the
 * start-up screen and camera to the camera connection. err may be anything, and only a BleError
 * with code 0 counts as success. Any other index does nothing. Because case 3 shows dialogs, it
 * has to run on the main thread.
 */
package androidx.emoji2.text;

import app.camera.ble.WapHandoverController;
import app.dialog.DialogMessage;
import app.ui.callback.StartUpTimerCallback;
import app.zalbevia.ZalbeVia;
import camera.ble2.BleError;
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
                // The end of pairing on the start-up screen. Success (InitializedCallback reports
                // code 0) starts the Wi-Fi hand-over: StartUpTimerCallback joins the access point
                // the camera handed over, after the wait time it gave. Any error, or a hand-over
                // that cannot start, closes the open dialog and shows the pairing error; that
                // dialog resets the pairing state.
                StartUpFragment fragment = (StartUpFragment) owner;
                ZalbeVia zalbeVia = (ZalbeVia) camera;
                WapHandoverController wap = zalbeVia.wifiCharacteristics;
                // The wap fields are read only after the code check passes. startWifiHandOver
                // returning false sends even a successful pairing down the error path below.
                if (err instanceof BleError && ((BleError) err).code == 0
                        && zalbeVia.startWifiHandOver(new StartUpTimerCallback(wap.waitTime, fragment, wap.cameraSsid, wap.cameraPassword))) {
                    return;
                }
                fragment.clearPending();
                // The returned dialog is kept in sMoveActivityDialog, so the screen holds a
                // reference to the dialog now showing.
                fragment.sMoveActivityDialog = fragment.showDialog(DialogMessage.INITIALIZE_PAIRING_ERROR, fragment.new PairingDialogListener(), R.layout.dialog_pairing_error, false, false);
                return;
            }
            default:
                return;
        }
    }
}
