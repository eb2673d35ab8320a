/*
 * Binds the network channel settings screen, whose layout gets no bound values. mapBindings sorts
 * the views into seven slots, the private constructor keeps three of them as
 * NetworkChannelBaseBinding fields, and invalidateAll schedules a rebind. executeBindings only
 * takes and clears dirtyFlags under the lock, so hasPendingBindings turns false after the first
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.fenrovex.ic.caca.R;

public final class NetworkChannelBinding extends NetworkChannelBaseBinding 
{
    /**
     * Slot numbers for each view id; the root container takes slot 0, which is not listed.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static 
    {
        viewIds.put(R.id.setting_network_channel_container_top_bar, 1);
        viewIds.put(R.id.main_bottom_nav_shadow, 2);
        viewIds.put(R.id.setting_network_channel_btn_top_bar_up_icon, 3);
        viewIds.put(R.id.setting_network_channel_txt_top_title, 4);
        viewIds.put(R.id.setting_network_channel_right_view, 5);
        viewIds.put(R.id.setting_network_channel_list, 6);
    }

    // Nonzero while a rebind is pending
    public long dirtyFlags = -1;

    public NetworkChannelBinding(DataBindingComponent bindingComponent, View root) 
    {
        // Seven slots fit indices 0 through 6, enough for the highest viewIds entry.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private NetworkChannelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // Slots 3, 0 and 6 become the back button, the container and the channel list; the top
        // bar, title and other mapped views get no field.
        super(bindingComponent, root, (ImageView) bindings[3], (ConstraintLayout) bindings[0],
            (RecyclerView) bindings[6]);
        // Clears the tag mapBindings read on the root container.
        this.container.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() 
    {
        long dirtyFlags = 0L;
        // Snapshot and clear happen together under the lock, so a bit set after the clear is kept
        // for the next pass.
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
            // Bit 1 marks a full rebind; requestRebind then schedules executeBindings.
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
