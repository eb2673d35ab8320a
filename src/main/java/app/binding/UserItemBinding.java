/*
 * Builds the binding for a layout whose root is a LinearLayout. mapBindings fills a seven-slot
 * array from viewIdMap, and the constructor passes four slots to PriorityRowBaseBinding and casts
 * the rest locally. Its dirty flag is set on creation and cleared by executeBindings, the only
 * state it keeps.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;

public final class UserItemBinding extends PriorityRowBaseBinding {
	public static final SparseIntArray viewIdMap;
	public long dirtyFlags;

	public UserItemBinding(final DataBindingComponent bindingComponent, final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
	}

	private UserItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
		// Base arguments in order: slot 1 as an ImageView, slot 3 which must be a CircleImageView,
		// slot 5 as a TextView and slot 0, the root, as a LinearLayout.
		super(bindingComponent, root, (ImageView) bindings[1], (CircleImageView) bindings[3],
				(TextView) bindings[5], (LinearLayout) bindings[0]);
		final ImageView imgEdit = (ImageView) bindings[6];
		final FrameLayout imgUserContainer = (FrameLayout) bindings[2];
		final View imgUserFilter = (View) bindings[4];
		dirtyFlags = -1;
		this.rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.img_priority, 1);
		viewIdMap.put(R.id.img_user_container, 2);
		viewIdMap.put(R.id.img_user, 3);
		viewIdMap.put(R.id.img_user_filter, 4);
		viewIdMap.put(R.id.txt_user_name, 5);
		viewIdMap.put(R.id.img_edit, 6);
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
			// Set to 1 here; the shown code only tests for non-zero, so this marks the binding
			// pending just as 2 would.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		return false;
	}
}
