/*
 * Binds a web description layout with no data expressions: it finds eight views once and hands the
 * root, two bottom-bar texts, the title text and the WebView to WebViewBaseBinding. The dirty-flag
 * cycle sets one bit on invalidation and clears it on execution. No page or text content is
 * written by this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class WebNordatraDescriptionBinding extends WebViewBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.web_nordatra_description_container_top_bar, 1);
        sparseIntArray.put(R.id.main_bottom_nav_shadow, 2);
        sparseIntArray.put(R.id.web_nordatra_description_txt_top_title, 3);
        sparseIntArray.put(R.id.web_nordatra_description_web_view, 4);
        sparseIntArray.put(R.id.web_nordatra_description_container_bottom_bar, 5);
        sparseIntArray.put(R.id.web_nordatra_description_txt_left, 6);
        sparseIntArray.put(R.id.web_nordatra_description_txt_right, 7);
    }
    public long mDirtyFlags;
    public WebNordatraDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7; slot 0 is the tagged root and the rest come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private WebNordatraDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 and 7 are the left and right bottom-bar texts, slot 3 the top title and slot 4
        // the WebView, passed in the base constructor's order.
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (WebView) bindings[4]);
        this.mDirtyFlags = -1L;
        // The root's lookup tag is cleared once the view is in the array.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this );
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone marks the pending pass; executeBindings sets the flags back to
                // zero.
                mDirtyFlags = 0x2L;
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
    public final void bindVariables() {
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
