/*
 * Binds a user photo list screen to a UserAlbumViewModel. Eight LiveData sources of the model are
 * observed, and their values drive selection state, the select or cancel label, the user avatar
 * and its text, two preview images and several visibility flags. Each LiveData change reaches
 * onFieldChange and sets one dirty bit; setViewModel and invalidateAll each set their own bit.
 * executeBindings takes and clears the bits, re-reads only the sources whose bits are set, renews
 * their observer registrations, and pushes the results to the views through BindingAdapters.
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
import contents.ContentsItem;
import camera.FaceInfo;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.viewmodel.UserAlbumViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;
import jp.co.fenrovex.ic.caca.view.widget.GridRecyclerView;

public final class UserPhotoListBinding  extends UserListBinding {

    /**
     * Ids of views that have no expressions, mapped to slots 13 to 25 of the bindings array; slots
     * below 13 are filled from tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_photo_list_container_top_bar, 13);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 14);
        sViewsWithIds.put(R.id.user_photo_list_btn_top_bar_up_icon, 15);
        sViewsWithIds.put(R.id.user_photo_list_txt_top_title, 16);
        sViewsWithIds.put(R.id.user_photo_list_container_select, 17);
        sViewsWithIds.put(R.id.user_photo_list_container_user_info_bar, 18);
        sViewsWithIds.put(R.id.user_photo_list_btn_user_priority, 19);
        sViewsWithIds.put(R.id.user_photo_list_btn_user_registration, 20);
        sViewsWithIds.put(R.id.user_photo_list_gridview, 21);
        sViewsWithIds.put(R.id.user_photo_list_gridview_progress, 22);
        sViewsWithIds.put(R.id.user_photo_list_top_date_check_btn, 23);
        sViewsWithIds.put(R.id.user_photo_list_top_date_disable_area, 24);
        sViewsWithIds.put(R.id.user_photo_list_bottom_nav_shadow, 25);
    }
    // bits 0x1-0x80: observed LiveData fields, 0x100: view model, 0x200: invalidate all
    public long mDirtyFlags = -1L;

    public UserPhotoListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a twenty-six-slot array, and each slot index must match the cast at
        // that index in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private UserPhotoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super arguments are positional and not in slot order: slot 12 comes first and slot 0
        // is eighth, while slots 13, 14, 17 and 25 are looked up but never passed on or stored.
        super(bindingComponent, root
                , (ImageView) bindings[12]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[15]
                , (ImageView) bindings[19]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[18]
                , (GridRecyclerView) bindings[21]
                , (ProgressBar) bindings[22]
                , (CircleImageView) bindings[3]
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[6]
                , (ProgressBar) bindings[8]
                , (ImageView) bindings[7]
                , (View) bindings[23]
                , (View) bindings[24]
                , (TextView) bindings[16]
                , (TextView) bindings[4]);
        // The registration button has an id but no constructor slot; it sits at slot 20.
        this.menuButton = (View) bindings[20];
        // Clearing the tags on the bound views removes the layout markers used to locate them. The
        // root is then tagged with this binding so it can be found from the view, and
        // invalidateAll schedules the first full pass.
        this.imageA.setTag(null);
        this.imageB.setTag(null);
        this.imageC.setTag(null);
        this.txtA.setTag(null);
        this.imageD.setTag(null);
        this.containerMain.setTag(null);
        this.layoutA.setTag(null);
        this.userAvatar.setTag(null);
        this.frameMain.setTag(null);
        this.imageG.setTag(null);
        this.progressB.setTag(null);
        this.imageH.setTag(null);
        this.txtC.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit, and every mask tested against the base bits in
                // executeBindings includes it, so the next pass re-reads each source and updates
                // each view.
                mDirtyFlags = 512L;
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
    public final boolean onFieldChange(int localFieldId, Object object_, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
        // these case numbers must stay in step with those slots; an unknown slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLastPhoto((LiveData) object_, fieldId);
            case 1 :
                return onChangeLoadingState((LiveData) object_, fieldId);
            case 2 :
                return onChangeSecondLastPhoto((LiveData) object_, fieldId);
            case 3 :
                return onChangeIsBadCondition((LiveData) object_, fieldId);
            case 4 :
                return onChangeSelectState((androidx.lifecycle.MutableLiveData) object_, fieldId);
            case 5 :
                return onChangeIsSelected((LiveData) object_, fieldId);
            case 6 :
                return onChangeIsSelectMode((LiveData) object_, fieldId);
            case 7 :
                return onChangeIsDownloading((LiveData) object_, fieldId);
        }
        return false;
    }
    /**
     * Each handler maps its slot to one bit, from slot 0 to 0x1 up to slot 7 to 0x80, and
     * executeBindings tests that bit to re-read the matching source.
     */
    private boolean onChangeLastPhoto(LiveData lastPhoto, int fieldId) {
        // Only fieldId 0, the id LiveData registrations report, sets the bit; returning true tells
        // the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(LiveData loadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondLastPhoto(LiveData secondLastPhoto, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsBadCondition(LiveData isBadCondition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectState(androidx.lifecycle.MutableLiveData selectState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelected(LiveData isSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelectMode(LiveData isSelectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDownloading(LiveData isDownloading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(UserAlbumViewModel ViewModel) {
        // Replacing the model sets 0x100, which every base mask includes, so the next pass
        // re-reads each source from the new model and moves each registration to it. With a null
        // model, each source reads as null and each registration is dropped.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives while the bindings
        // run sets its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserAlbumViewModel viewModel = this.viewModel;
        boolean previewImageVisible = true;
        ContentsItem lastPhoto;
        boolean lastPhotoMissing;
        boolean hasLastPhoto;
        Boolean loadingState;
        ContentsItem secondLastPhoto;
        FaceInfo selectState;
        Boolean selected;
        boolean isSelectMode;
        String selectTextValue;
        boolean notSelectMode;
        boolean notDownloading;

        // Besides the bits set from outside, this pass adds derived bits to its local copy: 0x400
        // or 0x800 for select mode off or on, 0x1000 or 0x2000 for no last photo or a last photo,
        // and 0x4000 or 0x8000 for a last photo present or missing.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x309 includes 0x8, so a change in the bad-condition source also re-reads the last
            // photo, because the two together decide which preview is shown.
            if ((dirtyFlags & 0x309L) != 0) {
                LiveData lastPhotoLiveData = null;
                if (viewModel != null) {
                    lastPhotoLiveData = viewModel.tertiaryItemSource;
                }
                // Registration happens before the read, so slot 0 tracks the source of the current
                // model even when its value is null.
                updateLiveDataRegistration(0, lastPhotoLiveData);
                lastPhoto = null;
                if (lastPhotoLiveData != null) {
                    lastPhoto = (ContentsItem) lastPhotoLiveData.getValue();
                }
                lastPhotoMissing = lastPhoto == null;
                hasLastPhoto = lastPhoto != null;
                if ((dirtyFlags & 0x309L) != 0) {
                    if (lastPhotoMissing) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x309L) != 0) {
                    if (hasLastPhoto) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                // These defaults never reach a view, because every view write that depends on them
                // is guarded by a mask containing the same bits.
                lastPhotoMissing = false;
                hasLastPhoto = false;
                lastPhoto = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData loadingStateLiveData = null;
                if (viewModel != null) {
                    loadingStateLiveData = viewModel.progressSource;
                }
                updateLiveDataRegistration(1, loadingStateLiveData);
                loadingState = null;
                if (loadingStateLiveData != null) {
                    loadingState = (Boolean) loadingStateLiveData.getValue();
                }
            } else {
                loadingState = null;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData secondLastPhotoLiveData = null;
                if (viewModel != null) {
                    secondLastPhotoLiveData = viewModel.secondaryItemSource;
                }
                updateLiveDataRegistration(2, secondLastPhotoLiveData);
                secondLastPhoto = null;
                if (secondLastPhotoLiveData != null) {
                    secondLastPhoto = (ContentsItem) secondLastPhotoLiveData.getValue();
                }
            } else {
                secondLastPhoto = null;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData selectStateLiveData = null;
                if (viewModel != null) {
                    selectStateLiveData = viewModel.userData;
                }
                updateLiveDataRegistration(4, selectStateLiveData);
                selectState = null;
                if (selectStateLiveData != null) {
                    selectState = (FaceInfo) selectStateLiveData.getValue();
                }
            } else {
                selectState = null;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData isSelectedLiveData = null;
                if (viewModel != null) {
                    isSelectedLiveData = viewModel.selectionModeSource;
                }
                updateLiveDataRegistration(5, isSelectedLiveData);
                selected = null;
                if (isSelectedLiveData != null) {
                    selected = (Boolean) isSelectedLiveData.getValue();
                }
            } else {
                selected = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData isSelectModeLiveData = null;
                if (viewModel != null) {
                    isSelectModeLiveData = viewModel.selectableSource;
                }
                updateLiveDataRegistration(6, isSelectModeLiveData);
                // safeUnbox turns a missing model, a missing source or a null value into false, so
                // select mode defaults to off and the label to R.string.gl_select.
                isSelectMode = ViewDataBinding.safeUnbox(isSelectModeLiveData != null ? (Boolean) isSelectModeLiveData.getValue() : null);
                if ((dirtyFlags & 0x340L) != 0) {
                    if (isSelectMode) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // The label comes from txtA's resources: gl_cancel while in select mode and
                // gl_select otherwise. Later, imageD is shown in select mode and layoutA in the
                // opposite case.
                selectTextValue = this.txtA.getResources().getString(isSelectMode ? R.string.gl_cancel : R.string.gl_select);
                notSelectMode = !isSelectMode;
            } else {
                selectTextValue = null;
                isSelectMode = false;
                notSelectMode = false;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData isDownloadingLiveData = null;
                if (viewModel != null) {
                    isDownloadingLiveData = viewModel.busySource;
                }
                updateLiveDataRegistration(7, isDownloadingLiveData);
                // A null busy value unboxes to false, so frameMain stays visible unless the source
                // holds true.
                notDownloading = !ViewDataBinding.safeUnbox(isDownloadingLiveData != null ? (Boolean) isDownloadingLiveData.getValue() : null);
            } else {
                notDownloading = false;
            }
        } else {
            notDownloading = false;
            hasLastPhoto = false;
            loadingState = null;
            selected = null;
            selectTextValue = null;
            secondLastPhoto = null;
            selectState = null;
            isSelectMode = false;
            notSelectMode = false;
            lastPhoto = null;
            lastPhotoMissing = false;
        }
        boolean badCondition;
        boolean secondPreviewVisible;
        // The bad-condition source is read only when the last photo was re-read and found
        // non-null, since 0x2000 and 0x4000 are set only then. With no last photo the value stays
        // false, and slot 3 is not re-registered in that pass.
        if ((dirtyFlags & 0x6000L) != 0) {
            LiveData badConditionLiveData = null;
            if (viewModel != null) {
                badConditionLiveData = viewModel.resetSource;
            }
            updateLiveDataRegistration(3, badConditionLiveData);
            badCondition = ViewDataBinding.safeUnbox(badConditionLiveData != null ? (Boolean) badConditionLiveData.getValue() : null);
            if ((dirtyFlags & 0x2000L) != 0) {
                secondPreviewVisible = !badCondition;
            } else {
                secondPreviewVisible = false;
            }
        } else {
            badCondition = false;
            secondPreviewVisible = false;
        }
        // Worked cases: with no last photo, imageG keeps its initial true and imageH is hidden;
        // with a last photo and bad condition true, imageG shows and imageH hides; with bad
        // condition false, imageG hides and imageH shows.
        long lastPhotoDirty = dirtyFlags & 0x309L;
        if (lastPhotoDirty != 0) {
            if (!hasLastPhoto) {
                secondPreviewVisible = false;
            }
            if (!lastPhotoMissing) {
                previewImageVisible = badCondition;
            }
        } else {
            // Not applied to any view, because the visibility writes below test the same mask.
            previewImageVisible = false;
            secondPreviewVisible = false;
        }
        // selected feeds imageA, imageB and imageC, and imageC also takes the loading state, so
        // when both are dirty the two adapters act on the same view in this order.
        if ((dirtyFlags & 0x320L) != 0) {
            BindingAdapters.setSelectedEnabled(this.imageA, selected);
            BindingAdapters.setSelectedEnabled(this.imageB, selected);
            BindingAdapters.setSelectedEnabled(this.imageC, selected);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            BindingAdapters.setLoadingState(this.imageC, loadingState);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.txtA, selectTextValue);
            BindingAdapters.setVisible(this.imageD, isSelectMode);
            BindingAdapters.setVisible(this.layoutA, notSelectMode);
        }
        // The same FaceInfo value, which may be null, drives both the avatar image and txtC.
        if ((dirtyFlags & 0x310L) != 0) {
            BindingAdapters.setSelectStateImage(this.userAvatar, selectState);
            BindingAdapters.setSelectStateText(this.txtC, selectState);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            BindingAdapters.setVisible(this.frameMain, notDownloading);
        }
        if (lastPhotoDirty != 0) {
            BindingAdapters.setVisible(this.imageG, previewImageVisible);
            BindingAdapters.setVisible(this.imageH, secondPreviewVisible);
        }
        // progressB is shown only when a last photo exists, while imageG is handed the photo even
        // when it is null, leaving the empty case to the adapter.
        if ((dirtyFlags & 0x301L) != 0) {
            BindingAdapters.setPhoto(this.imageG, lastPhoto);
            BindingAdapters.setVisible(this.progressB, hasLastPhoto);
        }
        // imageH gets secondLastPhoto through the thumbnail adapter, but its visibility comes from
        // the last-photo logic above, so the two can change in different passes.
        if ((dirtyFlags & 0x304L) != 0) {
            BindingAdapters.setPhotoThumbnail(this.imageH, secondLastPhoto);
        }
    }

}
