/*
 * Binds a message row to a CircleItemModel, pushing the model's current ContentsItem into the
 * pressed view through BindingAdapters.bindContents. setViewModel and the LiveData change callback
 * set bits in dirtyFlags and request a rebind. executeBindings takes the bits, re-registers the
 * observer on the model's LiveData and reads its value. The constructor hands the mapped slots to
 * CircleItemBaseBinding and ends with invalidateAll, so the first pass refreshes everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapter.BindingAdapters;
import model.CircleItemModel;
import contents.ContentsItem;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;

public final class MessageItemBinding extends CircleItemBaseBinding 
{
    public static final SparseIntArray viewIds = new SparseIntArray();
    static 
    {
        viewIds.put(R.id.message_separator, 2);
        viewIds.put(R.id.message_bubble_container, 3);
        viewIds.put(R.id.message_img_user, 4);
        viewIds.put(R.id.message_txt_bubble, 5);
        viewIds.put(R.id.message_img_seen_circle, 6);
        viewIds.put(R.id.message_txt_date, 7);
    }

    // Bit 0: observed contents, bit 1: view model, bit 2: full rebind
    public long dirtyFlags = -1;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) 
    {
        // Eight slots fit indices 0 through 7; slots 0 and 1 are not listed in viewIds.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        super(bindingComponent, root, (LinearLayout) bindings[3], (ImageView) bindings[6],
            (ImageView) bindings[1], (CircleImageView) bindings[4], (LinearLayout) bindings[0],
            (View) bindings[2], (TextView) bindings[5], (TextView) bindings[7]);
        // Clears the tags mapBindings read on these two views.
        this.pressedView.setTag((Object) null);
        this.labelContainer.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() 
    {
        long dirtyFlags = 0L;
        // Reads and clears the flags in one locked step, so a bit set by another thread after the
        // clear survives for the next pass.
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        androidx.lifecycle.LiveData<ContentsItem> viewModelContents = null;
        ContentsItem viewModelContentsJavaLangObjectNull = null;
        ContentsItem viewModelContents_1 = null;
        CircleItemModel viewModel = this.viewModel;

        // Mask 7 covers bits 0 to 2, so a contents change, a new view model or a full rebind each
        // trigger a reread. For example, invalidateAll leaves dirtyFlags at 4, and 4 & 7 is 4,
        // which is nonzero.
        if ((dirtyFlags & 7l) != 0) 
        { 
            if (viewModel != null) 
            { 
                // read viewModel.contents
                viewModelContents = viewModel.liveData;
            } 
            // Observes the current LiveData under local field 0 and moves the observer off any
            // earlier one; with no model, null is passed and the old observation is dropped.
            updateLiveDataRegistration(0, viewModelContents);
        
            // With no model or no LiveData, the value stays null, and bindContents receives null.
            if (viewModelContents != null) 
            { 
                // read viewModel.contents.getValue()
                viewModelContentsJavaLangObjectNull = viewModelContents.getValue();
            } 
            // read viewModel.contents.getValue() 
            viewModelContents_1 = viewModelContentsJavaLangObjectNull;
        
        }
        if ((dirtyFlags & 7l) != 0) 
        { 
            // Uses the same mask as the read, so the adapter runs only on a pass that refreshed
            // the value.
            BindingAdapters.bindContents(this.pressedView, viewModelContents_1);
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
            // Bit 2 is the full-rebind bit.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        switch (localFieldId) 
        {
            case 0: 
            {
                // Slot 0 is the contents LiveData registered in executeBindings; any other slot
                // returns false and causes no rebind.
                return onChangeViewModelContents((MutableLiveData) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelContents(
        MutableLiveData ViewModelContents, int fieldId) 
    {
        // Only field id 0, a change of the LiveData's value, sets bit 0 and returns true, which
        // has the base class request a rebind.
        if (fieldId == 0) 
        {
            synchronized (this) 
            {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(CircleItemModel ViewModel) 
    {
        // The model is stored before the flag is set, so the pass scheduled below reads the new
        // model.
        this.viewModel = ViewModel;
        synchronized (this) 
        {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
