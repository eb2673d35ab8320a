/*
 * Binds the home screen layout to a HomeViewModel: it finds the views once, observes three
 * LiveData values of the model, and writes the title text, the latest-content image and the
 * recent-users text from them. Each change sets a bit in mDirtyFlags under the binding's lock and
 * asks for a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * whose inputs changed. Bits 0x1, 0x2 and 0x4 mark changes of cameraInfo, selectedContents and
 * users, 0x8 a new view model, and 0x10 a full invalidation; until a model is set, every bound
 * view gets its null-model value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import androidx.databinding.adapters.TextViewBindingAdapter;
import contents.ContentsItem;
import adapter.BindingAdapters;
import app.viewmodel.HomeViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;

public final class HomeBinding extends HomeBaseBinding {

    /**
     * Maps each view id without a binding tag to its slot in the binding array; slots 0 to 3 are
     * left for the tagged views that expressions write to (root layout, title text, user title
     * text, contents thumbnail).
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.home_container_top_bar, 4);
        sparseIntArray.put(R.id.main_bottom_nav_shadow, 5);
        sparseIntArray.put(R.id.home_container_recent_user, 6);
        sparseIntArray.put(R.id.home_txt_recent_user_description, 7);
        sparseIntArray.put(R.id.home_btn_recent_user_show_all, 8);
        sparseIntArray.put(R.id.home_recent_user_list, 9);
        sparseIntArray.put(R.id.home_container_recent_photos, 10);
        sparseIntArray.put(R.id.home_txt_recent_photos_description, 11);
        sparseIntArray.put(R.id.home_txt_recent_photos_count, 12);
        sparseIntArray.put(R.id.home_btn_recent_photos_show_all, 13);
        sparseIntArray.put(R.id.home_recent_photos_list, 14);
        sparseIntArray.put(R.id.home_container_speech_area, 15);
        sparseIntArray.put(R.id.home_img_speech_user, 16);
        sparseIntArray.put(R.id.left_space, 17);
        sparseIntArray.put(R.id.home_txt_speech_bubble, 18);
        sparseIntArray.put(R.id.right_space, 19);
        sparseIntArray.put(R.id.home_img_character, 20);
        sparseIntArray.put(R.id.home_img_character_pressed, 21);
        sparseIntArray.put(R.id.home_img_buttery, 22);
        sparseIntArray.put(R.id.home_txt_auto_connect, 23);
        sparseIntArray.put(R.id.home_container_sw_auto_connect, 24);
        sparseIntArray.put(R.id.home_sw_auto_connect, 25);
    }
    /**
     * Pending-change bits, read and written only inside synchronized(this); zero means nothing is
     * waiting to be bound.
     */
    public long mDirtyFlags;
    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // Builds a 26-entry array (slots 0 to 25), filled from the root's binding tags and from
        // sViewsWithIds, then hands it to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }
    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot fixed by the layout, and the order must match the base
        // constructor's parameters; for example slot 13 becomes homeBtnUser and slot 8 becomes
        // homeBtnContents.
        super(bindingComponent, root
                , (TextView) bindings[13]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[15]
                , (FrameLayout) bindings[24]
                , (ImageView) bindings[22]
                , (ImageView) bindings[20]
                , (View) bindings[21]
                , (ImageView) bindings[3]
                , (CircleImageView) bindings[16]
                , (RecyclerView) bindings[14]
                , (RecyclerView) bindings[9]
                , (SwitchCompat) bindings[25]
                , (TextView) bindings[12]
                , (TextView) bindings[2]
                , (TextView) bindings[18]
                , (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        // The tags of the four tagged views served only to locate them during mapping, so they are
        // cleared here.
        this.rootLayout.setTag(null);
        this.homeImgContentsThumb.setTag(null);
        this.homeTxtUserTitle.setTag(null);
        this.titleText.setTag(null);
        // Attaching the binding to the root under R.id.dataBinding lets the data binding library
        // return this instance for the same view later.
        root.setTag(R.id.dataBinding, this );
        // Replaces the -1 set just above with the full-invalidation bit, so the first pass
        // evaluates all three groups of expressions.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than or-ed: 0x10 lies inside every group mask (0x19, 0x1a,
                // 0x1c), so any bits set earlier are covered anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(HomeViewModel Viewmodel) {
        mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of the binding that its view model property changed, before the rebind
        // is queued.
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings: 0 for
        // cameraInfo, 1 for selectedContents, 2 for users; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTourLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLatestContentLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelRecentContentsLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTourLiveData(androidx.lifecycle.MutableLiveData ViewModelTourLiveData, int fieldId) {
        // LiveData changes are reported with field id 0; returning true makes the library schedule
        // a rebind with the new bit already set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLatestContentLiveData(androidx.lifecycle.MutableLiveData ViewModelLatestContentLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecentContentsLiveData(androidx.lifecycle.MutableLiveData ViewModelRecentContentsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while this method
            // runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so every group below works with the same instance.
        HomeViewModel viewModel = mViewmodel;
        String nickname = null;
        boolean nicknameIsNull = false;
        ContentsItem latestContent = null;
        List recentContents = null;

        // 0x1f is the union of all input bits; if none is set, no LiveData is read, and each view
        // update below is skipped by its own mask too.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Runs on a cameraInfo change, a new model or a full invalidation (0x1 | 0x8 | 0x10 =
            // 0x19).
            if ((dirtyFlags & 0x19L) != 0) {
                    LiveData viewModelTourLiveData = null;
                    if (viewModel != null) {
                        viewModelTourLiveData = viewModel.cameraInfo;
                    }

                    // Registers this binding as observer of the current LiveData under id 0,
                    // replacing any earlier registration; with a null model the registration is
                    // cleared.
                    updateLiveDataRegistration(0, viewModelTourLiveData);

                    ContentsItem tour = null;
                    if (viewModelTourLiveData != null) {
                        tour = (ContentsItem) viewModelTourLiveData.getValue();
                    }

                    Map metadata = null;
                    if (tour != null) {
                        metadata = tour.values;
                    }
                    if (metadata != null) {
                        // The nickname comes from the "nickname" entry of the item's values map; a
                        // missing model, value, map or entry each leave it null.
                        nickname = (String) metadata.get("nickname");
                    }
                    nicknameIsNull = nickname == null;
                if((dirtyFlags & 0x19L) != 0) {
                    if(nicknameIsNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a = 0x2 | 0x8 | 0x10, so the latest content is re-read only when selectedContents
            // changed, the model changed or everything was invalidated.
            if ((dirtyFlags & 0x1aL) != 0) {
                    LiveData viewModelLatestContentLiveData = null;
                    if (viewModel != null) {
                        viewModelLatestContentLiveData = viewModel.selectedContents;
                    }

                    updateLiveDataRegistration(1, viewModelLatestContentLiveData);


                    if (viewModelLatestContentLiveData != null) {
                        latestContent = (ContentsItem) viewModelLatestContentLiveData.getValue();
                    }
            }
            // 0x1c = 0x4 | 0x8 | 0x10; for example a users change alone gives flags 0x4, which
            // fails the 0x19 and 0x1a tests and passes only this one, so just homeTxtUserTitle is
            // redrawn.
            if ((dirtyFlags & 0x1cL) != 0) {
                    LiveData viewModelRecentContentsLiveData = null;
                    if (viewModel != null) {
                        viewModelRecentContentsLiveData = viewModel.users;
                    }

                    updateLiveDataRegistration(2, viewModelRecentContentsLiveData);


                    if (viewModelRecentContentsLiveData != null) {
                        recentContents = (List) viewModelRecentContentsLiveData.getValue();
                    }
            }
        }
        // Without a nickname the default home title is shown
        String title = null;
        if ((dirtyFlags & 0x19L) != 0) {
            // With nickname null, the default string resource is loaded through the title view's
            // resources; otherwise the nickname itself is shown.
            title = nicknameIsNull ? this.titleText.getResources().getString(R.string.gl_home_title) : nickname;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // latestContent may be null here when the model or its value is missing; the adapter
            // receives it as is.
            BindingAdapters.setContentImage(this.homeImgContentsThumb, latestContent);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.setContentsText(this.homeTxtUserTitle, recentContents);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one, so repeated passes do not reset it.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
