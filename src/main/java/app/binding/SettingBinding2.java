/*
 * Binds the inflated settings layout to typed view references and to twelve included priority
 * rows, and keeps a long bitmask saying whether a rebind is pending. The public constructor has
 * mapBindings fill a 98-slot array from sIncludes and sViewsWithIds. The private constructor casts
 * each slot to its view or row type for the superclass, links the rows as contained bindings, tags
 * the root view and calls invalidateAll(). After that, invalidateAll(), hasPendingBindings(),
 * setLifecycleOwner() and executeBindings() each act on this binding first and then on the twelve
 * rows. Row changes arrive through onFieldChange(), which ORs one bit per row into dirtyFlags, and
 * executeBindings() clears all bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.SearchViewModel;
import jp.co.fenrovex.ic.caca.R;

/**
 * Only the dirty state and the forwarding to rows are written here; the view fields, the row
 * fields and mViewModel are not declared in this class and are filled through the superclass
 * constructor.
 */
public final class SettingBinding2 extends CameraSettingsBinding {
    /**
     * Describes the include tags inside the layout; only slot 1 is given entries, so only the
     * LinearLayout at bindings[1] holds included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to bindings slots 14 to 97; slots 0 to 13 are not listed here, and 2
     * to 13 are the included rows placed through sIncludes.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1 to 2048 mark the twelve rows and 8192 marks a full invalidation; the code here only
     * tests whether the value is non-zero, never which bits are set.
     */
    public long dirtyFlags;

