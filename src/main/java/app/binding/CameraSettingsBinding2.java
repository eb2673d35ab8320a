/*
 * Concrete binding for the camera settings layout. The public constructor has
 * ViewDataBinding.mapBindings place the root and 45 id'd views into a 46-slot array. The private
 * constructor casts the slots, hands 28 of them to the base class in its parameter order, and only
 * type-checks the remaining titles and decor views. Nothing is bound from data, so the dirty flags
 * only track whether a rebind is pending, and executeBindings just clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class CameraSettingsBinding2 extends CameraSettingsBaseBinding {

    /**
     * Slot numbers follow the screen's rows: each setting takes consecutive slots for its
     * container, title or label, and value, or switch frame and switch. For example, the command
     * row uses slots 10 to 13. Slot 0 is not listed and is read below as the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_camera_container_top_bar, 1);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 2);
        sViewsWithIds.put(R.id.setting_camera_btn_top_bar_up_icon, 3);
        sViewsWithIds.put(R.id.setting_camera_txt_top_title, 4);
        sViewsWithIds.put(R.id.setting_camera_right_view, 5);
        sViewsWithIds.put(R.id.setting_camera_scroll, 6);
        sViewsWithIds.put(R.id.setting_camera_container_command_language, 7);
        sViewsWithIds.put(R.id.setting_camera_txt_title_command_language, 8);
        sViewsWithIds.put(R.id.setting_camera_txt_item_command_language, 9);
        sViewsWithIds.put(R.id.setting_camera_container_command, 10);
        sViewsWithIds.put(R.id.setting_camera_txt_command, 11);
        sViewsWithIds.put(R.id.setting_camera_container_sw_command, 12);
        sViewsWithIds.put(R.id.setting_camera_sw_command, 13);
        sViewsWithIds.put(R.id.setting_camera_container_aspect_rate, 14);
        sViewsWithIds.put(R.id.setting_camera_txt_title_aspect_rate, 15);
        sViewsWithIds.put(R.id.setting_camera_txt_item_aspect_rate, 16);
        sViewsWithIds.put(R.id.setting_camera_container_movie_frame_rate, 17);
        sViewsWithIds.put(R.id.setting_camera_txt_title_movie_frame_rate, 18);
        sViewsWithIds.put(R.id.setting_camera_txt_item_movie_frame_rate, 19);
        sViewsWithIds.put(R.id.setting_camera_container_smart_phone_gps, 20);
        sViewsWithIds.put(R.id.setting_camera_txt_smart_phone_gps, 21);
        sViewsWithIds.put(R.id.setting_camera_container_sw_smart_phone_gps, 22);
        sViewsWithIds.put(R.id.setting_camera_sw_smart_phone_gps, 23);
        sViewsWithIds.put(R.id.setting_camera_container_remove_gps, 24);
        sViewsWithIds.put(R.id.setting_camera_txt_remove_gps, 25);
        sViewsWithIds.put(R.id.setting_camera_container_sw_remove_gps, 26);
        sViewsWithIds.put(R.id.setting_camera_sw_remove_gps, 27);
        sViewsWithIds.put(R.id.setting_camera_container_sound, 28);
        sViewsWithIds.put(R.id.setting_camera_txt_title_sound, 29);
        sViewsWithIds.put(R.id.setting_camera_txt_item_sound, 30);
        sViewsWithIds.put(R.id.setting_camera_container_nickname, 31);
        sViewsWithIds.put(R.id.setting_camera_txt_title_nickname, 32);
        sViewsWithIds.put(R.id.setting_camera_txt_item_nickname, 33);
        // Serial number row: its container (34) and title (35) are only type-checked below, while
        // the value text (36) becomes a field.
        sViewsWithIds.put(R.id.setting_camera_container_serial_number, 34);
        sViewsWithIds.put(R.id.setting_camera_txt_title_serial_number, 35);
        sViewsWithIds.put(R.id.setting_camera_txt_item_serial_number, 36);
        sViewsWithIds.put(R.id.setting_camera_container_auto_delete, 37);
        sViewsWithIds.put(R.id.setting_camera_txt_auto_delete, 38);
        sViewsWithIds.put(R.id.setting_camera_container_sw_auto_delete, 39);
        sViewsWithIds.put(R.id.setting_camera_sw_auto_delete, 40);
        sViewsWithIds.put(R.id.setting_camera_container_custom_communication_button, 41);
        sViewsWithIds.put(R.id.setting_camera_txt_title_custom_communication_button, 42);
        sViewsWithIds.put(R.id.setting_camera_txt_item_custom_communication_button, 43);
        // The disconnect row ends the table with a container and title only, so 45 is the highest
        // slot.
        sViewsWithIds.put(R.id.setting_camera_container_disconnect, 44);
        sViewsWithIds.put(R.id.setting_camera_txt_title_disconnect, 45);
    }

    /**
     * Starts with every bit set and is overwritten with 2 by invalidateAll at the end of the
     * constructor.
     */
    public long mDirtyFlags = -1L;

    public CameraSettingsBinding2(DataBindingComponent bindingComponent, View root) {
        // 46 slots: the highest id'd slot, 45, plus one.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 46, null, sViewsWithIds));
    }

    private CameraSettingsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's parameter order. For example, slot 14, the
        // aspect rate container, comes first among the LinearLayouts because aspectRateContainer
        // is the first container parameter.
        super(bindingComponent, root, (ImageView) bindings[3], (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[14], (LinearLayout) bindings[37], (LinearLayout) bindings[10],
                (LinearLayout) bindings[7], (LinearLayout) bindings[41], (LinearLayout) bindings[44],
                (LinearLayout) bindings[17], (LinearLayout) bindings[31], (LinearLayout) bindings[24],
                (LinearLayout) bindings[20], (LinearLayout) bindings[28], (FrameLayout) bindings[39],
                (FrameLayout) bindings[12], (FrameLayout) bindings[26], (FrameLayout) bindings[22],
                (SwitchCompat) bindings[40], (SwitchCompat) bindings[13], (SwitchCompat) bindings[27],
                (SwitchCompat) bindings[23], (TextView) bindings[16], (TextView) bindings[9],
                (TextView) bindings[43], (TextView) bindings[19], (TextView) bindings[33],
                (TextView) bindings[36], (TextView) bindings[30]);
        // Views without a field are only type-checked.
        View bottomNavShadow = (View) bindings[2];
        View topBar = (View) bindings[1];
        View rightView = (View) bindings[5];
        ScrollView scrollView = (ScrollView) bindings[6];
        LinearLayout serialNumberContainer = (LinearLayout) bindings[34];
        TextView autoDeleteText = (TextView) bindings[38];
        TextView commandText = (TextView) bindings[11];
        TextView removeGpsText = (TextView) bindings[25];
        TextView smartPhoneGpsText = (TextView) bindings[21];
        TextView aspectRateTitle = (TextView) bindings[15];
        TextView commandLanguageTitle = (TextView) bindings[8];
        TextView customCommunicationTitle = (TextView) bindings[42];
        TextView disconnectTitle = (TextView) bindings[45];
        TextView movieFrameRateTitle = (TextView) bindings[18];
        TextView nicknameTitle = (TextView) bindings[32];
        TextView serialNumberTitle = (TextView) bindings[35];
        TextView soundTitle = (TextView) bindings[29];
        TextView topTitle = (TextView) bindings[4];
        // this.root here is the base field from slot 0; the unqualified root on the next line is
        // the constructor parameter.
        this.root.setTag(null);
        // Lets the binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);

        // Marks the binding dirty and schedules the first bindings pass.
        invalidateAll();
    }

    /**
     * There are no expressions to evaluate, so a run only marks the binding clean.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings run, and again after each
        // invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flag; any nonzero value counts as a pending rebind.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int position) {
        // The base passes 0 observed fields, so no field change can call for a rebind.
        return false;
    }

    @Override
    public void setVariables() {
    }
}
