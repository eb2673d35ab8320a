/*
 * Maps eight views of the camera nickname setting screen, hands the up icon, root container and
 * nickname EditText to BaseNicknameBinding, and binds no data. invalidateAll sets dirty bit 2, so
 * hasPendingBindings reports true until executeBindings runs. That pass only clears the bits.
 * setViewModel is empty, so the EditText content is never written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class NicknameBinding extends BaseNicknameBinding {
   /**
    * Views found by these IDs fill slots 1 to 7. Slot 0 is the tagged root container.
    */
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * The constructor sets -1, and invalidateAll replaces it with 2.
    */
   public long mDirtyFlags;
   static {
      sViewIds.put(R.id.setting_camera_nickname_container_top_bar, 1);
      sViewIds.put(R.id.main_bottom_nav_shadow, 2);
      sViewIds.put(R.id.setting_camera_nickname_btn_top_bar_up_icon, 3);
      sViewIds.put(R.id.setting_camera_nickname_txt_top_title, 4);
      sViewIds.put(R.id.setting_camera_nickname_right_view, 5);
      sViewIds.put(R.id.setting_camera_nickname_txt_description, 6);
      sViewIds.put(R.id.setting_camera_nickname_edit, 7); }

   public NicknameBinding(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, sViewIds));
   }
   private NicknameBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, (ImageView)views[3], (ConstraintLayout)views[0], (EditText)views[7]);
      this.mDirtyFlags = -1L;
      View bottomNavShadow = (View)views[2];
      View topBarContainer = (View)views[1];
      View rightView = (View)views[5];
      TextView topTitleText = (TextView)views[4];
      TextView descriptionText = (TextView)views[6];
      // The container is the one tagged view, so its tag is cleared and the root then stores this
      // binding under R.id.dataBinding.
      this.containerLayout.setTag((Object)null);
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
