/*
 * Abstract binding for a list setting layout with six recycler views, a header container and many
 * text views. It also holds a HomeViewModel2 slot that setViewModel fills in a concrete subclass.
 * The constructor assigns views to fields in an order that differs from their declaration, so
 * callers must follow the parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.HomeViewModel2;

public abstract class ListSettingBinding extends ViewDataBinding {
    public final RecyclerView photoFilterFavoriteList;
    public final ConstraintLayout header;
    public final TextView label;
    public final TextView labelFive;
    public final TextView labelFour;
    public final TextView labelOne;
    public final TextView labelSix;
    public final TextView labelThree;
    public final TextView labelTwo;
    public final RecyclerView photoFilterAllList;
    public final RecyclerView fifthList;
    public final RecyclerView photoFilterRecentPhotosList;
    public final TextView hint;
    public final TextView description;
    public final TextView subtitle;
    public final TextView title;
    public final TextView value;
    public final RecyclerView photoFilterMovieList;
    /**
     * Null until setViewModel sets it.
     */
    public HomeViewModel2 mViewModel;
    public final RecyclerView photoFilterMyselfPhotoList;

    /**
     * Parameters map as follows: textView is title, textView2 description, textView3 subtitle,
     * textView4 label, textView5 value and textView6 hint. recyclerView is the all-filters list,
     * and recyclerView2 through recyclerView6 are the favorite, movie, myself photo, recent photos
     * and fifth lists. textView7 through textView12 become labelOne through labelSix.
     */
    public ListSettingBinding(Object obj, View view, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, ConstraintLayout constraintLayout, RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4, RecyclerView recyclerView5, RecyclerView recyclerView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        // Registers one observable local field.
        super(obj, view, 1);
        this.photoFilterAllList = recyclerView;
        this.label = textView4;
        this.description = textView2;
        this.subtitle = textView3;
        this.title = textView;
        this.value = textView5;
        this.hint = textView6;
        this.header = constraintLayout;
        this.photoFilterFavoriteList = recyclerView2;
        this.photoFilterMovieList = recyclerView3;
        this.photoFilterMyselfPhotoList = recyclerView4;
        this.photoFilterRecentPhotosList = recyclerView5;
        this.fifthList = recyclerView6;
        this.labelOne = textView7;
        this.labelTwo = textView8;
        this.labelThree = textView9;
        this.labelFour = textView10;
        this.labelFive = textView11;
        this.labelSix = textView12;
    }

    public abstract void setViewModel(HomeViewModel2 homeViewModel2);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
