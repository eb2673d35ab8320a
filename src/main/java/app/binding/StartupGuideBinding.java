/*
 * Binds the startup guide screen through GridBaseBinding. mapBindings places the views into twelve
 * slots, and the private constructor passes nine of them: the guide and disabled-state images, the
 * character image and its container, the list, the progress bar, and the pairing title and
 * description. Nothing is bound to values, so after invalidateAll schedules the first pass,
 * executeBindings only clears dirtyFlags. executeUi is left empty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class StartupGuideBinding extends GridBaseBinding 
{
    /**
     * Slots 1 to 11 by view id; slot 0, not listed, is the root layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static 
    {
        viewIds.put(R.id.startup_guide_img_container, 1);
        viewIds.put(R.id.startup_guide_img, 2);
        viewIds.put(R.id.startup_guide_img_disabled, 3);
        viewIds.put(R.id.startup_hint_container, 4);
        viewIds.put(R.id.startup_txt_pairing_title, 5);
        viewIds.put(R.id.startup_txt_pairing_description, 6);
        viewIds.put(R.id.startup_separator, 7);
        viewIds.put(R.id.startup_list, 8);
        viewIds.put(R.id.startup_progress, 9);
        viewIds.put(R.id.startup_img_character_container, 10);
        viewIds.put(R.id.startup_img_character, 11);
    }

    // Nonzero while a rebind is pending
    public long dirtyFlags = -1;

    public StartupGuideBinding(DataBindingComponent bindingComponent, View root) 
    {
        // Twelve slots fit indices 0 through 11.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private StartupGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // The arguments follow GridBaseBinding's parameter order, with the description (slot 6)
        // before the title (slot 5); reordering them would swap which field gets which text.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[2],
            (View) bindings[3], (ImageView) bindings[11], (FrameLayout) bindings[10],
            (RecyclerView) bindings[8], (ProgressBar) bindings[9], (TextView) bindings[6],
            (TextView) bindings[5]);
        // Clears the tag mapBindings read on the root layout.
        this.rootLayout.setTag((Object) null);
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
            // Bit 1 marks a full rebind; requestRebind schedules the pass that clears it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        return false;
    }

    /**
     * The superclass hook does nothing for this screen.
     */
    @Override
    public final void executeUi() 
    {
    }
}
