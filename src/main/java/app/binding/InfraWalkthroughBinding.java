/*
 * Builds a binding for a layout holding a ViewPager and one text view. mapBindings fills a
 * three-slot array using viewIdMap, and the constructor casts the slots into the base fields. The
 * binding marks itself dirty on creation, and executeBindings only clears the mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import jp.co.fenrovex.ic.caca.R;

public final class InfraWalkthroughBinding extends InfraWalkthroughBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public InfraWalkthroughBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
	}

	private InfraWalkthroughBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// titleText gets slot 2, the view with id walkthrough_infra_btn_use, so that view must be
		// a TextView or a subclass of it such as Button.
		super(bindingComponent, root, (TextView) bindings[2], (ConstraintLayout) bindings[0], (ViewPager) bindings[1]);
		dirtyFlags = -1;
		rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.walkthrough_infra_pager, 1);
		viewIdMap.put(R.id.walkthrough_infra_btn_use, 2);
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
			// Any non-zero value means pending; 2 is set here and cleared by executeBindings.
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
