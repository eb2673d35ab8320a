/*
 * Binds a walkthrough page layout whose only stored view is its root LinearLayout, passed to
 * WalkthroughTextBaseBinding as contentLayout. It has no data expressions. Its dirty flag is set
 * on invalidation and cleared on execution without changing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class WalkthroughItemBinding extends WalkthroughTextBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.walkthrough_image, 1);
        sparseIntArray.put(R.id.walkthrough_description, 2);
    }
    public long mDirtyFlags;
    public WalkthroughItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the tagged root at 0, and the image and description views at 1 and 2 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private WalkthroughItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // contentLayout is the root view itself; its lookup tag is cleared after mapping.
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this );
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This binding uses only bit 0x1; executeBindings sets the flags back to zero.
                mDirtyFlags = 0x1L;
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
    public final boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
