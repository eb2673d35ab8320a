/*
 * An ImageButton that remembers the visibility last set from outside. Calls to setVisibility
 * record the value. setVisibilityInternal with userVisible false changes the actual visibility but
 * leaves the recorded value alone.
 */
package ui.view;

import android.annotation.SuppressLint;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class VisibilityImageButton extends ImageButton {

    /**
     * Holds 0 until the first user-set call.
     */
    public int userSetVisibility;

    public final void setVisibilityInternal(int visibility, boolean userVisible) {
        super.setVisibility(visibility);
        if (userVisible) {
            userSetVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userSetVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }

    protected VisibilityImageButton() {
        super(null);
    }
}
