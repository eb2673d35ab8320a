/*
 * Binding for the voice command setting screen. At construction it maps nineteen view ids to
 * slots, passes the up icon, the root and twelve command text views to its base, and registers
 * itself on the root view. With no variables to bind, executeBindings only clears the dirty flags
 * and setViewModel does nothing. hasPendingBindings is therefore true only between an
 * invalidateAll and the next executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class VoiceCommandSettingBinding extends VoiceCommandBindingBase {
    /**
     * Ids map to slots 1 through 19; slot 0 holds the root. Each command takes three consecutive
     * slots: its text, its description and its EU description, with command 1 at 8 to 10 and
     * command 4 at 17 to 19.
     */
    public static final SparseIntArray viewIdIndices;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndices = sparseIntArray;
        sparseIntArray.put(R.id.setting_voice_command_container_top_bar, 1);
        viewIdIndices.put(R.id.main_bottom_nav_shadow, 2);
        viewIdIndices.put(R.id.setting_voice_command_btn_top_bar_up_icon, 3);
        viewIdIndices.put(R.id.setting_voice_command_txt_top_title, 4);
        viewIdIndices.put(R.id.setting_voice_command_right_view, 5);
        viewIdIndices.put(R.id.setting_scroll, 6);
        viewIdIndices.put(R.id.setting_voice_command_txt_description, 7);
        viewIdIndices.put(R.id.setting_voice_command_txt_command1, 8);
        viewIdIndices.put(R.id.setting_voice_command_txt_command1_description, 9);
        viewIdIndices.put(R.id.setting_voice_command_txt_command1_eu_description, 10);
        viewIdIndices.put(R.id.setting_voice_command_txt_command2, 11);
        viewIdIndices.put(R.id.setting_voice_command_txt_command2_description, 12);
        viewIdIndices.put(R.id.setting_voice_command_txt_command2_eu_description, 13);
        viewIdIndices.put(R.id.setting_voice_command_txt_command3, 14);
        viewIdIndices.put(R.id.setting_voice_command_txt_command3_description, 15);
        viewIdIndices.put(R.id.setting_voice_command_txt_command3_eu_description, 16);
        viewIdIndices.put(R.id.setting_voice_command_txt_command4, 17);
        viewIdIndices.put(R.id.setting_voice_command_txt_command4_description, 18);
        viewIdIndices.put(R.id.setting_voice_command_txt_command4_eu_description, 19);
    }

    public VoiceCommandSettingBinding(DataBindingComponent dataBindingComponent, View view) {
        // Twenty slots: the root plus the nineteen mapped ids. This count must stay above the
        // highest mapped slot.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 20, null, viewIdIndices));
    }

    private VoiceCommandSettingBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // The base receives slot 3 as the up icon, slot 0 as the root and slots 8 through 19 in
        // order. Any slot whose view has a different type makes its cast throw ClassCastException,
        // including the local casts below.
        super(dataBindingComponent, view, (ImageView) views[3], (ConstraintLayout) views[0], (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11], (TextView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15], (TextView) views[16], (TextView) views[17], (TextView) views[18], (TextView) views[19]);
        View view2 = (View) views[2];
        ScrollView scrollView = (ScrollView) views[6];
        View view3 = (View) views[1];
        View view4 = (View) views[5];
        TextView textView = (TextView) views[7];
        TextView textView2 = (TextView) views[4];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding id.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work; requestRebind then schedules executeBindings,
            // which sets it back to 0.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setViewModel() {
    }
}
