/*
 * Binds a thumbnail cell made of a FrameLayout root holding a background view, the thumbnail
 * image, a pressed-state view and a progress bar. The constructor maps five slots, passes them to
 * ProgressImageBinding, tags the root with this binding and calls invalidateAll. executeBindings
 * only clears the dirty flags, so no view reacts to the stored ThumbnailModel here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.ThumbnailModel;
import jp.co.fenrovex.ic.caca.R;

public final class ThumbnailBinding extends ProgressImageBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        VIEW_IDS.put(R.id.img_thumb_background, 1);
        VIEW_IDS.put(R.id.img_thumb, 2);
        VIEW_IDS.put(R.id.img_thumb_pressed, 3);
        VIEW_IDS.put(R.id.progress_thumb, 4);
    }

    public ThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private ThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the image from slot 2 first, then the background from 1, the
        // pressed view from 3, the progress bar from 4 and the root from 0, not in slot order.
        super(bindingComponent, root
                , (ImageView) bindings[2]
                , (View) bindings[1]
                , (View) bindings[3]
                , (ProgressBar) bindings[4]
                , (FrameLayout) bindings[0]
                );
        frameRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setProgressState(ThumbnailModel progressState) {
        // Only stores the model; no dirty bit is set and no rebind is requested.
        this.progressState = progressState;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
