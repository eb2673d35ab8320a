/*
 * Builds the binding for a layout with a ViewPager, four indicator images and two text views.
 * mapBindings fills a nine-slot array from viewIdMap, and the constructor passes eight slots to
 * WalkthroughPagerBaseBinding; the indicator container at slot 2 is only cast, not kept. Creation
 * marks the binding dirty and executeBindings clears that mark.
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
import androidx.viewpager.widget.ViewPager;

import jp.co.fenrovex.ic.caca.R;

public final class WalkthroughBinding extends WalkthroughPagerBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public WalkthroughBinding(final DataBindingComponent bindingComponent, final View root) {
		// Nine slots cover the root at 0 and indices 1 to 8.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
	}

	private WalkthroughBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Positional base arguments: slots 7 and 8 as texts, slot 0 as the root, slots 3 to 6 as
		// the four indicator images in order, then slot 1 as the pager.
		super(bindingComponent, root, (TextView) bindings[7], (TextView) bindings[8], (ConstraintLayout) bindings[0],
				(ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6],
				(ViewPager) bindings[1]);
		final LinearLayout indicatorLayout = (LinearLayout) bindings[2];
		dirtyFlags = -1;
		this.rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.walkthrough_pager, 1);
		viewIdMap.put(R.id.walkthrough_indicator, 2);
		viewIdMap.put(R.id.walkthrough_indicator1, 3);
		viewIdMap.put(R.id.walkthrough_indicator2, 4);
		viewIdMap.put(R.id.walkthrough_indicator3, 5);
		viewIdMap.put(R.id.walkthrough_indicator4, 6);
		viewIdMap.put(R.id.walkthrough_btn_skip, 7);
		viewIdMap.put(R.id.walkthrough_btn_use, 8);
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
			// A non-zero flag makes hasPendingBindings true until executeBindings resets it.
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
