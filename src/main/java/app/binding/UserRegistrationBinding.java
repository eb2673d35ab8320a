/*
 * Binds the user registration screen: the constructor maps 20 views, hands them to the base
 * binding and schedules a first pass, but no view depends on data. executeBindings only clears
 * mDirtyFlags, onFieldChange ignores every change, and setViewModel just stores the model.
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

import app.viewmodel.UserInfoViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;

public final class UserRegistrationBinding extends UserInfoBinding {
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Slots 1 to 19 of the 20-slot array go to these ids; slot 0 is cast to the
        // ConstraintLayout the base constructor takes.
        SparseIntArray sparse = new SparseIntArray();
        viewsWithIds = sparse;
        sparse.put(R.id.user_registration_container_top_bar, 1);
        sparse.put(R.id.main_bottom_nav_shadow, 2);
        sparse.put(R.id.user_registration_btn_top_bar_up_icon, 3);
        sparse.put(R.id.user_registration_txt_top_title, 4);
        sparse.put(R.id.user_registration_right_view, 5);
        sparse.put(R.id.user_registration_scroll, 6);
        sparse.put(R.id.user_registration_img_user, 7);
        sparse.put(R.id.user_registration_img_priority, 8);
        sparse.put(R.id.user_registration_txt_description, 9);
        sparse.put(R.id.user_registration_container_name, 10);
        sparse.put(R.id.user_registration_txt_name_label, 11);
        sparse.put(R.id.user_registration_txt_name, 12);
        sparse.put(R.id.user_registration_btn_name_edit, 13);
        sparse.put(R.id.user_registration_container_birthday, 14);
        sparse.put(R.id.user_registration_txt_birthday_label, 15);
        sparse.put(R.id.user_registration_txt_birthday, 16);
        sparse.put(R.id.user_registration_btn_birthday_edit, 17);
        sparse.put(R.id.user_registration_txt_marge, 18);
        sparse.put(R.id.user_registration_txt_delete, 19);
    }

    public UserRegistrationBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, null, viewsWithIds));
    }

    // Receives the views mapped from the layout and hands them to the base binding.
    private UserRegistrationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A cast fails when the view at a slot differs from the type the base constructor expects,
        // so these casts must follow the layout.
        super(bindingComponent, view, (ImageView) bindings[3], (ConstraintLayout) bindings[0], (LinearLayout) bindings[14], (LinearLayout) bindings[10], (ImageView) bindings[8], (CircleImageView) bindings[7], (TextView) bindings[16], (TextView) bindings[19], (TextView) bindings[9], (TextView) bindings[18], (TextView) bindings[12]);
        this.acountPrioritySetInfoInfoContainer.setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets it be found from that view;
        // invalidateAll then sets bit 2 and requests a pass.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clearing is the whole pass; it keeps hasPendingBindings accurate.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-refresh bit; with nothing to bind, it only marks the binding
            // pending until the next pass.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable is registered, so no change is relevant.
        return false;
    }

    @Override
    public final void setViewModel(UserInfoViewModel userInfoViewModel) {
        // Only the field is updated: no bit is set and no rebind is requested, and executeBindings
        // reads nothing from the model.
        this.mViewModel = userInfoViewModel;
    }
}
