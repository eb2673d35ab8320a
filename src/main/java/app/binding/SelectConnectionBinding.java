/*
 * Binds the connection selection layout, which offers BLE hand-over, Wi-Fi,
 * initialize-communication, home and walkthrough choices. Nine view ids map to slots 1–9 of a
 * ten-slot array. The private constructor passes slot 0 and five text slots to
 * SelectConnectionBindingBase, which reorders them into its fields. Binding does no view work:
 * construction marks the flags dirty and requests a rebind, and executeBindings clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class SelectConnectionBinding extends SelectConnectionBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.select_connection_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.select_connection_txt_top_title, 3);
        sViewsWithIds.put(R.id.select_connection_txt_explanation, 4);
        sViewsWithIds.put(R.id.select_connection_txt_ble_handover, 5);
        sViewsWithIds.put(R.id.select_connection_txt_wifi, 6);
        sViewsWithIds.put(R.id.select_connection_txt_initialize_communication, 7);
        sViewsWithIds.put(R.id.select_connection_txt_home, 8);
        sViewsWithIds.put(R.id.select_connection_txt_walkthrough, 9);
    }

    public SelectConnectionBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private SelectConnectionBinding(final DataBindingComponent bindingComponent, final View view,
                                     final Object[] array) {
        // The base stores these crosswise. Field txtBleHandover gets slot 8 (txt_home), txtHome
        // gets slot 9 (txt_walkthrough), txtTopTitle gets slot 5 (txt_ble_handover),
        // txtWalkthrough gets slot 6 (txt_wifi), and txtWifi gets slot 7
        // (txt_initialize_communication). Slot 3, the top title view, is kept only as a local
        // below.
        super(bindingComponent, view, (ConstraintLayout) array[0], (TextView) array[5], (TextView) array[8],
                (TextView) array[7], (TextView) array[9], (TextView) array[6]);
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
        // Views with ids that have no field in the base class; only their types are checked.
        View bottomNavShadow = (View) array[2];
        View topBar = (View) array[1];
        TextView explanation = (TextView) array[4];
        TextView topTitle = (TextView) array[3];
        this.containerTopBar.setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        // Runs last, after every field is set, so the first scheduled executeBindings sees a
        // complete binding.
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
