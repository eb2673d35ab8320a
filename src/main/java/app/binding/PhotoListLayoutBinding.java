/*
 * Declares the views of a screen with top and bottom bars, four ImageViews, a progress bar, a
 * pager container and title and date text, plus a PhotoSingleViewModel held as clickHandler.
 * Subclasses map the views and implement setClickHandler and executeUi, and the generic
 * setVariable rejects every id.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.PhotoSingleViewModel;

public abstract class PhotoListLayoutBinding extends ViewDataBinding {

    public final android.view.View mainBottomNavShadow;
    public final android.view.View photoSingleBottomNavShadow;
    public final android.widget.ImageView photoSingleBtnDelete;
    public final android.widget.ImageView photoSingleBtnDownload;
    public final android.widget.ImageView photoSingleBtnFavorite;
    public final android.widget.ImageView photoSingleBtnTopBarUpIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout photoSingleContainer;
    public final android.widget.LinearLayout photoSingleContainerBottomBar;
    public final android.view.View photoSingleContainerTopBar;
    public final android.widget.LinearLayout photoSingleContainerTopTitle;
    public final android.widget.ProgressBar photoSingleProgress;
    public final android.widget.FrameLayout photoSingleViewpagerContainer;
    public final android.view.View photoSingleRightView;
    public final android.view.View photoSingleStatusView;
    public final android.widget.TextView topTitle;
    public final android.widget.TextView dateLabel;
    /**
     * Public and not final, so assigning it directly bypasses setClickHandler.
     */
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
        // Reserves three observable local fields.
        super(_bindingComponent, _root, 3);
        // Arguments are stored by position, not by name: dateCheckButton lands in
        // mainBottomNavShadow, rootLayout in photoSingleContainer, gridContainer in
        // photoSingleViewpagerContainer and so on, so a subclass must pass its views in this exact
        // parameter order.
        this.mainBottomNavShadow = dateCheckButton;
        this.photoSingleBottomNavShadow = dateDisableArea;
        this.photoSingleBtnDelete = topBarIcon;
        this.photoSingleBtnDownload = filterButton;
        this.photoSingleBtnFavorite = selectButtonIcon;
        this.photoSingleBtnTopBarUpIcon = upButton;
        this.photoSingleContainer = rootLayout;
        this.photoSingleContainerBottomBar = selectContainer;
        this.photoSingleContainerTopBar = bottomNavShadow;
        this.photoSingleContainerTopTitle = topBarContainer;
        this.photoSingleProgress = gridProgress;
        this.photoSingleViewpagerContainer = gridContainer;
        this.photoSingleRightView = dateCheckArea;
        this.photoSingleStatusView = dateDisableView;
        this.topTitle = topTitle;
        this.dateLabel = dateLabel;
    }

    /**
     * Abstract, so how the handler is stored and whether views rebind is left to each subclass.
     */
    public abstract void setClickHandler(
            PhotoSingleViewModel clickHandler);

    /**
     * Nothing in this class calls executeUi.
     */
    public abstract void executeUi();

    /**
     * False marks the id as unhandled; the handler must go through setClickHandler instead.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
