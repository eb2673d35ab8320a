/*
 * Holds the up icon and root layout of a regulatory screen, registers no observable fields and
 * leaves refresh to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingRegulatoryBaseBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;

    public SettingRegulatoryBaseBinding(Object bindingComponent, View root,
            ImageView iconImage, ConstraintLayout rootLayout) {
        // Zero observable fields: nothing this binding holds can trigger a rebind.
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
    }

    public abstract void refresh();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
