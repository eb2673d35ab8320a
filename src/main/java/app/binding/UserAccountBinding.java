/*
 * Binding for a camera item row showing a face thumbnail, user name, progress bar and an icon,
 * driven by three inputs: editing, checked and the CameraInfo item. Each setter stores its value,
 * sets its own dirty bit (1, 2 or 4) and requests a rebind, while invalidateAll sets bit 8.
 * executeBindings takes and clears the flags under the lock, then updates only the views whose
 * masks overlap the bits it took.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.BindingAdapters;
import camera.FaceInfo;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;
import model.CameraInfo;

public final class  UserAccountBinding extends BaseCameraItemBinding {
    public static final SparseIntArray viewIdIndices;
    /**
     * Starts with all bits set, until the constructor's invalidateAll replaces it with 8.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndices = sparseIntArray;
        // Only the Space is looked up by id; slots 1 to 5 come from the layout's binding tags and
        // slot 0 is the root.
        sparseIntArray.put(R.id.negative, 6);
    }

    public  UserAccountBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, viewIdIndices));
    }

    private  UserAccountBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, (ConstraintLayout) views[0], (ImageView) views[5], (ImageView) views[4], (CircleImageView) views[1], (ProgressBar) views[2], (TextView) views[3]);
        Space space = (Space) views[6];
        // Clears the tags on the bound views once they have been mapped.
        this.rootLayout.setTag(null);
        this.thumbIcon.setTag(null);
        this.thumbnailFrame.setTag(null);
        this.thumbnail.setTag(null);
        this.thumbnailProgress.setTag(null);
        this.userName.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset inside the lock, so a setter running meanwhile sets
            // its bit on the fresh value and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean editing = this.mEditing;
        boolean checked = this.mChecked;
        CameraInfo cameraInfo = this.mItem;
        // Mask 11 covers bits 8, 2 and 1: a full invalidate, a checked change or an editing
        // change.
        long editingDirty = 11 & dirtyFlags;
        boolean showThumbIcon = false;
        boolean notEditing;
        if (editingDirty != 0) {
            notEditing = !editing;
            if (editingDirty != 0) {
                dirtyFlags |= notEditing ? 32 : 16;
            }
        } else {
            notEditing = false;
        }
        // Mask 10 covers bits 8 and 2.
        long checkedDirty = 10 & dirtyFlags;
        boolean notChecked = checkedDirty != 0 ? !checked : false;
        // Mask 12 covers bits 8 and 4; only on this path is the face info read from the item, and
        // a null item gives null face info.
        long itemDirty = 12 & dirtyFlags;
        FaceInfo faceInfo = null;
        Object image = null;
        boolean hasImage;
        if (itemDirty != 0) {
            if (cameraInfo != null) {
                faceInfo = cameraInfo.getFaceInfo();
            } else {
                faceInfo = null;
            }
            if (faceInfo != null) {
                image = faceInfo.image;
            }
            // True when the face info carries a non-null image; false for a null item or null face
            // info.
            hasImage = image != null;
            image = faceInfo;
        } else {
            hasImage = false;
        }
        long iconDirty = dirtyFlags & 11;
        if (iconDirty != 0) {
            // The icon shows when not editing, and while editing only if checked. Example: editing
            // true and checked false gives false, so the icon is hidden.
            showThumbIcon = notEditing ? true : checked;
        }
        if (iconDirty != 0) {
            BindingAdapters.bindVisibility(this.thumbIcon, showThumbIcon);
        }
        if (checkedDirty != 0) {
            // The frame shows only when the item is not checked.
            BindingAdapters.bindVisibility(this.thumbnailFrame, notChecked);
        }
        if (itemDirty != 0) {
            BindingAdapters.bindThumbnail(this.thumbnail, faceInfo);
            // The progress bar's visibility follows hasImage.
            BindingAdapters.bindVisibility(this.thumbnailProgress, hasImage);
            BindingAdapters.bindUserName(this.userName, faceInfo);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of all three masks, so a full invalidate rebinds every view.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setEditing(boolean editing) {
        this.mEditing = editing;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void refreshState() {
        // Always sets checked to true, then marks bit 2 so the icon and frame are rebound.
        this.mChecked = true;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void setItem(CameraInfo cameraInfo) {
        // Marks bit 4 so the thumbnail, progress bar and name are rebound on the next pass.
        this.mItem = cameraInfo;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
