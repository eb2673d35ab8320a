/*
 * A single shared listener whose onClick has no visible effect, so any view given INSTANCE accepts
 * clicks without reacting to them.
 */
package app.ui.callback;

import android.view.View;

import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;

public final class CameraClickListener2 implements View.OnClickListener {

    public static final CameraClickListener2 INSTANCE = new CameraClickListener2();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Consumes the click without further action
        int i = CameraFragment.DEFAULT_INDEX;
    }
}
