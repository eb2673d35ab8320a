/*
 * Hands its three navigation arguments unchanged to a new FilteredListViewModel on every create
 * call, so the view model's input is fixed when the factory is built.
 */
package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.FilteredListViewModel;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;

/**
 * Builds the FilteredListViewModel of the single-photo screen from its navigation arguments: the
 * list type, the filter of the list it was opened from and, for a person's photos, the user id.
 */
public final class ListViewModelFactory implements ViewModelProvider.Factory {
    public final ContentsListType listType;
    public final FilterMode filter;
    /**
     * Passed through as given, with no check against the list type.
     */
    public final String userId;

    public ListViewModelFactory(ContentsListType listType, FilterMode filter, String userId) {
        this.listType = listType;
        this.filter = filter;
        this.userId = userId;
    }

    /**
     * Only FilteredListViewModel (or a supertype of it) can be requested; any other class fails
     * with IllegalArgumentException.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The test runs from the requested class, so ViewModel.class itself also passes; a
        // subclass of FilteredListViewModel fails because the built object would not be one.
        if (!modelClass.isAssignableFrom(FilteredListViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
        // The check above guarantees the new object is an instance of modelClass, so this cast
        // cannot fail.
        return modelClass.cast(new FilteredListViewModel(listType, filter, userId));
    }
}
