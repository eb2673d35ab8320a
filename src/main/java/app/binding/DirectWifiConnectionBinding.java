/*
 * Binds a layout whose root, one image and five text views are cast from a ten-slot array and
 * handed to InfoBaseBinding in a fixed order. ViewDataBinding.mapBindings builds that array with
 * viewIdMap. Beyond that the binding only tracks a dirty flag: construction sets it and requests a
 * rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class DirectWifiConnectionBinding extends InfoBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public DirectWifiConnectionBinding(final DataBindingComponent bindingComponent, final View root) {
		// Ten slots: slot 0 is the root and 1 to 9 come from viewIdMap.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
	}

	private DirectWifiConnectionBinding(final DataBindingComponent bindingComponent, final View root,
			final Object[] bindings) {
		// Arguments are positional: after the root come slots 6, 7, 9, 4 and 8 as text views, so
		// reordering them swaps which view each base parameter receives.
		super(bindingComponent, root, (ImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[6],
				(TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[4], (TextView) bindings[8]);
		final View topBar = (View) bindings[1];
		final View rightView = (View) bindings[5];
		final View bottomNavShadow = (View) bindings[2];
		dirtyFlags = -1;
		this.rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		// Sets the flag to 2 and requests a rebind, so hasPendingBindings is true until the first
		// executeBindings.
		invalidateAll();
	}

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.direct_wifi_connection_container_top_bar, 1);
		viewIdMap.put(R.id.main_bottom_nav_shadow, 2);
		viewIdMap.put(R.id.direct_wifi_connection_btn_top_bar_up_icon, 3);
		viewIdMap.put(R.id.direct_wifi_connection_txt_top_title, 4);
		viewIdMap.put(R.id.direct_wifi_connection_right_view, 5);
		viewIdMap.put(R.id.direct_wifi_connection_txt_description, 6);
		viewIdMap.put(R.id.direct_wifi_connection_txt_to_next, 7);
		viewIdMap.put(R.id.direct_wifi_setting_txt_guide, 8);
		viewIdMap.put(R.id.direct_wifi_connection_txt_to_wifi_setting, 9);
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
	public final void setVariables() {
	}
}
