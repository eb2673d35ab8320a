/*
 * Binds an AvatarViewModel to a grid cell, where the selection FaceInfo drives the avatar image,
 * the name text and whether the progress bar shows. setAvatarModel sets bit 1 and invalidateAll
 * sets bit 2, and each then asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock, then pushes values through BindingAdapters. Both bits fall in mask 3, so
 * either one updates all three views. No observable field is watched, so changes inside the model
 * show only after another set or invalidate.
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

import adapter.BindingAdapters;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;
import model.AvatarViewModel;
import camera.FaceInfo;

public final class GridItemBinding extends AvatarBinding {

    /**
     * Maps view ids to slots in the array from mapBindings. Slots 0 to 3 have no entry here and
     * are found through their binding tags, which the constructor then clears.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.negative, 4);
        sViewsWithIds.put(R.id.img_grid_priority, 5);
    }

    public GridItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private GridItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (ConstraintLayout) bindings[0], (ImageView) bindings[5],
                (CircleImageView) bindings[1], (ProgressBar) bindings[2], (TextView) bindings[3]);
        // The -1 is replaced by 2 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.avatar.setTag(null);
        this.progress.setTag(null);
        this.name.setTag(null);

        // Registering this binding on the root view lets the data binding library look it up from
        // that view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AvatarViewModel bindData = this.mViewModel;
        Object selectionState = null;
        FaceInfo selectionModel = null;

        if ((dirtyFlags & 3L) != 0L) {
            if (bindData != null) {
                selectionModel = bindData.selection;
            } else {
                selectionModel = null;
            }

            if (selectionModel != null) {
                selectionState = selectionModel.image;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.setAvatarSelection(this.avatar, selectionModel);
            // Example: a selection whose image is null, or no selection at all, passes false here.
            BindingAdapters.setVisible(this.progress, selectionState != null);
            BindingAdapters.setNameSelection(this.name, selectionModel);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object,
                                       int fieldId) {
        return false;
    }

    @Override
    public final void setAvatarModel(AvatarViewModel avatarViewModel) {
        this.mViewModel = avatarViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
