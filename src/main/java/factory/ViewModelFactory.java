/*
 * Chooses the view model first by which constructor was used, then by kind, then, for user ids, by
 * the requested class. The choice is made before the requested class is checked, so the check runs
 * against an object that is already built. A non-null list type wins over everything else.
 */
package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ContentsDetailViewModel;
import app.viewmodel.ContentsDetailViewModel2;
import app.viewmodel.ContentsListViewModel2;
import app.viewmodel.UserAlbumViewModel;
import app.viewmodel.UserContentsViewModel;
import app.viewmodel.UserInfoViewModel;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;

/**
 * Builds the view models that take one constructor argument: the list type for the contents list,
 * or an id whose kind says what it names (0: a content for ContentsDetailViewModel, 1: a user for
 * UserInfoViewModel, UserAlbumViewModel or UserContentsViewModel, 2: a content for ContentsDetailViewModel2).
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final String id;
    public final int kind;
    public final ContentsListType listType;

    public ViewModelFactory(String id, int kind) {
        this.id = id;
        this.kind = kind;
        // listType stays null so that create falls through to the kind branches.
        this.listType = null;
    }

    public ViewModelFactory(ContentsListType listType) {
        this.id = null;
        // kind -1 is never read while listType is non-null; a null listType passed here would
        // instead reach the last branch with a null id.
        this.kind = -1;
        this.listType = listType;
    }

    /**
     * The requested class must be the one the factory's argument is for; any other class fails
     * with IllegalArgumentException.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ViewModel viewModel;
        if (listType != null) {
            viewModel = new ContentsListViewModel2(listType);
        } else if (kind == 0) {
            viewModel = new ContentsDetailViewModel(id);
        } else if (kind == 1) {
            // Both user screens are keyed by the user id; the requested class picks which one.
            if (modelClass.isAssignableFrom(UserAlbumViewModel.class)) {
                viewModel = new UserAlbumViewModel(id);
            } else if (modelClass.isAssignableFrom(UserContentsViewModel.class)) {
                viewModel = new UserContentsViewModel(id);
            } else {
                // Any other requested class gets UserInfoViewModel; a class that is none of the
                // three then fails the instance check below.
                viewModel = new UserInfoViewModel(id);
            }
        } else {
            // Every kind other than 0 and 1, negative ones included, ends here.
            viewModel = new ContentsDetailViewModel2(id);
        }
        // Example: kind 0 with UserInfoViewModel.class builds a ContentsDetailViewModel, fails
        // this test and throws, and the built object is dropped.
        if (!modelClass.isInstance(viewModel)) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
        return modelClass.cast(viewModel);
    }
}
