/*
 * Turns an inflated layout into a binding. The public constructor has ViewDataBinding.mapBindings
 * collect views by id into a slot array using viewIdMap, and the private constructor casts those
 * slots into the base fields. The binding then marks itself dirty and requests a rebind, and
 * executeBindings only clears that mark, since no values flow into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class CustomCommunicationBinding extends CustomCommunicationBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public CustomCommunicationBinding(final DataBindingComponent bindingComponent, final View root) {
		// Eight slots: slot 0 for the root and 1 to 7 for the ids in viewIdMap, so the count must
		// stay one above the highest mapped index.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
	}

	private CustomCommunicationBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, (ImageView) bindings[3], (ConstraintLayout) bindings[0], (RecyclerView) bindings[7], (TextView) bindings[6]);
		// Slots 1, 2, 4 and 5 are cast but not stored; an id absent from the layout leaves its
		// slot null, which these casts pass through.
		final View bottomNavShadow = (View) bindings[2];
		final View topBar = (View) bindings[1];
		final View rightView = (View) bindings[5];
		final TextView topTitleText = (TextView) bindings[4];
		// Any non-zero value reads as pending; invalidateAll below replaces this -1 with 2 before
		// the constructor returns.
		dirtyFlags = -1;
		this.rootLayout.setTag(null);
		// Stores this binding under the dataBinding key on the root view, which is where
		// DataBindingUtil.getBinding looks for it.
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.setting_camera_custom_communication_button_container_top_bar, 1);
		viewIdMap.put(R.id.main_bottom_nav_shadow, 2);
		viewIdMap.put(R.id.setting_camera_custom_communication_button_btn_top_bar_up_icon, 3);
		viewIdMap.put(R.id.setting_camera_custom_communication_button_txt_top_title, 4);
		viewIdMap.put(R.id.setting_camera_custom_communication_button_right_view, 5);
		viewIdMap.put(R.id.setting_camera_custom_communication_button_description, 6);
		viewIdMap.put(R.id.setting_camera_custom_communication_button_container_setting_list, 7);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}

	@Override
	public final void bindVariables() {
	}
}
