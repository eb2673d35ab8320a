/*
 * Holds the views of a list screen with a progress bar and carries a DownloadViewModel that the
 * layout itself never reads. It observes no fields, and subclasses implement refresh to update the
 * screen.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.DownloadViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final ConstraintLayout rootLayout;
    public final ImageView messageImgCharacter;
    public final RecyclerView itemList;
    public final ProgressBar progressBar;

    /**
     * The closeImage argument is stored as messageImgCharacter; the field takes the view at that
     * position regardless of the name.
     */
    public ListScreenBinding(Object bindingComponent, View root, ImageView iconImage,
            ConstraintLayout rootLayout, ImageView closeImage,
            RecyclerView itemList, ProgressBar progressBar) {
        // Zero observable fields: no LiveData or observable is registered by this binding.
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.messageImgCharacter = closeImage;
        this.itemList = itemList;
        this.progressBar = progressBar;
    }

    /**
     * The screen's view model. No expression of the layout reads it, so setting it schedules no
     * rebind.
     */
    protected DownloadViewModel mViewModel;

    public void setViewModel(DownloadViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    public DownloadViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void refresh();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
