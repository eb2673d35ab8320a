/*
 * Binds HomeViewModel2 to the photo filter screen, where the only live value is userListData,
 * whose list goes into one view through BindingAdapters.setItems. Three dirty bits drive it: 1
 * when the registered LiveData reports a change, 2 when setViewModel gets a new model, and 4 from
 * invalidateAll. Mask 7 takes any of them. executeBindings reads and clears the bits under the
 * lock, then re-registers the LiveData in observer slot 0 so the next change comes back through
 * onFieldChange. The other mapped views go to the parent unchanged.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapter.BindingAdapters;
import jp.co.fenrovex.ic.caca.R;
import app.viewmodel.HomeViewModel2;

public final class PhotoFilterBinding extends ListSettingBinding {

    /**
     * Maps each view id to its slot in the 35-entry array from mapBindings. Slots 0 and 1 are not
     * listed and are filled from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_filter_container_top_bar, 2);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 3);
        sViewsWithIds.put(R.id.photo_filter_txt_top_title, 4);
        sViewsWithIds.put(R.id.photo_filter_scroll, 5);
        sViewsWithIds.put(R.id.photo_filter_container_recent_user, 6);
        sViewsWithIds.put(R.id.photo_filter_txt_recent_user_description, 7);
        sViewsWithIds.put(R.id.photo_filter_btn_recent_user_show_all, 8);
        sViewsWithIds.put(R.id.photo_filter_recent_user_list, 9);
        sViewsWithIds.put(R.id.photo_filter_container_recent_photos, 10);
        sViewsWithIds.put(R.id.photo_filter_txt_recent_photos_description, 11);
        sViewsWithIds.put(R.id.photo_filter_txt_recent_photos_count, 12);
        sViewsWithIds.put(R.id.photo_filter_btn_recent_photos_show_all, 13);
        sViewsWithIds.put(R.id.photo_filter_recent_photos_list, 14);
        sViewsWithIds.put(R.id.photo_filter_container_all, 15);
        sViewsWithIds.put(R.id.photo_filter_txt_all_description, 16);
        sViewsWithIds.put(R.id.photo_filter_txt_all_count, 17);
        sViewsWithIds.put(R.id.photo_filter_btn_all_show_all, 18);
        sViewsWithIds.put(R.id.photo_filter_all_list, 19);
        sViewsWithIds.put(R.id.photo_filter_container_favorite, 20);
        sViewsWithIds.put(R.id.photo_filter_txt_favorite_description, 21);
        sViewsWithIds.put(R.id.photo_filter_txt_favorite_count, 22);
        sViewsWithIds.put(R.id.photo_filter_btn_favorite_show_all, 23);
        sViewsWithIds.put(R.id.photo_filter_favorite_list, 24);
        sViewsWithIds.put(R.id.photo_filter_container_myself_photo, 25);
        sViewsWithIds.put(R.id.photo_filter_txt_myself_photo_description, 26);
        sViewsWithIds.put(R.id.photo_filter_txt_myself_photo_count, 27);
        sViewsWithIds.put(R.id.photo_filter_btn_myself_photo_show_all, 28);
        sViewsWithIds.put(R.id.photo_filter_myself_photo_list, 29);
        sViewsWithIds.put(R.id.photo_filter_container_movie, 30);
        sViewsWithIds.put(R.id.photo_filter_txt_movie_description, 31);
        sViewsWithIds.put(R.id.photo_filter_txt_movie_count, 32);
        sViewsWithIds.put(R.id.photo_filter_btn_movie_show_all, 33);
        sViewsWithIds.put(R.id.photo_filter_movie_list, 34);
    }

    public PhotoFilterBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 35, null, sViewsWithIds));
    }

    private PhotoFilterBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not by index, so the
        // lists, show-all buttons and count texts appear interleaved. Reordering them makes a cast
        // fail or swaps views.
        super(component, view, (RecyclerView) bindings[19], (TextView) bindings[18], (TextView) bindings[23],
                (TextView) bindings[33], (TextView) bindings[28], (TextView) bindings[13], (TextView) bindings[8],
                (ConstraintLayout) bindings[0], (RecyclerView) bindings[24], (RecyclerView) bindings[34],
                (RecyclerView) bindings[29], (RecyclerView) bindings[14], (RecyclerView) bindings[9],
                (TextView) bindings[17], (TextView) bindings[22], (TextView) bindings[32], (TextView) bindings[27],
                (TextView) bindings[12], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.header.setTag(null);
        this.labelSix.setTag(null);

        view.setTag(R.id.dataBinding, this);
        // Sets the flags to 4, replacing the -1 above, and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        HomeViewModel2 viewModel = this.mViewModel;
        List listSetter3 = null;

        // Example: after setViewModel the flags are 2, and 2 & 7 is nonzero, so the list is read
        // and bound.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData listSetter = null;
            if (viewModel != null) {
                listSetter = viewModel.userListData;
            }
            // Registering in slot 0 swaps the observed LiveData. With a null view model this
            // passes null, which stops observing the old one.
            updateLiveDataRegistration(0, listSetter);

            if (listSetter != null) {
                listSetter3 = (List) listSetter.getValue();
            }
        }

        if ((dirtyFlags & 7L) != 0L) {

            // A null list is passed on when there is no view model or the LiveData holds no value
            // yet.
            BindingAdapters.setItems(this.labelSix, listSetter3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object,
                                       int fieldId) {
        boolean bl;
        // Only slot 0 is registered, so any other id returns false. For slot 0, a change with
        // fieldId 0 sets bit 1 and returns true, which makes the library schedule a rebind.
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData changedData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                    bl = true;
                    return bl;
                }
                bl = false;
                return bl;
        }
        bl = false;
        return bl;
    }

    @Override
    public final void setViewModel(HomeViewModel2 viewModel) {
        // The model is stored before the bit is set, so the later executeBindings reads the new
        // model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
