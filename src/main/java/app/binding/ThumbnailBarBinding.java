/*
 * Abstract base for the thumbnail bar layout binding: the constructor stores the view references
 * passed in by a concrete subclass and declares one observable local field to the superclass.
 * Recording, loading and UI-state values can reach it only through the three abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.view.widget.DetectThumbnailView;
import model.CameraUiState;

public abstract class ThumbnailBarBinding extends ViewDataBinding {
   public final ImageView thumbnailBadge;
   public final FrameLayout thumbnailContainer;
   public final ImageView thumbnailIcon;
   public final ImageView thumbnailImage;
   public final TextView thumbnailCount;
   public final View thumbnailDivider;
   public final ImageView thumbnailOverlay;
   public final ProgressBar progressBar;
   public final TextView thumbnailTitle;
   public boolean mRecording;
   public final DetectThumbnailView detectThumbnailView;
   public boolean mLoading;
   public CameraUiState mUiState;

   public ThumbnailBarBinding(Object obj, View view, ImageView imageView, TextView textView, ImageView imageView2, ImageView imageView3, ImageView imageView4, DetectThumbnailView detectThumbnailView, View view2, ProgressBar progressBar, FrameLayout frameLayout, TextView textView2) {
      // The 1 tells ViewDataBinding to reserve one local field id for observing.
      super(obj, view, 1);
      // Parameters arrive in a different order from the field declarations, so each assignment
      // must pair the argument with its field; for example, imageView3 becomes thumbnailOverlay
      // and imageView4 becomes thumbnailIcon.
      this.thumbnailImage = imageView;
      this.thumbnailTitle = textView;
      this.thumbnailBadge = imageView2;
      this.thumbnailOverlay = imageView3;
      this.thumbnailIcon = imageView4;
      this.detectThumbnailView = detectThumbnailView;
      this.thumbnailDivider = view2;
      this.progressBar = progressBar;
      this.thumbnailContainer = frameLayout;
      this.thumbnailCount = textView2;
   }

   public abstract void setRecording(boolean recording);

   public abstract void setLoading(boolean loading);

   public abstract void setUiState(CameraUiState uiState);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
