/*
 * Binds a setting row whose only bound behavior is showing the icon while selected and hiding it
 * otherwise. setSelected records the value, sets dirty bit 0 and requests a rebind, and
 * invalidateAll sets bit 1. executeBindings snapshots and clears the flags under the lock, then
 * updates the icon's visibility when either bit was set.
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

public final class SettingBinding extends MessageBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Only txt_setting has a slot in this table. Slots 0 and 1, cast below to the LinearLayout
        // and the ImageView, are not filled through it.
        sViewsWithIds.put(R.id.txt_setting, 2);
    }

    public SettingBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private SettingBinding(final DataBindingComponent bindingComponent, final View view,
                            final Object[] array) {
        super(bindingComponent, view, (ImageView) array[1],
                (LinearLayout) array[0], (TextView) array[2]);
        this.dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
        this.iconView.setTag((Object) null);
        this.bubbleContainer.setTag((Object) null);
        view.setTag(R.id.dataBinding, (Object) this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean selected = (this.selected);
        // Bits 0 and 1 are the two reasons to recompute visibility. Example: right after
        // construction the flags are 2, so the mask gives 2, and if selected is false the icon
        // gets 4 (View.INVISIBLE). After setSelected(true) the flags are 1 and the icon gets 0
        // (View.VISIBLE).
        long selectedDirty = 0x3L & dirtyFlags;
        int visibility = 0;
        if (selectedDirty != 0L) {
            if (selectedDirty != 0L) {
                if (selected) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (!selected) {
                visibility = 4;
            }
        }
        // Same result as the test above, since the bits ORed in only touch bits 2 and 3 of the
        // local copy.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.iconView.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int bindingLocalModelIndex, Object referrer, int type) {
        return false;
    }

    @Override
    public final void setSelected(final boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1 and then requests the rebind that applies the new
        // visibility.
        super.notifyPropertyChanged(1);
        super.requestRebind();
    }
}
