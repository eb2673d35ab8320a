/*
 * Binding for a settings layout with an up icon and a single edit text. mapBindings fills a
 * seven-slot array, and the up icon, root layout and edit text in slots 3, 0 and 6 go to the
 * superclass. The top bar, shadow, right view and title are only type-checked. The layout binds no
 * data, so the dirty flags only track a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class NetworkSsidBinding extends EditTextLayoutBinding {

    /**
     * Slot 0 is not listed; mapBindings puts the root there, and it is read below as the root
     * layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_network_ssid_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.setting_network_ssid_btn_top_bar_up_icon, 3);
        sViewsWithIds.put(R.id.setting_network_ssid_txt_top_title, 4);
        sViewsWithIds.put(R.id.setting_network_ssid_right_view, 5);
        sViewsWithIds.put(R.id.setting_network_ssid_edit, 6);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 2.
     */
    public long mDirtyFlags = -1L;

    public NetworkSsidBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the highest slot, 6, plus one.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private NetworkSsidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[3], (ConstraintLayout) bindings[0],
                (EditText) bindings[6]);
        // Views without a field are only type-checked.
        View bottomNavShadow = (View) bindings[2];
        View topBar = (View) bindings[1];
        View rightView = (View) bindings[5];
        TextView topTitle = (TextView) bindings[4];
        // rootLayout is the field from slot 0; root on the next line is the constructor parameter,
        // which gets the binding attached.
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
            // Nonzero from construction until the first executeBindings run.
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
