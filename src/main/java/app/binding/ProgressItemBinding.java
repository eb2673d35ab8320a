/*
 * Maps six views of a progress row and turns the mLoading and mError fields inherited from
 * ProgressStateBinding into views. It sets the visibility of the progress bar, subtitle and title
 * and the enabled state of the action text. Each setter stores its field, sets one dirty bit and
 * requests a rebind. executeBindings takes and clears the bits under the lock and writes only the
 * views whose bits are set. Bit 4 from invalidateAll covers all of them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.BindingAdapters;
import jp.co.fenrovex.ic.caca.R;

public final class ProgressItemBinding extends ProgressStateBinding {
   public static final SparseIntArray sViewIds = new SparseIntArray();
   public long mDirtyFlags;
   static {
      // Only the separator is found by ID, in slot 5. Slots 0 to 4 are tagged views whose tags are
      // cleared in the constructor.
      sViewIds.put(R.id.separator, 5); }

   public ProgressItemBinding(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewIds));
   }
   private ProgressItemBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, (ProgressBar)views[3], (TextView)views[2], (TextView)views[4], (TextView)views[1]);
      this.mDirtyFlags = -1L;
      View separator = (View)views[5];
      LinearLayout layout = (LinearLayout)views[0];
      layout.setTag((Object)null);
      this.progressBar.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.subtitleText.setTag((Object)null);
      this.actionText.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // viewModelError holds mLoading and viewModelLoading holds mError. Mask 5, bits 1 and 4,
      // therefore follows setLoading, and mask 6, bits 2 and 4, follows setError.
      boolean viewModelError = this.mLoading;
      boolean viewModelLoading = this.mError;
      boolean titleVisible = false;
      boolean notError;
      if ((dirtyFlags & 5L) != 0L) {
         notError = !viewModelError;
      } else {
         notError = false;
      }

      long loadingFlags = dirtyFlags & 7L;
      boolean notLoading;
      if (loadingFlags != 0L) {
         notLoading = !viewModelLoading;
         if (loadingFlags != 0L) {
            dirtyFlags |= notLoading ? 16L : 8L;
         }
      } else {
         notLoading = false;
      }

      long titleFlags = 7L & dirtyFlags;
      if (titleFlags != 0L) {
         // The title is visible when mError is false or mLoading is true. Example: with both
         // fields true, notLoading is false, so titleVisible takes mLoading and is true. With both
         // false, notLoading is true and the title shows.
         titleVisible = notLoading ? true : viewModelError;
      }

      if ((5L & dirtyFlags) != 0L) {
         // Both views follow the negation of mLoading, so they change together.
         BindingAdapters.bindVisibility(this.progressBar, notError);
         BindingAdapters.bindVisibility(this.subtitleText, notError);
      }

      if (titleFlags != 0L) {
         BindingAdapters.bindVisibility(this.titleText, titleVisible);
      }

      if ((dirtyFlags & 6L) != 0L) {
         // actionText is enabled exactly when mError is true.
         this.actionText.setEnabled(viewModelLoading);
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
      return false;
   }

   @Override
   public final void setLoading(boolean loading) {
      // This setter writes the loading field and bit 1. The bind pass reads bit 1 together with
      // loading.
      this.mLoading = loading;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      notifyPropertyChanged(2);
      this.requestRebind();
   }

   @Override
   public final void setError(boolean error) {
      // This setter writes the error field and bit 2, which drives actionText.
      this.mError = error;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      notifyPropertyChanged(3);
      this.requestRebind();
   }
}
