/*
 * Builds the binding for a layout whose root LinearLayout holds two texts and an image.
 * mapBindings fills a four-slot array from viewIdMap; only the root is passed to the base, and the
 * other slots are cast locally. Creation marks the binding dirty and executeBindings clears the
 * mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;

public final class WalkthroughTextBinding extends WalkthroughTextBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public WalkthroughTextBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
	}

	private WalkthroughTextBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		super(bindingComponent, root, (LinearLayout) bindings[0]);
		// Slots 1 to 3 are not stored, but slot 2 must be an ImageView and slots 1 and 3
		// TextViews, or the casts throw.
		final TextView bottomDescription = (TextView) bindings[3];
		final ImageView infraImage = (ImageView) bindings[2];
		final TextView topDescription = (TextView) bindings[1];
		dirtyFlags = -1;
		contentLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.walkthrough_top_description, 1);
		viewIdMap.put(R.id.walkthrough_infra_image, 2);
		viewIdMap.put(R.id.walkthrough_bottom_description, 3);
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
			// Set to 1 rather than 2; only non-zero is tested, so pending is reported the same
			// way.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}
}