    static {
        // 98 is the number of bindings slots, 0 to 97; it must equal the count passed to
        // mapBindings in the public constructor and stay above the highest slot used, 97.
        sIncludes = new ViewDataBinding.IncludedLayouts(98);
        // Slot 1 is the LinearLayout at bindings[1] that holds the included rows. The three arrays
        // at index 1 must have the same length and order. Entry n pairs a tag name with bindings
        // slot indexes[1][n] and layout layoutIds[1][n].
        sIncludes.layouts[1] = new String[]{"row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority", "row_user_priority"};
        // Slots 2 to 13 receive the twelve row bindings; the private constructor casts exactly
        // these slots to PriorityRowBaseBinding, so changing an index here means changing that
        // cast list too.
        sIncludes.indexes[1] = new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        sIncludes.layoutIds[1] = new int[]{R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority, R.layout.row_user_priority};
        // Each id gets a distinct slot from 14 to 97, 84 entries in all; putting the same id twice
        // would keep only the later slot, since SparseIntArray.put replaces an existing key.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_container_top_bar, 14);
        sViewsWithIds.put(R.id.main_bottom_nav_shadow, 15);
        sViewsWithIds.put(R.id.setting_txt_top_title, 16);
        sViewsWithIds.put(R.id.setting_scroll, 17);
        sViewsWithIds.put(R.id.setting_container_space_size, 18);
        sViewsWithIds.put(R.id.setting_txt_space_size, 19);
        sViewsWithIds.put(R.id.setting_txt_item_space_size, 20);
        sViewsWithIds.put(R.id.setting_container_shooting_mode, 21);
        sViewsWithIds.put(R.id.setting_txt_shooting_mode, 22);
        sViewsWithIds.put(R.id.setting_txt_item_shooting_mode, 23);
        sViewsWithIds.put(R.id.setting_txt_tracking_assist, 24);
        sViewsWithIds.put(R.id.setting_container_sw_tracking_assist, 25);
        sViewsWithIds.put(R.id.setting_sw_tracking_assist, 26);
        sViewsWithIds.put(R.id.setting_txt_tracking_assist_description, 27);
        sViewsWithIds.put(R.id.setting_container_sw_partymode, 28);
        sViewsWithIds.put(R.id.setting_sw_partymode, 29);
        sViewsWithIds.put(R.id.setting_txt_partymode_description, 30);
        sViewsWithIds.put(R.id.setting_txt_priority, 31);
        sViewsWithIds.put(R.id.setting_txt_priority_description, 32);
        sViewsWithIds.put(R.id.setting_txt_priority_party_description, 33);
        sViewsWithIds.put(R.id.setting_txt_auto_control_setting, 34);
        sViewsWithIds.put(R.id.setting_txt_auto_control_setting_description, 35);
        sViewsWithIds.put(R.id.setting_txt_auto_capture_time, 36);
        sViewsWithIds.put(R.id.setting_container_auto_control_setting, 37);
        sViewsWithIds.put(R.id.setting_txt_eco, 38);
        sViewsWithIds.put(R.id.setting_txt_light, 39);
        sViewsWithIds.put(R.id.setting_txt_active, 40);
        sViewsWithIds.put(R.id.setting_txt_custom, 41);
        sViewsWithIds.put(R.id.setting_container_auto_control_setting_selected, 42);
        sViewsWithIds.put(R.id.setting_txt_eco_selected, 43);
        sViewsWithIds.put(R.id.setting_txt_light_selected, 44);
        sViewsWithIds.put(R.id.setting_txt_active_selected, 45);
        sViewsWithIds.put(R.id.setting_txt_custom_selected, 46);
        sViewsWithIds.put(R.id.setting_view_seek_position_0, 47);
        sViewsWithIds.put(R.id.setting_view_seek_position_33, 48);
        sViewsWithIds.put(R.id.setting_view_seek_position_50, 49);
        sViewsWithIds.put(R.id.setting_view_seek_position_66, 50);
        sViewsWithIds.put(R.id.setting_view_seek_position_100, 51);
        sViewsWithIds.put(R.id.setting_container_enable_video, 52);
        sViewsWithIds.put(R.id.setting_txt_enable_video, 53);
        sViewsWithIds.put(R.id.setting_container_sw_enable_video, 54);
        sViewsWithIds.put(R.id.setting_sw_enable_video, 55);
        sViewsWithIds.put(R.id.setting_txt_auto_capture_frequency, 56);
        sViewsWithIds.put(R.id.setting_base_view_auto_capture_frequency, 57);
        sViewsWithIds.put(R.id.setting_txt_auto_capture_few, 58);
        sViewsWithIds.put(R.id.setting_txt_auto_capture_many, 59);
        sViewsWithIds.put(R.id.setting_seek_line_auto_capture_frequency, 60);
        sViewsWithIds.put(R.id.setting_seek_auto_capture_frequency, 61);
        sViewsWithIds.put(R.id.setting_txt_search_range, 62);
        sViewsWithIds.put(R.id.setting_base_view_search_range, 63);
        sViewsWithIds.put(R.id.setting_txt_search_range_0, 64);
        sViewsWithIds.put(R.id.setting_txt_search_range_120, 65);
        sViewsWithIds.put(R.id.setting_txt_search_range_180, 66);
        sViewsWithIds.put(R.id.setting_txt_search_range_all, 67);
        sViewsWithIds.put(R.id.setting_seek_line_search_range, 68);
        sViewsWithIds.put(R.id.setting_seek_search_range, 69);
        sViewsWithIds.put(R.id.setting_txt_zoom_range, 70);
        sViewsWithIds.put(R.id.setting_base_view_zoom_range, 71);
        sViewsWithIds.put(R.id.setting_txt_zoom_range_none, 72);
        sViewsWithIds.put(R.id.setting_txt_zoom_range_optics_only, 73);
        sViewsWithIds.put(R.id.setting_txt_zoom_range_all, 74);
        sViewsWithIds.put(R.id.setting_seek_line_zoom_range, 75);
        sViewsWithIds.put(R.id.setting_seek_zoom_range, 76);
        sViewsWithIds.put(R.id.setting_container_camera, 77);
        sViewsWithIds.put(R.id.setting_txt_camera, 78);
        sViewsWithIds.put(R.id.setting_img_camera, 79);
        sViewsWithIds.put(R.id.setting_container_camera_network, 80);
        sViewsWithIds.put(R.id.setting_txt_camera_network, 81);
        sViewsWithIds.put(R.id.setting_img_camera_network, 82);
        sViewsWithIds.put(R.id.setting_container_infrastructure_setting, 83);
        sViewsWithIds.put(R.id.setting_txt_infrastructure_setting, 84);
        sViewsWithIds.put(R.id.setting_img_infrastructure_setting, 85);
        sViewsWithIds.put(R.id.setting_container_initialization, 86);
        sViewsWithIds.put(R.id.setting_txt_initialization, 87);
        sViewsWithIds.put(R.id.setting_img_initialization, 88);
        sViewsWithIds.put(R.id.setting_container_voice_command, 89);
        sViewsWithIds.put(R.id.setting_txt_voice_command, 90);
        sViewsWithIds.put(R.id.setting_img_voice_command, 91);
        sViewsWithIds.put(R.id.setting_container_manual, 92);
        sViewsWithIds.put(R.id.setting_txt_manual, 93);
        sViewsWithIds.put(R.id.setting_img_manual, 94);
        sViewsWithIds.put(R.id.setting_container_other, 95);
        sViewsWithIds.put(R.id.setting_txt_other, 96);
        sViewsWithIds.put(R.id.setting_img_other, 97);
    }

