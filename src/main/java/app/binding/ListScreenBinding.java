package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for list screens; 0 observable fields, so subclasses bind nothing from LiveData.
 */
public abstract class ListScreenBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final ImageView closeImage;
    public final RecyclerView itemList;
    public final ProgressBar progressBar;

    public ListScreenBinding(Object bindingComponent, View root, ImageView iconImage,
            ConstraintLayout rootLayout, ImageView closeImage,
            RecyclerView itemList, ProgressBar progressBar) {
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.closeImage = closeImage;
        this.itemList = itemList;
        this.progressBar = progressBar;
    }

    /**
     * Subclasses implement this to update views on request outside the data binding pass.
     */
    public abstract void refresh();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
