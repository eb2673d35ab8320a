/*
 * Declares final handles to the network channel screen's back button, root container and channel
 * list for a subclass that finds them in the view tree. Subclasses must implement updateViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NetworkChannelBaseBinding extends ViewDataBinding 
{
    public final ImageView backButton;

    public final ConstraintLayout container;

    public final RecyclerView channelList;

    public NetworkChannelBaseBinding(Object bindingComponent, View root, 
            ImageView backButton, ConstraintLayout container, 
            RecyclerView channelList) 
    {
        // Zero local fields means this binding observes nothing, so no LiveData can mark it dirty.
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.container = container;
        this.channelList = channelList;
    }

    public abstract void updateViewModel();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
