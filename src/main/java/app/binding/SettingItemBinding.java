/*
 * Binds a settings row whose only bound expression is the icon's visibility. setVisible stores the
 * flag and sets dirty bit 0x1, and invalidateAll sets bit 0x2 for a full refresh. executeBindings
 * then shows the icon or makes it invisible.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import jp.co.fenrovex.ic.caca.R;

public final class SettingItemBinding  extends SettingBindingBase {

    /**
     * Maps the ids of views that have no expressions to slots 2 to 4 of the bindings array; slots
     * 0 and 1 hold the two tagged views cast in the constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.setting_container, 2);
        sViewsWithIds.put(R.id.txt_setting, 3);
        sViewsWithIds.put(R.id.txt_setting_desc, 4);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    public long mDirtyFlags = -1L;

    public SettingItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array; the container at slot 2 is looked up but never
        // passed on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SettingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]);
        // Clearing these tags removes the markers the layout used to locate bound views, and the
        // root then gets this binding under the dataBinding tag so the binding can be found from
        // the view.
        this.settingIcon.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object_, int fieldId) {
        return false;
    }

    @Override
    public final void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            // The bit is set before requestRebind so that the scheduled executeBindings sees 0x1
            // and applies the new flag instead of skipping the icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Visible = this.mVisible;
        int VisibleViewVISIBLEViewINVISIBLE = 0;

        // Example: setVisible(false) leaves 0x1 set, so the icon becomes View.INVISIBLE, which
        // hides it but keeps its space in the row.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= Visible ? 0x8L : 0x4L;
            }
                // read Visible ? View.VISIBLE : View.INVISIBLE
                VisibleViewVISIBLEViewINVISIBLE = (Visible) ? (View.VISIBLE) : (View.INVISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.settingIcon.setVisibility(VisibleViewVISIBLEViewINVISIBLE);
        }
    }
}
