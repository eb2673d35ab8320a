/*
 * Holds the top bar, preview container, progress bar, bottom bar and shadow views of a
 * single-photo screen as final fields. It also keeps a PhotoSingleViewModel that a subclass reads
 * while binding. The subclass sets viewModel through setViewModel and turns its observed values
 * into the title, date and right-icon views.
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

import app.viewmodel.PhotoSingleViewModel;

public abstract class BasePhotoBinding extends ViewDataBinding {
   public final View bottomNavShadow;
   /**
    * Written by the subclass setter and read in its bind pass. It is not final, so it can be
    * replaced after construction.
    */
   public PhotoSingleViewModel viewModel;
   public final ImageView deleteIcon;
   public final ImageView downloadIcon;
   public final ImageView topBarRightIcon;
   public final ImageView topBarUpIcon;
   public final ConstraintLayout rootLayout;
   public final LinearLayout bottomBarContainer;
   public final View topBarContainer;
   public final LinearLayout topTitleContainer;
   public final ProgressBar imageProgress;
   public final FrameLayout previewContainer;
   public final View topRightView;
   public final View statusView;
   public final TextView dateText;
   public final TextView titleText;
   public final View mainBottomNavShadow;

   /**
    * The parameter order differs from the field order: shadows first, then icons, layouts,
    * progress and containers, then dateText and titleText. The subclass casts its mapped views in
    * this order, so the two must change together.
    */
   public BasePhotoBinding(Object _bindingComponent, View _root, View mainBottomNavShadow, View bottomNavShadow, ImageView deleteIcon, ImageView downloadIcon, ImageView topBarRightIcon, ImageView topBarUpIcon, ConstraintLayout rootLayout, LinearLayout bottomBarContainer, View topBarContainer, LinearLayout topTitleContainer, ProgressBar imageProgress, FrameLayout previewContainer, View topRightView, View statusView, TextView dateText, TextView titleText) {
      // The count of three reserves local field slots for the observables the subclass registers
      // while binding.
      super(_bindingComponent, _root, 3);
      this.mainBottomNavShadow = mainBottomNavShadow;
      this.bottomNavShadow = bottomNavShadow;
      this.deleteIcon = deleteIcon;
      this.downloadIcon = downloadIcon;
      this.topBarRightIcon = topBarRightIcon;
      this.topBarUpIcon = topBarUpIcon;
      this.rootLayout = rootLayout;
      this.bottomBarContainer = bottomBarContainer;
      this.topBarContainer = topBarContainer;
      this.topTitleContainer = topTitleContainer;
      this.imageProgress = imageProgress;
      this.previewContainer = previewContainer;
      this.topRightView = topRightView;
      this.statusView = statusView;
      this.dateText = dateText;
      this.titleText = titleText;
   }

   public abstract void setViewModel(PhotoSingleViewModel viewModel);
   public abstract void refreshState();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
