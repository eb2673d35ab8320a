package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.HomeViewModel;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;

/**
 * The views held here are the ones the Home layout binds or that callers reach directly; the view
 * model is set through setViewModel.
 */
public abstract class HomeBaseBinding extends ViewDataBinding {
    public HomeViewModel mViewmodel;
    public final TextView showAllPhotosButton;
    public final TextView showAllUsersButton;
    public final ConstraintLayout rootLayout;
    public final LinearLayout speechArea;
    public final FrameLayout autoConnectContainer;
    public final ImageView butteryImage;
    public final ImageView characterImage;
    public final View characterPressedView;
    public final ImageView topBarImage;
    public final CircleImageView speechUserImage;
    public final RecyclerView recentPhotosList;
    public final RecyclerView recentUsersList;
    public final SwitchCompat autoConnectSwitch;
    public final TextView recentPhotosCount;
    public final TextView recentPhotosDescription;
    public final TextView speechBubbleText;
    public final TextView titleText;

    public HomeBaseBinding(Object bindingComponent, View root, TextView showAllPhotosButton,
            TextView showAllUsersButton, ConstraintLayout rootLayout,
            LinearLayout speechArea, FrameLayout autoConnectContainer,
            ImageView butteryImage, ImageView characterImage,
            View characterPressedView, ImageView topBarImage,
            CircleImageView speechUserImage, RecyclerView recentPhotosList,
            RecyclerView recentUsersList, SwitchCompat autoConnectSwitch,
            TextView recentPhotosCount, TextView recentPhotosDescription,
            TextView speechBubbleText, TextView titleText) {
        // The 3 is the number of local observable fields, matching the three LiveData slots
        // registered in HomeBinding.onFieldChange.
        super(bindingComponent, root, 3);
        this.showAllPhotosButton = showAllPhotosButton;
        this.showAllUsersButton = showAllUsersButton;
        this.rootLayout = rootLayout;
        this.speechArea = speechArea;
        this.autoConnectContainer = autoConnectContainer;
        this.butteryImage = butteryImage;
        this.characterImage = characterImage;
        this.characterPressedView = characterPressedView;
        this.topBarImage = topBarImage;
        this.speechUserImage = speechUserImage;
        this.recentPhotosList = recentPhotosList;
        this.recentUsersList = recentUsersList;
        this.autoConnectSwitch = autoConnectSwitch;
        this.recentPhotosCount = recentPhotosCount;
        this.recentPhotosDescription = recentPhotosDescription;
        this.speechBubbleText = speechBubbleText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the view model and mark its bit dirty so the next rebind rereads every
     * LiveData from it.
     */
    public abstract void setViewModel(HomeViewModel viewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
