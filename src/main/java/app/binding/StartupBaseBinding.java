/*
 * Declares final handles for a startup screen: an icon, the root container, a list, and title and
 * description texts. A subclass fixes them at construction and implements updateViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StartupBaseBinding extends ViewDataBinding 
{
    public final ImageView iconView;

    public final ConstraintLayout container;

    public final RecyclerView list;

    public final TextView titleView;

    public final TextView descriptionView;

    public StartupBaseBinding(Object bindingComponent, View root, 
            ImageView iconView, ConstraintLayout container, RecyclerView list, 
            TextView titleView, TextView descriptionView) 
    {
        // Zero local fields: this base observes nothing, so only explicit invalidation can mark a
        // subclass dirty.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.container = container;
        this.list = list;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    public abstract void updateViewModel();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
