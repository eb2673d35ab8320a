/*
 * Binds the main screen layout, whose executeBindings applies no values, so the work is finding
 * views and tracking a pending-rebind flag. The public constructor has mapBindings walk the view
 * tree into a slot array, and the private one casts those slots into MainBaseBinding's fields.
 * Then invalidateAll marks the binding dirty and asks for a rebind, which executeBindings answers
 * by clearing dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.fenrovex.ic.caca.R;

public final class MainBinding extends MainBaseBinding 
{
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is not listed and
     * holds the root layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static 
    {
        viewIds.put(R.id.main_bottom_nav_shadow, 1);
        viewIds.put(R.id.main_container_bottom_nav_view, 2);
        viewIds.put(R.id.main_bottom_nav_view, 3);
        viewIds.put(R.id.main_container_progress, 4);
        viewIds.put(R.id.main_progress, 5);
        viewIds.put(R.id.main_inoperable_area_top_bar, 6);
        viewIds.put(R.id.main_inoperable_area_bottom_nav_view, 7);
    }

    // Nonzero while a rebind is pending
    public long dirtyFlags = -1;

    public MainBinding(DataBindingComponent bindingComponent, View root) 
    {
        // Eight slots cover indices 0 through 7, the highest in viewIds; this count must grow if a
        // higher slot is added.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    /**
     * The slot indices must agree with viewIds. Slot 7, the bottom nav's inoperable area, is held
     * as bottomNavShadow, slot 6 as the top area and slot 1, the shadow line, as separatorView.
     */
    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (View) bindings[1],
            (BottomNavigationView) bindings[3], (FrameLayout) bindings[4], (View) bindings[7],
            (View) bindings[6]);
        // Clears the tag mapBindings read on the root layout.
        this.rootLayout.setTag((Object) null);
        // Stores this binding on the root view under the dataBinding key, so it can be fetched
        // from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() 
    {
        long dirtyFlags = 0L;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() 
    {
        synchronized (this) 
        {
            if (dirtyFlags != 0) 
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() 
    {
        synchronized (this) 
        {
            // Bit 1 marks a full rebind and replaces the initial -1, so hasPendingBindings returns
            // true until executeBindings clears it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        return false;
    }

    @Override
    public final void updateViewModel() 
    {
    }
}