    /**
     * mapBindings walks the view tree once and returns an array of 98 slots, placing each view
     * found by id or tag at its slot and each included layout as its binding object.
     */
    public SettingBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 98, sIncludes, sViewsWithIds));
    }

    /**
     * The casts tie each slot to a type; if the layout changes a view's class, the matching cast
     * throws ClassCastException here, during construction. The arguments follow the superclass
     * constructor's parameter order, not slot order: slot 77 comes second, and the rows start with
     * slot 2 followed by 11, 12 and 13 before 3 to 10.
     */
    private SettingBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (ConstraintLayout) bindings[0],
                (FrameLayout) bindings[77],
                (FrameLayout) bindings[80],
                (LinearLayout) bindings[52],
                (FrameLayout) bindings[83],
                (FrameLayout) bindings[86],
                (FrameLayout) bindings[92],
                (FrameLayout) bindings[95],
                (LinearLayout) bindings[21],
                (FrameLayout) bindings[54],
                (FrameLayout) bindings[28],
                (FrameLayout) bindings[25],
                (FrameLayout) bindings[89],
                (TextView) bindings[85],
                (AppCompatSeekBar) bindings[61],
                (ImageView) bindings[60],
                (ImageView) bindings[68],
                (ImageView) bindings[75],
                (AppCompatSeekBar) bindings[69],
                (AppCompatSeekBar) bindings[76],
                (SwitchCompat) bindings[55],
                (SwitchCompat) bindings[29],
                (SwitchCompat) bindings[26],
                (TextView) bindings[40],
                (TextView) bindings[45],
                (TextView) bindings[58],
                (TextView) bindings[56],
                (TextView) bindings[59],
                (TextView) bindings[36],
                (TextView) bindings[41],
                (TextView) bindings[46],
                (TextView) bindings[38],
                (TextView) bindings[43],
                (TextView) bindings[23],
                (TextView) bindings[20],
                (TextView) bindings[39],
                (TextView) bindings[44],
                (TextView) bindings[30],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[62],
                (TextView) bindings[64],
                (TextView) bindings[65],
                (TextView) bindings[66],
                (TextView) bindings[67],
                (TextView) bindings[22],
                (TextView) bindings[24],
                (TextView) bindings[27],
                (TextView) bindings[70],
                (TextView) bindings[74],
                (TextView) bindings[72],
                (TextView) bindings[73],
                (PriorityRowBaseBinding) bindings[2],
                (PriorityRowBaseBinding) bindings[11],
                (PriorityRowBaseBinding) bindings[12],
                (PriorityRowBaseBinding) bindings[13],
                (PriorityRowBaseBinding) bindings[3],
                (PriorityRowBaseBinding) bindings[4],
                (PriorityRowBaseBinding) bindings[5],
                (PriorityRowBaseBinding) bindings[6],
                (PriorityRowBaseBinding) bindings[7],
                (PriorityRowBaseBinding) bindings[8],
                (PriorityRowBaseBinding) bindings[9],
                (PriorityRowBaseBinding) bindings[10]);
        // -1 sets every bit, so hasPendingBindings() reports dirty until executeBindings() has run once.
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[1]).setTag(null);
        // Tags on bindings[1] and on the root are cleared once mapBindings has used them to place
        // these views in their slots.
        this.rootLayout.setTag(null);
        // Each included row reports its changes to this binding.
        if (this.rowA != null) {
            // Each row is null-checked here, but invalidateAll(), hasPendingBindings(),
            // setLifecycleOwner() and executeBindings() call every row without a
            // check.
            setContainedBinding(this.rowA);
        }
        if (this.rowB != null) {
            setContainedBinding(this.rowB);
        }
        if (this.rowC != null) {
            setContainedBinding(this.rowC);
        }
        if (this.rowD != null) {
            setContainedBinding(this.rowD);
        }
        if (this.rowE != null) {
            setContainedBinding(this.rowE);
        }
        if (this.rowF != null) {
            setContainedBinding(this.rowF);
        }
        if (this.rowG != null) {
            setContainedBinding(this.rowG);
        }
        if (this.rowH != null) {
            setContainedBinding(this.rowH);
        }
        if (this.rowI != null) {
            setContainedBinding(this.rowI);
        }
        if (this.rowJ != null) {
            setContainedBinding(this.rowJ);
        }
        if (this.rowK != null) {
            setContainedBinding(this.rowK);
        }
        if (this.rowL != null) {
            setContainedBinding(this.rowL);
        }
        // Registering this binding on the view must come before invalidateAll(), so the binding
        // can be found from its view when invalidateAll() runs.
        view.setTag(R.id.dataBinding, this);
        // At this point dirtyFlags goes from -1 to 8192, every row is invalidated and a rebind is
        // scheduled, so executeBindings() will run for this binding and each row.
        invalidateAll();
    }

    /**
     * Marks every binding, including the included rows, as dirty and requests a rebind.
     */
    @Override
    public final void invalidateAll() {
        // Every access to dirtyFlags outside the constructor takes this lock, so writes from
        // onFieldChange() and executeBindings() cannot interleave with this assignment.
        synchronized (this) {
            // 8192 is bit 13, above the twelve row bits, which run from 1 to 2048. Assigning
            // rather than OR-ing drops any row bits already set. Because the value is non-zero,
            // hasPendingBindings() still reports dirty.
            this.dirtyFlags = 8192;
        }
        // The rows are visited in this fixed order, A, E to L, then B to D. The same order is used
        // in hasPendingBindings(), setLifecycleOwner() and executeBindings().
        this.rowA.invalidateAll();
        this.rowE.invalidateAll();
        this.rowF.invalidateAll();
        this.rowG.invalidateAll();
        this.rowH.invalidateAll();
        this.rowI.invalidateAll();
        this.rowJ.invalidateAll();
        this.rowK.invalidateAll();
        this.rowL.invalidateAll();
        this.rowB.invalidateAll();
        this.rowC.invalidateAll();
        this.rowD.invalidateAll();
        // The lock is released before the rows are called and before requestRebind(), so this
        // object's monitor is never held while other bindings run.
        this.requestRebind();
    }

    /**
     * @return true if the Binding has been invalidated and requires a rebind.
     */
    @Override
    public final boolean hasPendingBindings() {
        // The lock covers only the read of dirtyFlags; the rows are asked afterwards without it,
        // and the first row that reports pending ends the scan. For example, with dirtyFlags 0 and
        // only rowE pending, rowA and rowE are asked and true is returned before rowF is reached.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.rowA.hasPendingBindings()) {
            return true;
        }
        if (this.rowE.hasPendingBindings()) {
            return true;
        }
        if (this.rowF.hasPendingBindings()) {
            return true;
        }
        if (this.rowG.hasPendingBindings()) {
            return true;
        }
        if (this.rowH.hasPendingBindings()) {
            return true;
        }
        if (this.rowI.hasPendingBindings()) {
            return true;
        }
        if (this.rowJ.hasPendingBindings()) {
            return true;
        }
        if (this.rowK.hasPendingBindings()) {
            return true;
        }
        if (this.rowL.hasPendingBindings()) {
            return true;
        }
        if (this.rowB.hasPendingBindings()) {
            return true;
        }
        if (this.rowC.hasPendingBindings()) {
            return true;
        }
        if (this.rowD.hasPendingBindings()) {
            return true;
        }
        // False means this binding's flags are zero and all twelve rows said they have nothing
        // pending.
        return false;
    }

    // Marks the matching included row as dirty when it reports a change.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The row bit is 1 << localFieldId: id 0 gives rowA bit 1, id 1 gives rowK bit 2, id 5
        // gives rowH bit 32, id 11 gives rowL bit 2048. The id order A, K, E to J, B, C, D, L
        // differs from the order the other methods visit rows in, so a new row needs both an id
        // here and a matching bit in its handler.
        switch (localFieldId) {
            case 0:
                // The cast assumes object is the row registered under this id; any other type
                // throws ClassCastException.
                return onChangeRowA((PriorityRowBaseBinding) object, fieldId);
            case 1:
                return onChangeRowK((PriorityRowBaseBinding) object, fieldId);
            case 2:
                return onChangeRowE((PriorityRowBaseBinding) object, fieldId);
            case 3:
                return onChangeRowF((PriorityRowBaseBinding) object, fieldId);
            case 4:
                return onChangeRowG((PriorityRowBaseBinding) object, fieldId);
            case 5:
                return onChangeRowH((PriorityRowBaseBinding) object, fieldId);
            case 6:
                return onChangeRowI((PriorityRowBaseBinding) object, fieldId);
            case 7:
                return onChangeRowJ((PriorityRowBaseBinding) object, fieldId);
            case 8:
                return onChangeRowB((PriorityRowBaseBinding) object, fieldId);
            case 9:
                return onChangeRowC((PriorityRowBaseBinding) object, fieldId);
            case 10:
                return onChangeRowD((PriorityRowBaseBinding) object, fieldId);
            case 11:
                return onChangeRowL((PriorityRowBaseBinding) object, fieldId);
            // Any id outside 0 to 11 is reported as not handled and leaves dirtyFlags unchanged.
            default:
                return false;
        }
    }

    /**
     * Sets the lifecycle owner on this binding and on the included rows.
     *
     * @param lifecycleOwner The lifecycle that will be used to observe the bindings.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The superclass call comes first, so this binding has the owner before any row receives
        // it; a null owner is passed on to every row unchanged.
        super.setLifecycleOwner(lifecycleOwner);
        this.rowA.setLifecycleOwner(lifecycleOwner);
        this.rowE.setLifecycleOwner(lifecycleOwner);
        this.rowF.setLifecycleOwner(lifecycleOwner);
        this.rowG.setLifecycleOwner(lifecycleOwner);
        this.rowH.setLifecycleOwner(lifecycleOwner);
        this.rowI.setLifecycleOwner(lifecycleOwner);
        this.rowJ.setLifecycleOwner(lifecycleOwner);
        this.rowK.setLifecycleOwner(lifecycleOwner);
        this.rowL.setLifecycleOwner(lifecycleOwner);
        this.rowB.setLifecycleOwner(lifecycleOwner);
        this.rowC.setLifecycleOwner(lifecycleOwner);
        this.rowD.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each onChangeRow handler works the same way: only fieldId 0 sets the row's bit and returns
     * true, and any other fieldId returns false and leaves dirtyFlags as it was. The handler never
     * calls requestRebind() itself; with the androidx ViewDataBinding, a true result from
     * onFieldChange() is what leads to a rebind request.
     */
    private boolean onChangeRowA(PriorityRowBaseBinding rowA, int id) {
        if (id == 0) {
            synchronized (this) {
                // OR keeps any bits already set, so changes reported by several rows add up until
                // executeBindings() clears them all at once.
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * rowK uses bit 2 because it is local field 1 in onFieldChange(), not because of its place in
     * the alphabet.
     */
    private boolean onChangeRowK(PriorityRowBaseBinding rowK, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowE(PriorityRowBaseBinding rowE, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowF(PriorityRowBaseBinding rowF, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowG(PriorityRowBaseBinding rowG, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowH(PriorityRowBaseBinding rowH, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowI(PriorityRowBaseBinding rowI, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowJ(PriorityRowBaseBinding rowJ, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * rowB sits at bit 256, local field 8, after E to J, matching where onFieldChange() lists it.
     */
    private boolean onChangeRowB(PriorityRowBaseBinding rowB, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowC(PriorityRowBaseBinding rowC, int id) {
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowD(PriorityRowBaseBinding rowD, int id) {
        // rowD's bit 1024 equals 1 << 10, matching its local field id 10.
        if (id == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRowL(PriorityRowBaseBinding rowL, int id) {
        if (id == 0) {
            synchronized (this) {
                // This is the highest row bit, 1 << 11. Adding a thirteenth row means choosing a
                // bit that does not collide with 8192, the value invalidateAll() sets.
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(SearchViewModel viewModel) {
        // Only stores the model; it sets no dirty bit and requests no rebind.
        this.mViewModel = viewModel;
    }

    // Clears the dirty flags and executes the bindings of the included rows.
    @Override
    public final void executeBindings() {
        // Clearing happens before the rows run, so a change a row reports while its bindings
        // execute sets a fresh bit that survives this call and is seen by hasPendingBindings().
        // All bits go to zero at once without being read, so every row is passed to
        // executeBindingsOn() whether or not it reported a change.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn() hands each row to the library so it runs its own pending bindings;
        // the order matches invalidateAll() and hasPendingBindings().
        executeBindingsOn(this.rowA);
        executeBindingsOn(this.rowE);
        executeBindingsOn(this.rowF);
        executeBindingsOn(this.rowG);
        executeBindingsOn(this.rowH);
        executeBindingsOn(this.rowI);
        executeBindingsOn(this.rowJ);
        executeBindingsOn(this.rowK);
        executeBindingsOn(this.rowL);
        executeBindingsOn(this.rowB);
        executeBindingsOn(this.rowC);
        executeBindingsOn(this.rowD);
    }
}
