/*
 * Binds the infrastructure network setting layout, whose views include SSID, password, user id and
 * user password fields, a security spinner and OK and reset buttons. The static table maps 23 view
 * ids to slots 1–23, mapBindings fills a 24-slot array from the view, and the private constructor
 * passes nine slots to NetworkSettingBindingBase, which exposes them as fields. No view content is
 * bound here: onFieldChange always returns false, and executeBindings only clears the dirty flags
 * that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class NetworkInfrastructureSettingBinding extends
        NetworkSettingBindingBase {

    /**
     * Maps each view id to its slot in the bindings array. Every value must stay below the 24
     * slots requested in the public constructor; a value of 24 or more would fall outside that
     * array.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        final SparseIntArray sViewsWithIds2 = NetworkInfrastructureSettingBinding.sViewsWithIds;
        // R ids are app-wide, so the same id, such as main_bottom_nav_shadow here, appears in
        // several bindings' tables; each table only says which slot that view takes in this
        // layout.
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_container_top_bar, 1);
        sViewsWithIds2.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_btn_top_bar_up_icon, 3);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_txt_top_title, 4);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_right_view, 5);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_description, 6);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_account_description, 7);
        sViewsWithIds2.put(R.id.setting_network_change_channel_complete_txt_access_point, 8);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_access_point_description, 9);
        sViewsWithIds2.put(R.id.setting_network_change_channel_complete_txt_title, 10);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_edit_ssid, 11);
        sViewsWithIds2.put(R.id.setting_network_txt_password, 12);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_edit_password, 13);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_container_security, 14);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_txt_title_security, 15);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_security_spinner, 16);
        sViewsWithIds2.put(R.id.setting_network_change_channel_complete_txt_account, 17);
        sViewsWithIds2.put(R.id.setting_network_txt_userid, 18);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_edit_userid, 19);
        sViewsWithIds2.put(R.id.setting_network_txt_userpassword, 20);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_edit_userpassword, 21);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_txt_ok_btn, 22);
        sViewsWithIds2.put(R.id.setting_network_infrastructure_setting_txt_reset_btn, 23);
    }

    public NetworkInfrastructureSettingBinding(final DataBindingComponent bindingComponent,
                                                final View view) {
        // mapBindings walks the view tree under the given view and stores each view whose id is in
        // the table at its slot. A slot with no matching view stays null, and the casts in the
        // next constructor let null through.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, null, NetworkInfrastructureSettingBinding.sViewsWithIds));
    }

    private NetworkInfrastructureSettingBinding(final DataBindingComponent bindingComponent,
                                                 final View view, final Object[] array) {
        // Slots go to the base in its parameter order, not slot order: 3 is the up icon, 0 the
        // ConstraintLayout, 13 and 11 the password and SSID fields, 19 and 21 the user id and user
        // password fields, 16 the spinner, and 22 and 23 the OK and reset texts. Moving an id in
        // the table means changing its index here.
        super(bindingComponent, view, (ImageView) array[3], (ConstraintLayout) array[0],
                (EditText) array[13], (EditText) array[11], (EditText) array[19],
                (EditText) array[21], (Spinner) array[16], (TextView) array[22],
                (TextView) array[23]);
        this.dirtyFlags = -1L;
        // Views with ids that have no field in the base class; only their types are checked.
        View mainBottomNavBind = (View) array[2];
        TextView settingNetworkChangeChannelTxtAccessPoint = (TextView) array[8];
        TextView settingNetworkChangeChannelCompleteTxtAccount = (TextView) array[17];
        TextView settingNetworkChangeChannelCompleteTxtTitle = (TextView) array[10];
        TextView settingNetworkInfrastructureSettingAccessPointDescription = (TextView) array[9];
        TextView settingNetworkInfrastructureSettingAccountDescription = (TextView) array[7];
        LinearLayout settingNetworkInfrastructureSettingContainerSecurity = (LinearLayout) array[14];
        View settingNetworkInfrastructureSettingContainerTopBar = (View) array[1];
        TextView settingNetworkInfrastructureSettingDescription = (TextView) array[6];
        View settingNetworkInfrastructureSettingRightView = (View) array[5];
        TextView settingNetworkInfrastructureSettingTxtTitleSecurity = (TextView) array[15];
        TextView settingNetworkInfrastructureSettingTxtTopTitle = (TextView) array[4];
        TextView settingNetworkTxtPassword = (TextView) array[12];
        TextView settingNetworkTxtUserid = (TextView) array[18];
        TextView settingNetworkTxtUserpassword = (TextView) array[20];
        // Clears the plain tag of the slot-0 view before this binding is stored on the given view
        // under R.id.dataBinding.
        containerTopBar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Runs last, after the base fields are set; it marks the binding dirty and calls
        // requestRebind, which schedules executeBindings.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true; in this class the flags only hold
            // all-ones, 2 or the 0 written by executeBindings.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int bindingLocalModelIndex,
                                        final Object referrer, final int type) {
        return false;
    }

    @Override
    public final void updateViews() {
    }
}
