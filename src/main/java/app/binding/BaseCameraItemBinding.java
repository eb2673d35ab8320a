/*
 * Holds the views of a camera list row as final fields and leaves item and editing state to the
 * abstract setters of a subclass. Zero observed local fields go to ViewDataBinding, so nothing
 * here listens for changes. A subclass must push state through the setters and rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;
import model.CameraInfo;

public abstract class BaseCameraItemBinding extends ViewDataBinding {
   public final ImageView thumbIcon;
   public final ImageView thumbnailFrame;
   public boolean mChecked;
   public final CircleImageView thumbnail;
   public boolean mEditing;
   public CameraInfo mItem;
   public final ProgressBar thumbnailProgress;
   public final TextView userName;
   public final ConstraintLayout rootLayout;

   /**
    * Parameter names differ from the fields they fill: checkIcon goes to thumbnailFrame,
    * loadingProgress to thumbnailProgress and nameText to userName. Callers must pass views in
    * this parameter order.
    */
   public BaseCameraItemBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, ImageView thumbIcon, ImageView checkIcon, CircleImageView thumbnail, ProgressBar loadingProgress, TextView nameText) {
      super(_bindingComponent, _root, 0);
      this.rootLayout = rootLayout;
      this.thumbIcon = thumbIcon;
      this.thumbnailFrame = checkIcon;
      this.thumbnail = thumbnail;
      this.thumbnailProgress = loadingProgress;
      this.userName = nameText;
   }

   public abstract void setEditing(boolean editing);

   public abstract void refreshState();

   public abstract void setItem(CameraInfo item);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
