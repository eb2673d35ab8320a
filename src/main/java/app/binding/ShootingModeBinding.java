/*
 * Maps eight views of the shooting-mode settings screen and passes the root layout, mode list,
 * description text and up icon to BaseShootingModeBinding, but binds no data. invalidateAll sets
 * dirty bit 2, so hasPendingBindings reports true until executeBindings clears it. That pass
 * writes no view and setViewModel is empty, so the list and texts are driven from outside.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class ShootingModeBinding extends BaseShootingModeBinding {
   /**
    * Views found by these IDs fill slots 1 to 7. Slot 0 is the tagged root layout, the only view
    * whose tag is cleared.
    */
   public static final SparseIntArray sViewIds = new SparseIntArray();
   static {
      sViewIds.put(R.id.setting_shooting_mode_container_top_bar, 1);
      sViewIds.put(R.id.main_bottom_nav_shadow, 2);
      sViewIds.put(R.id.setting_shooting_mode_top_bar_up_icon, 3);
      sViewIds.put(R.id.setting_shooting_mode_txt_top_title, 4);
      sViewIds.put(R.id.setting_shooting_mode_right_view, 5);
      sViewIds.put(R.id.setting_shooting_mode_description, 6);
      sViewIds.put(R.id.setting_shooting_mode_container_setting_list, 7); }

   /**
    * The constructor sets -1, and invalidateAll replaces it with 2, the only bit this class uses.
    */
   public long mDirtyFlags;
   public ShootingModeBinding(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, sViewIds));
   }
   private ShootingModeBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, (ConstraintLayout)views[0], (RecyclerView)views[7], (TextView)views[6], (ImageView)views[3]);
      this.mDirtyFlags = -1L;
      View bottomNavShadow = (View)views[2];
      View topBarContainer = (View)views[1];
      TextView topTitleText = (TextView)views[4];
      View rightView = (View)views[5];
      this.rootLayout.setTag((Object)null);
      // Storing the binding on the root under R.id.dataBinding lets it be retrieved from the
      // inflated view later.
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
   public final void setViewModel() {
   }
}
