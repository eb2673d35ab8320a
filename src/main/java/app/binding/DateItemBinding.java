/*
 * Maps a date row's inflated views and turns the checked, editing and item fields into the check
 * icon drawable, the visibility of the icon and two spaces, and the title and subtitle texts. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * takes and clears the bits under the lock. It then updates only the views whose own bit, or the
 * full-refresh bit 8, is set.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.BindingAdapters;
import jp.co.fenrovex.ic.caca.R;
import model.DateInfo;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class DateItemBinding extends BaseDateItemBinding {
   /**
    * Maps the scroll space, the one view found by ID, to slot 6 of the array from mapBindings.
    * Slots 0 to 5 hold the tagged views.
    */
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * Bits are 1 for checked, 2 for editing, 4 for item and 8 for a full refresh. The constructor
    * sets -1, and invalidateAll replaces it with 8 before the constructor returns.
    */
   public long mDirtyFlags;
   static {
      sViewIds.put(R.id.date_space_scroll, 6); }

   public DateItemBinding(DataBindingComponent component, View root) {
      // The seven slots are the root and five bound views in slots 0 to 5, plus the scroll space
      // in slot 6.
      this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewIds));
   }
   private DateItemBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, (LinearLayout)views[0], (ImageView)views[3], (Space)views[1], (Space)views[2], (TextView)views[4], (TextView)views[5]);
      this.mDirtyFlags = -1L;
      Space scrollSpace = (Space)views[6];
      // Clearing the layout tags leaves only the binding stored on the root under
      // R.id.dataBinding, which is how the binding is later found from the view.
      this.rootLayout.setTag((Object)null);
      this.checkIcon.setTag((Object)null);
      this.editSpace.setTag((Object)null);
      this.viewSpace.setTag((Object)null);
      this.titleText.setTag((Object)null);
      this.subtitleText.setTag((Object)null);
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
         this.mDirtyFlags = 8L;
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

      boolean viewModelChecked = this.checked;
      boolean notEditing = false;
      boolean viewModelEditing = this.editing;
      DateInfo viewModelItem = this.item;
      // Mask 9 means checked or full refresh, and masks 10 and 12 below do the same for editing
      // and item. Example: after only setItem, dirtyFlags is 4. Then 4&9 and 4&10 are 0, so only
      // the two texts are rewritten.
      long checkedFlags = dirtyFlags & 9L;
      String itemTitle = null;
      Drawable checkIconDrawable;
      if (checkedFlags != 0L) {
         boolean isChecked = ViewDataBinding.safeUnbox(viewModelChecked);
         if (checkedFlags != 0L) {
            dirtyFlags |= isChecked ? 32L : 16L;
         }

         Context context;
         int drawableId;
         if (isChecked) {
            context = this.checkIcon.getContext();
            drawableId = R.drawable.play_check_date;
         } else {
            context = this.checkIcon.getContext();
            drawableId = R.drawable.play_uncheck_date;
         }

         checkIconDrawable = AppCompatResources.getDrawable(context, drawableId);
      } else {
         checkIconDrawable = null;
      }

      long editingFlags = 10L & dirtyFlags;
      if (editingFlags != 0L) {
         // notEditing feeds checkIcon and viewSpace while editSpace takes editing itself, so
         // editSpace always gets the opposite value to the other two.
         notEditing = !viewModelEditing;
      }

      long itemFlags = 12L & dirtyFlags;
      String itemSubtitle;
      // A null item leaves both strings null, so the texts are set to null rather than kept.
      if (itemFlags != 0L && viewModelItem != null) {
         itemTitle = viewModelItem.title;
         itemSubtitle = viewModelItem.subtitle;
      } else {
         itemSubtitle = null;
      }

      if ((dirtyFlags & 9L) != 0L) {
         this.checkIcon.setImageDrawable(checkIconDrawable);
      }

      if (editingFlags != 0L) {
         BindingAdapters.bindVisibility(this.checkIcon, notEditing);
         BindingAdapters.bindVisibility(this.editSpace, viewModelEditing);
         BindingAdapters.bindVisibility(this.viewSpace, notEditing);
      }

      if (itemFlags != 0L) {
         TextViewBindingAdapter.setText(this.titleText, itemTitle);
         TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
      return false;
   }

   @Override
   public final void setChecked(boolean checked) {
      this.checked = checked;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }

      notifyPropertyChanged(1);
      this.requestRebind();
   }

   @Override
   public final void setEditing(boolean editing) {
      this.editing = editing;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      notifyPropertyChanged(5);
      this.requestRebind();
   }

   @Override
   public final void setItem(DateInfo item) {
      this.item = item;
      synchronized(this) {
         this.mDirtyFlags |= 4L;
      }

      notifyPropertyChanged(8);
      this.requestRebind();
   }
}
