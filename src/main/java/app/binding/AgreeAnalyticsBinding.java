/*
 * Binds the agree-analytics layout: a static table maps eight view ids to slots 1–8, mapBindings
 * fills a nine-slot array from the given view, and the private constructor hands slots 0, 8 and 7
 * to the base class. The layout has no variables or observed fields, so binding is only flag
 * bookkeeping. Construction calls invalidateAll, which marks the binding dirty and requests a
 * rebind, and executeBindings later clears the flags without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class AgreeAnalyticsBinding extends AgreeAnalyticsBindingBase {

    /**
     * Keys are view ids and values are slot indexes in the array mapBindings returns. No id maps
     * to slot 0, which the constructor casts to ConstraintLayout, so the values start at 1 and the
     * slot count passed below is 9.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.agree_analytics_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.agree_analytics_txt_top_title, 3);
        sViewsWithIds.put(R.id.setting_initialization_scroll, 4);
        sViewsWithIds.put(R.id.agree_analytics_txt_body, 5);
        sViewsWithIds.put(R.id.agree_analytics_container_bottom_bar, 6);
        sViewsWithIds.put(R.id.agree_analytics_txt_disagree, 7);
        sViewsWithIds.put(R.id.agree_analytics_txt_agree, 8);
    }

    public AgreeAnalyticsBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private AgreeAnalyticsBinding(final DataBindingComponent bindingComponent, final View view,
                                   final Object[] array) {
        super(bindingComponent, view, (ConstraintLayout) array[0], (TextView) array[8], (TextView) array[7]);
        // invalidateAll at the end of this constructor replaces this all-ones value with 2.
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
        // Views with ids that have no field in the base class; only their types are checked.
        LinearLayout bottomBar = (LinearLayout) array[6];
        View topBar = (View) array[1];
        TextView body = (TextView) array[5];
        TextView topTitle = (TextView) array[3];
        View bottomNavShadow = (View) array[2];
        ScrollView scroll = (ScrollView) array[4];
        // Clears the plain tag of the slot-0 view; the next line stores this binding on the given
        // view under R.id.dataBinding, the key DataBindingUtil.getBinding reads.
        this.containerTopBar.setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expression reads any field, so clearing the flags is the whole pass, and
            // hasPendingBindings reports false until invalidateAll runs again.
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
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int bindingLocalModelIndex, Object referrer, int type) {
        return false;
    }

    @Override
    public final void updateViews() {
    }
}
