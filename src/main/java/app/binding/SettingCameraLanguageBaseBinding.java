/*
 * Holds the icon image, root layout and list view of a camera language settings screen, observing
 * no fields, and leaves refresh to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingCameraLanguageBaseBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final RecyclerView itemList;

    public SettingCameraLanguageBaseBinding(Object bindingComponent, View root,
            ImageView iconImage, ConstraintLayout rootLayout,
            RecyclerView itemList) {
        // Zero observable fields, so no LiveData or observable can trigger a rebind for this
        // layout.
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.itemList = itemList;
    }

    public abstract void refresh();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
