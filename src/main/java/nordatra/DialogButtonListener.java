/*
 * Logs its kind and dismisses the dialog it was built with, so any dismiss listener set on that
 * dialog runs next; the kind never changes the action.
 */
package nordatra;

import android.app.Dialog;
import android.view.View;

import util.Logger;

/**
 * View.OnClickListener 実装クラス.
 * Cancel, close and OK buttons of the app's dialogs that only close their dialog. The kind names
 * the button it was set on (0: Nordatra step 1 cancel, 1: temperature close, 2: socket error
 * close ...) and is written to the log.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(final Dialog dialog, final int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(final View view) {
        Logger.debug(this, "onClick", "kind = " + kind);
        dialog.dismiss();
    }
}
