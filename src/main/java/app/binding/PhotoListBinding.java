/*
 * Binds a photo grid screen to a ContentsListViewModel2 through seven LiveData sources. Setting
 * the model or a source change sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later copies and clears those bits, re-reads only the sources whose masks match and re-registers
 * observers on them. It then derives visibility, text and image values and passes them to
 * BindingAdapters. Observers reach onFieldChange with the local id given at registration, which
 * picks the handler that sets the matching bit. All flag reads and writes happen under the
 * binding's own lock.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import contents.ContentsItem;
import adapter.BindingAdapters;
import app.viewmodel.ContentsListViewModel2;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.GridRecyclerView;

public final class PhotoListBinding extends GridViewBinding {

    /**
     * Gives views found by id slots 11 to 21 of the mapped array; slots 0 to 10 go to views
     * located by binding tag, the eleven whose tags the constructor clears.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Bits 0x1 to 0x40 mark the seven sources in local-id order (tertiary item, progress,
     * secondary item, reset, busy, selectable, selection mode), 0x80 marks a new view model and
     * 0x100 a full invalidation. Bits 0x200 to 0x4000 are only ever added to the local copy in
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    static {
        VIEW_IDS.put(R.id.photo_list_container_top_bar, 11);
        VIEW_IDS.put(R.id.photo_list_btn_top_bar_up_icon, 12);
        VIEW_IDS.put(R.id.photo_list_txt_top_title, 13);
        VIEW_IDS.put(R.id.photo_list_container_select, 14);
        VIEW_IDS.put(R.id.photo_list_btn_top_bar_filter, 15);
        VIEW_IDS.put(R.id.photo_list_gridview, 16);
        VIEW_IDS.put(R.id.photo_list_gridview_progress, 17);
        VIEW_IDS.put(R.id.photo_list_top_date_check_btn, 18);
        VIEW_IDS.put(R.id.photo_list_top_date_disable_area, 19);
        VIEW_IDS.put(R.id.main_bottom_nav_shadow, 20);
        VIEW_IDS.put(R.id.photo_list_bottom_nav_shadow, 21);
    }

    public PhotoListBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots: eleven tagged views, the root among them, and the eleven ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, VIEW_IDS));
    }

    private PhotoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order; each cast must
        // match the view type at that slot or construction throws ClassCastException.
        super(bindingComponent, root, (ImageView) bindings[10], (ImageView) bindings[9], (ImageView) bindings[8],
                (ImageView) bindings[15], (TextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[12],
                (ConstraintLayout) bindings[0], (LinearLayout) bindings[7], (GridRecyclerView) bindings[16],
                (ProgressBar) bindings[17], (FrameLayout) bindings[3], (ImageView) bindings[4],
                (ProgressBar) bindings[6], (ImageView) bindings[5], (View) bindings[18], (View) bindings[19],
                (TextView) bindings[13]);
        // Clears the binding tags that mapBindings used to find these views.
        thumbnailImage.setTag(null);
        nextIcon.setTag(null);
        checkIcon.setTag(null);
        selectButton.setTag(null);
        lockIcon.setTag(null);
        contentLayout.setTag(null);
        rootLayout.setTag(null);
        overlayLayout.setTag(null);
        photoIcon.setTag(null);
        progressBar.setTag(null);
        badgeIcon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets 0x100, which every mask in executeBindings includes, so the first pass binds all
        // views.
        invalidateAll();
    }

    @Override
    public final void setViewModel(ContentsListViewModel2 viewModel) {
        // Stored before the flag is set so that the pass requested below reads this model.
        this.viewModel = viewModel;
            synchronized(this) {
                    // 0x80 is in every source mask, so the next pass re-reads each LiveData from
                    // the new model and moves its observer there; reset is re-read only when a
                    // tertiary item exists.
                    mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(8);
            requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a source change arriving mid-pass sets a fresh
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Each bit of dirtyFlags marks a view model source whose views must be rebound.
        ContentsListViewModel2 viewModel = this.viewModel;
        ContentsItem viewModelTertiaryItemSource_d;
        boolean tertiaryItemMissing;
        Boolean viewModelIsProgress_d;
        ContentsItem viewModelSecondaryItemSource_d;
        Boolean viewModelIsBusy1;
        boolean selectable;
        String selectButtonText;
        boolean notSelectable;
        boolean notSelectionMode;
        boolean hasTertiaryItem;

        // 0x1ff covers all nine stored bits.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // 0x189 joins the tertiary item, reset, new model and full invalidation bits, because
            // the photoIcon and badgeIcon values depend on both the item and reset.
            long tertiaryDirty = dirtyFlags & 0x189L;
            if (tertiaryDirty != 0L) {
                LiveData viewModelTertiaryItemSource;
                if (viewModel != null) {
                    viewModelTertiaryItemSource = viewModel.tertiaryItemSource;
                } else {
                    viewModelTertiaryItemSource = null;
                }
                // Moves local observer 0 onto the current LiveData, or drops it when there is
                // none, so later value changes reach onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelTertiaryItemSource);
                if (viewModelTertiaryItemSource != null) {
                    viewModelTertiaryItemSource_d = (ContentsItem) viewModelTertiaryItemSource.getValue();
                } else {
                    viewModelTertiaryItemSource_d = null;
                }
                // A null view model, a null LiveData or a null value all count as a missing item.
                tertiaryItemMissing = viewModelTertiaryItemSource_d == null;
                hasTertiaryItem = viewModelTertiaryItemSource_d != null;
                if (tertiaryDirty != 0L) {
                    // 4096 marks the item missing and 2048 present; 2048 opens the reset block
                    // guarded by 0xc00.
                    dirtyFlags |= tertiaryItemMissing ? 4096L : 2048L;
                }
                // 0x400 records an item present and 0x200 absent; only 0x400 lets badgeVisible
                // follow reset.
                if ((dirtyFlags & 0x189L) != 0L) {
                    if (hasTertiaryItem) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            } else {
                tertiaryItemMissing = false;
                hasTertiaryItem = false;
                viewModelTertiaryItemSource_d = null;
            }
            // Progress is re-read on its own bit, a new model or full invalidation; the secondary,
            // busy, selectable and selection-mode blocks follow the same pattern with their own
            // bits.
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData viewModelIsProgress;
                if (viewModel != null) {
                    viewModelIsProgress = viewModel.progressSource;
                } else {
                    viewModelIsProgress = null;
                }
                updateLiveDataRegistration(1, viewModelIsProgress);
                if (viewModelIsProgress != null) {
                    viewModelIsProgress_d = (Boolean) viewModelIsProgress.getValue();
                } else {
                    viewModelIsProgress_d = null;
                }
            } else {
                viewModelIsProgress_d = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData viewModelSecondaryItemSource;
                if (viewModel != null) {
                    viewModelSecondaryItemSource = viewModel.secondaryItemSource;
                } else {
                    viewModelSecondaryItemSource = null;
                }
                updateLiveDataRegistration(2, viewModelSecondaryItemSource);
                if (viewModelSecondaryItemSource != null) {
                    viewModelSecondaryItemSource_d = (ContentsItem) viewModelSecondaryItemSource.getValue();
                } else {
                    viewModelSecondaryItemSource_d = null;
                }
            } else {
                viewModelSecondaryItemSource_d = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData viewModelIsBusy;
                if (viewModel != null) {
                    viewModelIsBusy = viewModel.busySource;
                } else {
                    viewModelIsBusy = null;
                }
                updateLiveDataRegistration(4, viewModelIsBusy);
                if (viewModelIsBusy != null) {
                    viewModelIsBusy1 = (Boolean) viewModelIsBusy.getValue();
                } else {
                    viewModelIsBusy1 = null;
                }
            } else {
                viewModelIsBusy1 = null;
            }
            long selectableDirty = dirtyFlags & 0x1a0L;
            if (selectableDirty != 0L) {
                LiveData viewModelIsSelectableView;
                if (viewModel != null) {
                    viewModelIsSelectableView = viewModel.selectableSource;
                } else {
                    viewModelIsSelectableView = null;
                }
                updateLiveDataRegistration(5, viewModelIsSelectableView);
                // safeUnbox turns null into false, so a missing model or value counts as not
                // selectable.
                selectable = ViewDataBinding.safeUnbox(
                        viewModelIsSelectableView != null ? (Boolean) viewModelIsSelectableView.getValue() : null);
                if (selectableDirty != 0L) {
                    dirtyFlags |= selectable ? 16384L : 8192L;
                }
                // Example: selectable true picks the gl_cancel string; false or null picks
                // gl_select.
                selectButtonText = selectButton.getResources().getString(selectable ? R.string.gl_cancel : R.string.gl_select);
                notSelectable = !selectable;
            } else {
                selectButtonText = null;
                selectable = false;
                notSelectable = false;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData viewModelIsSelectionMode;
                if (viewModel != null) {
                    viewModelIsSelectionMode = viewModel.selectionModeSource;
                } else {
                    viewModelIsSelectionMode = null;
                }
                updateLiveDataRegistration(6, viewModelIsSelectionMode);
                // Inverted: notSelectionMode is true when the source is false, null or absent, and
                // that true goes to setVisible for overlayLayout.
                notSelectionMode = !ViewDataBinding.safeUnbox(
                        viewModelIsSelectionMode != null ? (Boolean) viewModelIsSelectionMode.getValue() : null);
            } else {
                notSelectionMode = false;
            }
        } else {
            viewModelIsProgress_d = null;
            viewModelSecondaryItemSource_d = null;
            viewModelIsBusy1 = null;
            notSelectionMode = false;
            hasTertiaryItem = false;
            selectButtonText = null;
            viewModelTertiaryItemSource_d = null;
            selectable = false;
            notSelectable = false;
            tertiaryItemMissing = false;
        }
        boolean badgeVisible;
        boolean photoIconVisible;
        // Start from the reset state, then adjust for a missing tertiary item below.
        if ((dirtyFlags & 0xc00L) != 0L) {
            // Entered only when a tertiary item is present, so the reset LiveData is read and
            // observer 3 registered only then.
            LiveData viewModelIsReset;
            if (viewModel != null) {
                viewModelIsReset = viewModel.resetSource;
            } else {
                viewModelIsReset = null;
            }
            updateLiveDataRegistration(3, viewModelIsReset);
            photoIconVisible = ViewDataBinding.safeUnbox(
                    viewModelIsReset != null ? (Boolean) viewModelIsReset.getValue() : null);
            if ((dirtyFlags & 0x400L) != 0L) {
                // With an item present, badgeVisible is the opposite of reset: reset true gives
                // photoIconVisible true and badgeVisible false, and reset false gives the reverse.
                badgeVisible = !photoIconVisible;
            } else {
                badgeVisible = false;
            }
        } else {
            photoIconVisible = false;
            badgeVisible = false;
        }
        long tertiaryDirty = dirtyFlags & 0x189L;
        // A missing item overrides reset: photoIconVisible ends true and badgeVisible false
        // whatever reset holds.
        if (tertiaryDirty != 0L) {
            if (!hasTertiaryItem) {
                badgeVisible = false;
            }
            if (tertiaryItemMissing) {
                photoIconVisible = true;
            }
        } else {
            badgeVisible = false;
            photoIconVisible = false;
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            // busy is passed still boxed, so it may be null here.
            BindingAdapters.setSelectedEnabled(this.thumbnailImage, viewModelIsBusy1);
            BindingAdapters.setSelectedEnabled(this.nextIcon, viewModelIsBusy1);
            BindingAdapters.setSelectedEnabled(this.checkIcon, viewModelIsBusy1);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            BindingAdapters.setProgressIndicator(this.checkIcon, viewModelIsProgress_d);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            // Example: selectable true sets the cancel text and passes true for lockIcon and false
            // for rootLayout; false reverses both.
            TextViewBindingAdapter.setText(this.selectButton, selectButtonText);
            BindingAdapters.setVisible(this.lockIcon, selectable);
            BindingAdapters.setVisible(this.rootLayout, notSelectable);
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            BindingAdapters.setVisible(this.overlayLayout, notSelectionMode);
        }
        if (tertiaryDirty != 0L) {
            // Runs on the 0x189 bits, so a reset change alone re-applies both visibilities without
            // reloading the image below.
            BindingAdapters.setVisible(this.photoIcon, photoIconVisible);
            BindingAdapters.setVisible(this.badgeIcon, badgeVisible);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // 0x181 omits the reset bit; progressBar gets true exactly while a tertiary item
            // exists.
            BindingAdapters.setItemImage(this.photoIcon, viewModelTertiaryItemSource_d);
            BindingAdapters.setVisible(this.progressBar, hasTertiaryItem);
        }
        if ((dirtyFlags & 0x184L) != 0L) {
            BindingAdapters.setItemBadge(this.badgeIcon, viewModelSecondaryItemSource_d);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration in executeBindings; any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onTertiaryItemSourceChange((LiveData) object, fieldId);
            case 1 :
                return onProgressSourceChange((LiveData) object, fieldId);
            case 2 :
                return onSecondaryItemSourceChange((LiveData) object, fieldId);
            case 3 :
                return onResetSourceChange((LiveData) object, fieldId);
            case 4 :
                return onBusyChange((LiveData) object, fieldId);
            case 5 :
                return onSelectableSourceChange((LiveData) object, fieldId);
            case 6 :
                return onSelectionModeSourceChange((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onTertiaryItemSourceChange(LiveData viewModelTertiaryItemSource, int fieldId) {
        // LiveData changes arrive with field id 0; returning true makes the binding library
        // schedule a rebind, and other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 rebinds the three setSelectedEnabled views.
     */
    private boolean onBusyChange(LiveData viewModelIsBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 rebinds only the badge set on badgeIcon.
     */
    private boolean onSecondaryItemSourceChange(LiveData viewModelSecondaryItemSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 rebinds the progress indicator on checkIcon.
     */
    private boolean onProgressSourceChange(LiveData viewModelIsProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 re-runs the tertiary block, so reset is re-read only when an item is present.
     */
    private boolean onResetSourceChange(LiveData viewModelIsReset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x40 rebinds overlayLayout visibility.
     */
    private boolean onSelectionModeSourceChange(LiveData viewModelIsSelectionMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 rebinds the select button text, lockIcon and rootLayout.
     */
    private boolean onSelectableSourceChange(LiveData viewModelIsSelectableView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * True while any bit is set, such as the 0x100 left by the constructor until the first pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites rather than ORs: 0x100 lies in every mask, so it covers any pending source bit.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
}
