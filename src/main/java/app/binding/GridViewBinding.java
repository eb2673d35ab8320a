/*
 * Abstract binding base for the contents grid screen. It holds the layout's thumbnail, icons,
 * buttons, recycler, progress bars and overlay, plus a ContentsListViewModel2 handed to the
 * subclass through setViewModel. Passing 7 to the ViewDataBinding constructor reserves seven
 * observable field slots for the subclass to register. The generic setVariable accepts no id, so
 * the typed setter is the only way in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.view.widget.GridRecyclerView;
import app.viewmodel.ContentsListViewModel2;

public abstract class GridViewBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;

    public final ImageView nextIcon;

    public final ImageView checkIcon;

    public final ImageView filterButton;

    public final TextView selectButton;

    public final ImageView lockIcon;

    public final ImageView movieIcon;

    public final ConstraintLayout rootLayout;

    public final LinearLayout contentLayout;

    public final GridRecyclerView photoRecycler;

    public final ProgressBar loadingBar;

    public final FrameLayout overlayLayout;

    public final ImageView photoIcon;

    public final ProgressBar progressBar;

    public final ImageView badgeIcon;

    public final View datePrevButton;

    public final View dateNextButton;

    public final TextView titleText;

    public ContentsListViewModel2 viewModel;

    /**
     * Each argument is stored by position, whatever its name: filterButton gets favoriteIcon,
     * selectButton gets titleText, photoRecycler gets gridList, datePrevButton and dateNextButton
     * get dividerView and shadowView, and the titleText field gets countText. A subclass must pass
     * its views in exactly this order.
     */
    public GridViewBinding(Object component, View view, ImageView thumbnailImage, ImageView nextIcon, ImageView checkIcon, ImageView favoriteIcon, TextView titleText, ImageView lockIcon, ImageView movieIcon, ConstraintLayout rootLayout, LinearLayout contentLayout, GridRecyclerView gridList, ProgressBar loadingBar, FrameLayout overlayLayout, ImageView photoIcon, ProgressBar progressBar, ImageView badgeIcon, View dividerView, View shadowView, TextView countText) {
        super(component, view, 7);
        this.thumbnailImage = thumbnailImage;
        this.nextIcon = nextIcon;
        this.checkIcon = checkIcon;
        this.filterButton = favoriteIcon;
        this.selectButton = titleText;
        this.lockIcon = lockIcon;
        this.movieIcon = movieIcon;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.photoRecycler = gridList;
        this.loadingBar = loadingBar;
        this.overlayLayout = overlayLayout;
        this.photoIcon = photoIcon;
        this.progressBar = progressBar;
        this.badgeIcon = badgeIcon;
        this.datePrevButton = dividerView;
        this.dateNextButton = shadowView;
        this.titleText = countText;
    }

    public abstract void setViewModel(ContentsListViewModel2 viewModel);

    /**
     * Returning false tells the caller that the id was not consumed.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
