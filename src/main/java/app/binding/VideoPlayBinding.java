/*
 * Binding for a layout that holds a web view and a progress bar in a constraint layout.
 * mapBindings fills a three-slot array, and the root, progress bar and web view from slots 0, 2
 * and 1 go to the superclass. Nothing is bound from data, so the dirty flags only mark a pending
 * rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class VideoPlayBinding extends WebViewLayoutBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_play_webView, 1);
        sViewsWithIds.put(R.id.video_play_progress, 2);
    }

    public long mDirtyFlags = -1L;

    public VideoPlayBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the highest slot, 2, plus one.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private VideoPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ProgressBar) bindings[2],
                (WebView) bindings[1]);
        // Clears the tag on the rootLayout field; the next line attaches this binding to the root
        // parameter.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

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
        // Replaces any earlier flags; requestRebind then schedules a bindings pass, and
        // executeBindings resets the flags to 0.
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
