/*
 * Binding for a row showing a user image, loading indicator and label, driven by a CameraInfo view
 * model. setViewModel stores the model and sets dirty bit 1, and invalidateAll sets bit 2.
 * executeBindings reads and clears the flags under lock. If either bit was set, it takes the
 * FaceInfo from the model and hands it to BindingAdapters for the image, loading state and name.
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
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;
import camera.FaceInfo;
import model.CameraInfo;

public final class PriorityItemBinding extends UserImageLayoutBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the spacer and priority image have ids here; slots 1 to 3 are filled from the
        // layout's binding tags, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.negative, 4);
        sViewsWithIds.put(R.id.img_priority, 5);
    }

    public long mDirtyFlags = -1L;

    public PriorityItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PriorityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[5], (CircleImageView) bindings[1],
                (ProgressBar) bindings[2], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        // The spacer has no field and is only type-checked.
        Space negativeSpace = (Space) bindings[4];
        this.progressBar.setTag(null);
        this.label.setTag(null);
        this.root.setTag(null);
        this.userImage.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean hasImgUri = false;
        FaceInfo selectState = null;
        CameraInfo viewModel = this.mViewModel;
        // Bit 1 comes from setViewModel and bit 2 from invalidateAll, so 3 covers both. For
        // example, flags of 2 after construction give 2 & 3 = 2, which is nonzero, so the row
        // binds even before a model is set.
        boolean hasImgUriData = (flags & 3L) != 0;

        if (hasImgUriData) {
            // A null model or a null FaceInfo leaves selectState null, which is still passed to
            // the adapters below.
            selectState = (viewModel != null) ? viewModel.getFaceInfo() : null;

            Object imgUriObj = (selectState != null) ? selectState.image : null;
            // True only when the FaceInfo has a non-null image; this is the value bindLoading
            // receives.
            hasImgUri = imgUriObj != null;
        }

        if (hasImgUriData) {
            BindingAdapters.bindImage(this.userImage, selectState);
            BindingAdapters.bindLoading(this.progressBar, hasImgUri);
            BindingAdapters.bindName(this.label, selectState);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int position) {
        return false;
    }

    @Override
    public void setViewModel(CameraInfo cameraInfo) {
        this.mViewModel = cameraInfo;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
