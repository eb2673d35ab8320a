/*
 * Concrete binding for the analytics agreement layout. The public constructor has
 * ViewDataBinding.mapBindings collect the root and ten id'd views into an array. The private
 * constructor casts them, passes four to the base class and only type-checks the rest. The layout
 * binds no expressions, so the dirty flags only record whether a rebind is pending, and
 * executeBindings just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class AgreeAnalyticsBinding2 extends AgreeAnalyticsBaseBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed here and is read
     * below as the root layout, so the listed slots run 1 to 10.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_other_agree_analytics_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.setting_other_agree_analytics_btn_top_bar_up_icon, 3);
        sViewsWithIds.put(R.id.setting_other_agree_analytics_txt_top_title, 4);
        sViewsWithIds.put(R.id.setting_other_agree_analytics_right_view, 5);
        sViewsWithIds.put(R.id.setting_initialization_scroll, 6);
        sViewsWithIds.put(R.id.agree_analytics_txt_body, 7);
        sViewsWithIds.put(R.id.setting_other_agree_analytics_container_bottom_bar, 8);
        sViewsWithIds.put(R.id.setting_other_agree_analytics_txt_disagree, 9);
        sViewsWithIds.put(R.id.setting_other_agree_analytics_txt_agree, 10);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 2 before
     * construction ends.
     */
    public long mDirtyFlags = -1L;

    public AgreeAnalyticsBinding2(DataBindingComponent bindingComponent, View root) {
        // 11 is the array size: one more than the highest slot, 10.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private AgreeAnalyticsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[3], (ConstraintLayout) bindings[0],
                (TextView) bindings[10], (TextView) bindings[9]);
        // Views without a field are only type-checked.
        TextView bodyText = (TextView) bindings[7];
        View bottomNavShadow = (View) bindings[2];
        ScrollView scrollView = (ScrollView) bindings[6];
        LinearLayout bottomBar = (LinearLayout) bindings[8];
        View topBar = (View) bindings[1];
        View rightView = (View) bindings[5];
        TextView topTitle = (TextView) bindings[4];
        // this.root is the field filled from slot 0; the unqualified root on the next line is the
        // constructor parameter.
        this.root.setTag(null);
        // Stores the binding on the root view so it can later be looked up from that view.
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
