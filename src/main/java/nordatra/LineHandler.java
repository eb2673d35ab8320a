/*
 * Toggles a checkbox image's selected state on every click and copies that state onto an optional
 * action button, so after each click the button's enabled state equals the box's.
 */
package nordatra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Click listener of the confirmation checkbox in the step 5 dialog of the firmware update. A click
 * toggles the checkbox, and the exec button is usable only while the box is checked. Kind 0 is the
 * dialog of NordatraFlow and kind 1 that of NordatraController; both behave alike. The exec button
 * may be null when the layout has none.
 */
public final class LineHandler implements View.OnClickListener {
    public final ImageView checkbox;
    public final TextView execButton;
    public final int kind;

    public LineHandler(ImageView checkbox, TextView execButton, int kind) {
        this.checkbox = checkbox;
        this.execButton = execButton;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The selected state stands for checked; the new value is read back from the view each
        // time rather than kept in a field, so a state set elsewhere on the view is honoured.
        boolean checked = !checkbox.isSelected();
        checkbox.setSelected(checked);
        if (execButton != null) {
            execButton.setEnabled(checked);
        }
    }
}
