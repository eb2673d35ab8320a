/*
 * Binds the user merge layout: nine view ids map to slots 1–9 of a ten-slot array, and the private
 * constructor passes five slots to StartupBaseBinding, among them the user list RecyclerView in
 * slot 7 and the merge text in slot 9. No view is bound from data. Construction marks the binding
 * dirty and requests a rebind, and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class UserMergeBinding extends StartupBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.user_merge_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.user_merge_btn_top_bar_up_icon, 3);
        sViewsWithIds.put(R.id.user_merge_txt_top_title, 4);
        sViewsWithIds.put(R.id.user_merge_top_right_view, 5);
        sViewsWithIds.put(R.id.user_merge_txt_merge_description, 6);
        sViewsWithIds.put(R.id.user_merge_container_user_list_gridview, 7);
        sViewsWithIds.put(R.id.user_merge_space, 8);
        sViewsWithIds.put(R.id.user_merge_txt_merge, 9);
    }

    public UserMergeBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private UserMergeBinding(final DataBindingComponent bindingComponent, final View view,
                              final Object[] array) {
        // Slots go in the base's parameter order: 3 is user_merge_btn_top_bar_up_icon, 0 the
        // ConstraintLayout, 7 the RecyclerView, 9 the merge text and 6 the description text.
        super(bindingComponent, view, (ImageView) array[3], (ConstraintLayout) array[0], (RecyclerView) array[7], (TextView) array[9], (TextView) array[6]);
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
        // Views with ids that have no field in the base class; only their types are checked.
        View bottomNavShadow = (View) array[2];
        View topBar = (View) array[1];
        Space space = (Space) array[8];
        View topRightView = (View) array[5];
        TextView topTitle = (TextView) array[4];
        // container is the base field that received slot 0; its plain tag is cleared before this
        // binding is stored on the view under R.id.dataBinding.
        this.container.setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Schedules executeBindings, which here only resets the flags to 0.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int bindingLocalModelIndex, Object referrer, int type) {
        return false;
    }

    /**
     * Empty override; nothing in this class calls it.
     */
    @Override
    public final void updateViewModel() {
    }
}
