/*
 * Maps nine views of a message list screen and passes the up icon, root layout, character image,
 * list and progress bar to ListScreenBinding, but binds no data itself. invalidateAll sets dirty
 * bit 2 so that hasPendingBindings reports true. That holds until executeBindings clears the bits
 * without touching any view. refresh does nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class MessageListBinding extends ListScreenBinding {
   /**
    * Maps the IDs of untagged views to slots 1 to 8 of the mapped array. Slot 0 is the root
    * layout.
    */
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * The constructor sets -1, which invalidateAll replaces with 2, the only bit this class uses.
    */
   public long mDirtyFlags;
   static {
      sViewIds.put(R.id.message_container_top_bar, 1);
      sViewIds.put(R.id.message_btn_top_bar_up_icon, 2);
      sViewIds.put(R.id.message_txt_top_title, 3);
      sViewIds.put(R.id.message_top_right_view, 4);
      sViewIds.put(R.id.message_list_view, 5);
      sViewIds.put(R.id.main_bottom_nav_shadow, 6);
      sViewIds.put(R.id.message_img_character, 7);
      sViewIds.put(R.id.message_progress, 8); }

   public MessageListBinding(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewIds));
   }
   private MessageListBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, (ImageView)views[2], (ConstraintLayout)views[0], (ImageView)views[7], (RecyclerView)views[5], (ProgressBar)views[8]);
      this.mDirtyFlags = -1L;
      View bottomNavShadow = (View)views[6];
      View topBarContainer = (View)views[1];
      View topRightView = (View)views[4];
      TextView topTitleText = (TextView)views[3];
      this.rootLayout.setTag((Object)null);
      // Storing the binding on the root under R.id.dataBinding lets it be looked up from the view.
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
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      // No view is bound, so clearing the bits is the whole pass.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
      return false;
   }

   @Override
   public final void refresh() {
   }
}
