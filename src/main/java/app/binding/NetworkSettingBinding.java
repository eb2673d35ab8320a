/*
 * Binds the camera network settings screen. mapBindings places its views into nineteen slots, and
 * the private constructor passes the root, the back button, three row containers and three value
 * texts to NetworkSettingBaseBinding. No values are bound, so executeBindings only clears
 * dirtyFlags, which invalidateAll set to 2 during construction. executeUi is implemented empty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class NetworkSettingBinding extends NetworkSettingBaseBinding 
{
    /**
     * Slots 1 to 18 by view id; slot 0, not listed, is the root layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static 
    {
        viewIds.put(R.id.setting_camera_network_container_top_bar, 1);
        viewIds.put(R.id.main_bottom_nav_shadow, 2);
        viewIds.put(R.id.setting_camera_network_btn_top_bar_up_icon, 3);
        viewIds.put(R.id.setting_camera_network_txt_top_title, 4);
        viewIds.put(R.id.setting_camera_network_right_view, 5);
        viewIds.put(R.id.setting_camera_network_scroll, 6);
        viewIds.put(R.id.setting_camera_network_container_mac_address, 7);
        viewIds.put(R.id.setting_camera_network_txt_title_mac_address, 8);
        viewIds.put(R.id.setting_camera_network_txt_item_mac_address, 9);
        viewIds.put(R.id.setting_camera_network_container_ssid, 10);
        viewIds.put(R.id.setting_camera_network_txt_title_ssid, 11);
        viewIds.put(R.id.setting_camera_network_txt_item_ssid, 12);
        viewIds.put(R.id.setting_camera_network_container_channel, 13);
        viewIds.put(R.id.setting_camera_network_txt_title_channel, 14);
        viewIds.put(R.id.setting_camera_network_txt_item_channel, 15);
        viewIds.put(R.id.setting_camera_network_container_password, 16);
        viewIds.put(R.id.setting_camera_network_txt_title_password, 17);
        viewIds.put(R.id.setting_camera_network_txt_item_password, 18);
    }

    // Nonzero while a rebind is pending
    public long dirtyFlags = -1;

    public NetworkSettingBinding(DataBindingComponent bindingComponent, View root) 
    {
        // Nineteen slots fit indices 0 through 18.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 19, null, viewIds));
    }

    private NetworkSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // Slots 13, 16 and 10 are the channel, password and SSID rows, and slots 15, 9 and 12 are
        // the channel, MAC address and SSID value texts. The titles and the password value get no
        // field.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[3],
            (LinearLayout) bindings[13], (LinearLayout) bindings[16], (LinearLayout) bindings[10],
            (TextView) bindings[15], (TextView) bindings[9], (TextView) bindings[12]);
        // Clears the tag mapBindings read on the root layout.
        this.rootLayout.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() 
    {
        long dirtyFlags = 0L;
        // Snapshot and clear happen together under the lock, so a bit set meanwhile is not lost.
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() 
    {
        synchronized (this) 
        {
            if (dirtyFlags != 0) 
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() 
    {
        synchronized (this) 
        {
            // Bit 1 marks a full rebind; hasPendingBindings reports true until the next
            // executeBindings.
            dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        return false;
    }

    /**
     * The superclass hook does nothing for this screen.
     */
    @Override
    public final void executeUi() 
    {
    }
}
