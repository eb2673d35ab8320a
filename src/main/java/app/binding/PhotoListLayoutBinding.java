package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.PhotoSingleViewModel;

/**
 * Base holder for the photo list layout. Its click handler variable is set through
 * setClickHandler.
 */
public abstract class PhotoListLayoutBinding extends ViewDataBinding {

    public final android.view.View dateCheckButton;
    public final android.view.View dateDisableArea;
    public final android.widget.ImageView topBarIcon;
    public final android.widget.ImageView filterButton;
    public final android.widget.ImageView selectButtonIcon;
    public final android.widget.ImageView upButton;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.LinearLayout selectContainer;
    public final android.view.View bottomNavShadow;
    public final android.widget.LinearLayout topBarContainer;
    public final android.widget.ProgressBar gridProgress;
    public final android.widget.FrameLayout gridContainer;
    public final android.view.View dateCheckArea;
    public final android.view.View dateDisableView;
    public final android.widget.TextView topTitle;
    public final android.widget.TextView dateLabel;
    public PhotoSingleViewModel clickHandler;

    public PhotoListLayoutBinding(Object _bindingComponent, View _root
        , android.view.View dateCheckButton
        , android.view.View dateDisableArea
        , android.widget.ImageView topBarIcon
        , android.widget.ImageView filterButton
        , android.widget.ImageView selectButtonIcon
        , android.widget.ImageView upButton
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.LinearLayout selectContainer
        , android.view.View bottomNavShadow
        , android.widget.LinearLayout topBarContainer
        , android.widget.ProgressBar gridProgress
        , android.widget.FrameLayout gridContainer
        , android.view.View dateCheckArea
        , android.view.View dateDisableView
        , android.widget.TextView topTitle
        , android.widget.TextView dateLabel
    ) {
        // Reserves three local field ids for observed sources in subclasses.
        super(_bindingComponent, _root, 3);
        this.dateCheckButton = dateCheckButton;
        this.dateDisableArea = dateDisableArea;
        this.topBarIcon = topBarIcon;
        this.filterButton = filterButton;
        this.selectButtonIcon = selectButtonIcon;
        this.upButton = upButton;
        this.rootLayout = rootLayout;
        this.selectContainer = selectContainer;
        this.bottomNavShadow = bottomNavShadow;
        this.topBarContainer = topBarContainer;
        this.gridProgress = gridProgress;
        this.gridContainer = gridContainer;
        this.dateCheckArea = dateCheckArea;
        this.dateDisableView = dateDisableView;
        this.topTitle = topTitle;
        this.dateLabel = dateLabel;
    }

    public abstract void setClickHandler(
            PhotoSingleViewModel clickHandler);

    public abstract void executeUi();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
