/*
 * Binding for the digest layout. mapBindings fills a four-slot array with the root and three id'd
 * views. Only the root layout is passed to the superclass; the other three are type-checked and
 * dropped. With no bound data, executeBindings only clears the pending flag that invalidateAll
 * set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class DigestBinding extends RootLayoutBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.digest_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.digest_txt_top_title, 3);
    }

    public long mDirtyFlags = -1L;

    public DigestBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is one more than the highest slot, 3.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DigestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        // Views without a field are only type-checked.
        View topBar = (View) bindings[1];
        TextView topTitle = (TextView) bindings[3];
        View bottomNavShadow = (View) bindings[2];
        // Clears the tag on the rootLayout field from slot 0; the next line tags the constructor's
        // root parameter with this binding.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    /**
     * Nothing is evaluated, so a run just marks the binding clean.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
    public void setVariables() {
    }
}
