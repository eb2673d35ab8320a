/*
 * Builds the binding for a layout with a scrolling body and a bottom bar of two text views.
 * mapBindings fills a nine-slot array from viewIdMap, and the constructor hands the root and the
 * two bar texts to EulaBaseBinding. Construction ends with invalidateAll, and executeBindings only
 * clears the resulting flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class EulaBinding extends EulaBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public EulaBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
	}

	private EulaBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// firstText receives slot 8 (the eula_txt_agree id) and secondText slot 7
		// (eula_txt_disagree), the reverse of their order in viewIdMap.
		super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[8], (TextView) bindings[7]);
		// These casts are not stored, but each still checks the view type, so slot 6 must be a
		// LinearLayout and slot 4 a ScrollView or a ClassCastException is thrown.
		final LinearLayout bottomBar = (LinearLayout) bindings[6];
		final View topBar = (View) bindings[1];
		final TextView bodyText = (TextView) bindings[5];
		final TextView topTitleText = (TextView) bindings[3];
		final View bottomNavShadow = (View) bindings[2];
		final ScrollView scrollView = (ScrollView) bindings[4];
		dirtyFlags = -1;
		this.rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.eula_container_top_bar, 1);
		viewIdMap.put(R.id.main_bottom_nav_shadow, 2);
		viewIdMap.put(R.id.eula_txt_top_title, 3);
		viewIdMap.put(R.id.setting_initialization_scroll, 4);
		viewIdMap.put(R.id.eula_txt_body, 5);
		viewIdMap.put(R.id.eula_container_bottom_bar, 6);
		viewIdMap.put(R.id.eula_txt_disagree, 7);
		viewIdMap.put(R.id.eula_txt_agree, 8);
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
