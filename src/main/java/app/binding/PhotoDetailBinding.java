/*
 * Observes three LiveData values of a PhotoSingleViewModel and writes them to the date text, the
 * title text and the top-bar right icon. setViewModel and LiveData changes each set a dirty bit
 * and request a rebind. executeBindings takes and clears the bits under the lock and re-registers
 * each LiveData it reads in its own local field slot. It then updates only the views whose bits
 * are set. onFieldChange maps slots 0, 1 and 2 back to bits 1, 2 and 4, so one LiveData update
 * redraws only its own view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapter.BindingAdapters;
import jp.co.fenrovex.ic.caca.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.PhotoSingleViewModel;

public final class PhotoDetailBinding extends BasePhotoBinding {
   /**
    * Slots 4 to 15 hold views found by ID. Slots 0 to 3 are the tagged root, title, date and right
    * icon, whose tags are cleared in the constructor.
    */
   public static final SparseIntArray sViewIds = new SparseIntArray();
   /**
    * Bits are 1 for dateLabel, 2 for rightIconFlag, 4 for titleLabel, 8 for viewModel and 32 for a
    * full refresh.
    */
   public long mDirtyFlags;
   static {
      sViewIds.put(R.id.my_photo_single_container_top_bar, 4);
      sViewIds.put(R.id.main_bottom_nav_shadow, 5);
      sViewIds.put(R.id.my_photo_single_btn_top_bar_up_icon, 6);
      sViewIds.put(R.id.my_photo_single_container_top_title, 7);
      sViewIds.put(R.id.my_photo_single_right_view, 8);
      sViewIds.put(R.id.my_photo_single_status_view, 9);
      sViewIds.put(R.id.my_photo_single_preview_view_pager_container, 10);
      sViewIds.put(R.id.my_photo_single_image_progress, 11);
      sViewIds.put(R.id.my_photo_single_bottom_nav_shadow, 12);
      sViewIds.put(R.id.my_photo_single_container_bottom_bar, 13);
      sViewIds.put(R.id.my_photo_single_btn_download_icon, 14);
      sViewIds.put(R.id.my_photo_single_btn_delete_icon, 15); }

   public PhotoDetailBinding(DataBindingComponent component, View root) {
      this(component, root, ViewDataBinding.mapBindings(component, root, 16, null, sViewIds));
   }
   private PhotoDetailBinding(DataBindingComponent component, View root, Object[] views) {
      super(component, root, (View)views[5], (View)views[12], (ImageView)views[15], (ImageView)views[14], (ImageView)views[3], (ImageView)views[6], (ConstraintLayout)views[0], (LinearLayout)views[13], (View)views[4], (LinearLayout)views[7], (ProgressBar)views[11], (FrameLayout)views[10], (View)views[8], (View)views[9], (TextView)views[2], (TextView)views[1]);
      this.mDirtyFlags = -1L;
      this.topBarRightIcon.setTag((Object)null);
      this.rootLayout.setTag((Object)null);
      this.dateText.setTag((Object)null);
      this.titleText.setTag((Object)null);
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
         this.mDirtyFlags = 32L;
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

      PhotoSingleViewModel viewModel = this.viewModel;
      String titleValue = null;
      Boolean viewModelTopInfo = null;
      String dateValue;
      // Mask 47 covers bits 1, 2, 4, 8 and 32. Masks 41, 42 and 44 each add one LiveData bit to
      // bits 8 and 32. Example: a titleLabel change gives dirtyFlags 4. Then 4&41 and 4&42 are 0,
      // so only the title is read and set.
      if ((47L & dirtyFlags) != 0L) {
         if ((dirtyFlags & 41L) != 0L) {
            LiveData dateData;
            if (viewModel != null) {
               dateData = viewModel.dateLabel;
            } else {
               dateData = null;
            }

            // Slot 0 must match the date case in onFieldChange. Registering null, or a different
            // LiveData, drops the earlier observer, so a replaced view model no longer triggers
            // rebinds.
            this.updateLiveDataRegistration(0, dateData);
            if (dateData != null) {
               dateValue = (String)dateData.getValue();
            } else {
               dateValue = null;
            }
         } else {
            dateValue = null;
         }

         if ((dirtyFlags & 42L) != 0L) {
            LiveData rightIconData;
            if (viewModel != null) {
               rightIconData = viewModel.rightIconFlag;
            } else {
               rightIconData = null;
            }

            this.updateLiveDataRegistration(1, rightIconData);
            if (rightIconData != null) {
               viewModelTopInfo = (Boolean)rightIconData.getValue();
            } else {
               viewModelTopInfo = null;
            }
         } else {
            viewModelTopInfo = null;
         }

         if ((dirtyFlags & 44L) != 0L) {
            LiveData titleData;
            if (viewModel != null) {
               titleData = viewModel.titleLabel;
            } else {
               titleData = null;
            }

            this.updateLiveDataRegistration(2, titleData);
            if (titleData != null) {
               titleValue = (String)titleData.getValue();
            }
         }
      } else {
         // With none of the five bits set, nothing is read and no view below is written.
         titleValue = null;
         dateValue = null;
      }

      if ((42L & dirtyFlags) != 0L) {
         // Called whenever bit 2, 8 or 32 is set, even when the value is null because the view
         // model or its flag is missing.
         BindingAdapters.bindImageState(this.topBarRightIcon, viewModelTopInfo);
      }

      if ((41L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.dateText, dateValue);
      }

      if ((dirtyFlags & 44L) != 0L) {
         TextViewBindingAdapter.setText(this.titleText, titleValue);
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
      // Only fieldId 0, the whole-value change a LiveData reports, sets a bit. Returning true lets
      // the base class schedule a rebind.
      boolean changed = false;
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               // An unknown slot returns false, so no rebind follows.
               return false;
            }

            androidx.lifecycle.MutableLiveData titleData = (androidx.lifecycle.MutableLiveData)obj;
            if (fieldId == 0) {
               synchronized(this) {
                  this.mDirtyFlags |= 4L;
                  changed = true;
               }
            }

            return changed;
         }

         androidx.lifecycle.MutableLiveData rightIconData = (androidx.lifecycle.MutableLiveData)obj;
         if (fieldId == 0) {
            synchronized(this) {
               this.mDirtyFlags |= 2L;
               changed = true;
            }
         }

         return changed;
      }

      androidx.lifecycle.MutableLiveData dateData = (androidx.lifecycle.MutableLiveData)obj;
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final void setViewModel(PhotoSingleViewModel viewModel) {
      // Bit 8 is in every mask, so the next pass re-reads and re-registers all three LiveData
      // against the new view model.
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 8L;
      }

      notifyPropertyChanged(6);
      this.requestRebind();
   }

   @Override
   public final void refreshState() {
   }
}
