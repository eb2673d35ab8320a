/*
 * Declares the views of a grid screen: a ConstraintLayout root, a thumbnail image, a divider, an
 * icon image, a frame container, a RecyclerView grid, a progress bar and title and subtitle text.
 * It also keeps a SelectionViewModel for subclasses. Subclasses map the views and implement
 * executeUi; no expression reads the model, so setting it changes no view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GridBaseBinding extends ViewDataBinding {

    public final android.view.View divider;
    public final android.widget.ImageView startupImgCharacter;
    public final android.widget.ImageView thumbnailView;
    public final android.widget.FrameLayout frameContainer;
    public final androidx.recyclerview.widget.RecyclerView gridView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView startupTxtPairingDescription;

    public GridBaseBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView thumbnailView
        , android.view.View divider
        , android.widget.ImageView iconView
        , android.widget.FrameLayout frameContainer
        , androidx.recyclerview.widget.RecyclerView gridView
        , android.widget.ProgressBar progressBar
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
    ) {
        // Zero observable local fields: this base watches nothing.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.thumbnailView = thumbnailView;
        this.divider = divider;
        // The iconView argument is kept as startupImgCharacter, and titleView below as
        // startupTxtPairingDescription.
        this.startupImgCharacter = iconView;
        this.frameContainer = frameContainer;
        this.gridView = gridView;
        this.progressBar = progressBar;
        this.startupTxtPairingDescription = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * No code in this class calls executeUi; each subclass decides what it does.
     */
    public abstract void executeUi();

    /** The screen's view model; the layout binds no expression to it, so it is only kept here. */
    protected app.viewmodel.SelectionViewModel mViewModel;

    public app.viewmodel.SelectionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Sets no dirty flag and requests no rebind, and getViewModel returns null until this is
     * called.
     */
    public void setViewModel(app.viewmodel.SelectionViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
