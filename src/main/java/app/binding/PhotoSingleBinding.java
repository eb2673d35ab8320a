/*
 * Binds the single-photo screen to a PhotoSingleViewModel held as clickHandler. Three of its
 * LiveData fields drive the title text, the date text and the favorite button's enabled state.
 * setClickHandler and the three change callbacks set bits in dirtyFlags and request a rebind.
 * executeBindings snapshots the bits and handles each LiveData whose own bit, the handler bit or
 * the full-rebind bit is set: it re-registers the observer, reads the value and applies it. Local
 * slot 0 is titleText, 1 is selectEnabled and 2 is dateText, and onFieldChange dispatches by that
 * slot.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import adapter.BindingAdapters;
import app.viewmodel.PhotoSingleViewModel;
import jp.co.fenrovex.ic.caca.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PhotoSingleBinding extends PhotoListLayoutBinding 
{
    /**
     * Slots 4 to 15 by view id; slots 0 to 3 are not listed here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static 
    {
        viewIds.put(R.id.photo_single_container_top_bar, 4);
        viewIds.put(R.id.main_bottom_nav_shadow, 5);
        viewIds.put(R.id.photo_single_btn_top_bar_up_icon, 6);
        viewIds.put(R.id.photo_single_container_top_title, 7);
        viewIds.put(R.id.photo_single_right_view, 8);
        viewIds.put(R.id.photo_single_status_view, 9);
        viewIds.put(R.id.photo_single_preview_view_pager_container, 10);
        viewIds.put(R.id.photo_single_image_progress, 11);
        viewIds.put(R.id.photo_single_bottom_nav_shadow, 12);
        viewIds.put(R.id.photo_single_container_bottom_bar, 13);
        viewIds.put(R.id.photo_single_btn_download_icon, 14);
        viewIds.put(R.id.photo_single_btn_delete_icon, 15);
    }

    // Bits 0-2: observed LiveData fields, bit 3: view model, bit 5: full rebind
    public long dirtyFlags = -1;

    public PhotoSingleBinding(DataBindingComponent bindingComponent, View root) 
    {
        // Sixteen slots fit indices 0 through 15.
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIds));
    }

    private PhotoSingleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) 
    {
        // The slot order must match the superclass constructor's parameters, since a wrong index
        // either fails its cast or binds the wrong view.
        super(bindingComponent, root, (View) bindings[5], (View) bindings[12], (ImageView) bindings[15],
            (ImageView) bindings[14], (ImageView) bindings[3], (ImageView) bindings[6],
            (ConstraintLayout) bindings[0], (LinearLayout) bindings[13], (View) bindings[4],
            (LinearLayout) bindings[7], (ProgressBar) bindings[11], (FrameLayout) bindings[10],
            (View) bindings[8], (View) bindings[9], (TextView) bindings[2], (TextView) bindings[1]);
        // Clears the tags mapBindings read on these four views.
        this.photoSingleBtnFavorite.setTag((Object) null);
        this.photoSingleContainer.setTag((Object) null);
        this.topTitle.setTag((Object) null);
        this.dateLabel.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() 
    {
        long dirtyFlags = 0L;
        // Snapshot and clear happen together under the lock, so a change arriving during the pass
        // sets bits for the next one.
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        java.lang.String clickHandlerTitleText = null;
        java.lang.Boolean clickHandlerSelectEnabled = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> clickHandlerSelectEnabled_1 = null;
        java.lang.Boolean clickHandlerSelectEnabledJavaLangObjectNull = null;
        // Read once into a local, so the whole pass works with one handler even if setClickHandler
        // runs meanwhile.
        PhotoSingleViewModel clickHandler = this.clickHandler;
        java.lang.String clickHandlerTitleTextJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.String> clickHandlerTitleText_1 = null;
        java.lang.String clickHandlerDateText = null;
        java.lang.String clickHandlerDateTextJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.lang.String> clickHandlerDateText_1 = null;

        // 47 is bits 0, 1, 2, 3 and 5, the union of the three masks below; if none of them is set,
        // nothing is read or applied.
        if ((dirtyFlags & 47l) != 0) 
        { 
            // 41 is bits 0, 3 and 5: the title LiveData, a new handler or a full rebind. A
            // date-only change sets dirtyFlags to 4, and 4 & 41 is 0, so the title is skipped.
            if ((dirtyFlags & 41l) != 0) 
            { 
                if (clickHandler != null) 
                { 
                    // read clickHandler.titleText
                    clickHandlerTitleText_1 = clickHandler.titleText;
                } 
                // Slot 0 is the id onFieldChange maps back to the title callback; passing the
                // current LiveData moves the observer off the old one.
                updateLiveDataRegistration(0, clickHandlerTitleText_1);
            
                // With no handler or no LiveData, the title stays null, and setText receives null.
                if (clickHandlerTitleText_1 != null) 
                { 
                    // read clickHandler.titleText.getValue()
                    clickHandlerTitleTextJavaLangObjectNull = clickHandlerTitleText_1.getValue();
                } 
                // read clickHandler.titleText.getValue() 
                clickHandlerTitleText = clickHandlerTitleTextJavaLangObjectNull;
        
            } 
            // 42 is bits 1, 3 and 5. A selectEnabled change alone gives 2 & 42 = 2, so only this
            // branch and the button update run.
            if ((dirtyFlags & 42l) != 0) 
            { 
                if (clickHandler != null) 
                { 
                    // read clickHandler.selectEnabled
                    clickHandlerSelectEnabled_1 = clickHandler.selectEnabled;
                } 
                // Slot 1 routes later selectEnabled changes to onChangeClickHandlerSelectEnabled.
                updateLiveDataRegistration(1, clickHandlerSelectEnabled_1);
            
                if (clickHandlerSelectEnabled_1 != null) 
                { 
                    // read clickHandler.selectEnabled.getValue()
                    clickHandlerSelectEnabledJavaLangObjectNull = clickHandlerSelectEnabled_1.getValue();
                } 
                // read clickHandler.selectEnabled.getValue() 
                clickHandlerSelectEnabled = clickHandlerSelectEnabledJavaLangObjectNull;
        
            } 
            // 44 is bits 2, 3 and 5. setClickHandler sets bit 3 (value 8), which passes all three
            // masks, so every view is refreshed.
            if ((dirtyFlags & 44l) != 0) 
            { 
                if (clickHandler != null) 
                { 
                    // read clickHandler.dateText
                    clickHandlerDateText_1 = clickHandler.dateText;
                } 
                // Slot 2 routes later dateText changes to onChangeClickHandlerDateText.
                updateLiveDataRegistration(2, clickHandlerDateText_1);
            
                if (clickHandlerDateText_1 != null) 
                { 
                    // read clickHandler.dateText.getValue()
                    clickHandlerDateTextJavaLangObjectNull = clickHandlerDateText_1.getValue();
                } 
                // read clickHandler.dateText.getValue() 
                clickHandlerDateText = clickHandlerDateTextJavaLangObjectNull;
        
            } 
        
        }
        if ((dirtyFlags & 42l) != 0) 
        { 
            // The Boolean can be null when there is no handler or no value; bindEnabled receives
            // it as is.
            BindingAdapters.bindEnabled(this.photoSingleBtnFavorite, clickHandlerSelectEnabled);
        
        }
        if ((dirtyFlags & 41l) != 0) 
        { 
            // Applied under the same mask as its read, so a view changes only on a pass that
            // reread its value.
            TextViewBindingAdapter.setText(this.topTitle, clickHandlerTitleText);
        
        }
        if ((dirtyFlags & 44l) != 0) 
        { 
            TextViewBindingAdapter.setText(this.dateLabel, clickHandlerDateText);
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
            // Bit 5 (value 32) is in every mask, so the first pass after construction reads and
            // applies all three values.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) 
    {
        // Each case matches the slot given to updateLiveDataRegistration; any other slot returns
        // false, and no rebind follows.
        switch (localFieldId) 
        {
            case 2: 
            {
                return onChangeClickHandlerDateText((MutableLiveData) object, fieldId);
            }
            case 1: 
            {
                return onChangeClickHandlerSelectEnabled((MutableLiveData) object, fieldId);
            }
            case 0: 
            {
                return onChangeClickHandlerTitleText((MutableLiveData) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeClickHandlerTitleText(
        MutableLiveData ClickHandlerTitleText, int fieldId) 
    {
        // Only field id 0, a change of the LiveData's value, counts; returning true lets the base
        // class request the rebind that refreshes the title.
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
    private boolean onChangeClickHandlerSelectEnabled(
        MutableLiveData ClickHandlerSelectEnabled, int fieldId) 
    {
        if (fieldId == 0) 
        {
            synchronized (this) 
            {
                // Bit 1 selects the favorite button branch.
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClickHandlerDateText(
        MutableLiveData ClickHandlerDateText, int fieldId) 
    {
        if (fieldId == 0) 
        {
            synchronized (this) 
            {
                // Bit 2 selects the date label branch.
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setClickHandler(PhotoSingleViewModel ClickHandler) 
    {
        // Stored first, so the pass scheduled below reads the new handler.
        this.clickHandler = ClickHandler;
        synchronized (this) 
        {
            // Bit 3 is in every mask, so the next pass re-registers and rereads all three LiveData
            // fields of the new handler.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void executeUi() 
    {
    }
}
