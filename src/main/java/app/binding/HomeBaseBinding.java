/*
 * Declares the views and the view-model slot of the home screen layout; a concrete binding fills
 * them from its mapped view array and keeps them current. The constructor stores each view
 * argument in a public final field by position, so a subclass must pass the views in exactly that
 * order. Several parameter names do not match the field they fill, so the position, not the name,
 * decides where a view lands. The view model sits in a mutable field that subclasses assign when
 * it is set.
 */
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

public abstract class HomeBaseBinding extends ViewDataBinding {
    /**
     * Assigned by setViewModel in the subclass and null until then; HomeBinding checks for null
     * before reading any LiveData from it.
     */
    public HomeViewModel mViewmodel;
    public final TextView homeBtnContents;
    public final TextView homeBtnUser;
    public final ConstraintLayout rootLayout;
    public final LinearLayout homeLayoutSpeechBubble;
    public final FrameLayout autoConnectContainer;
    public final ImageView homeImgBattery;
    public final ImageView homeImgCharacter;
    public final View homeBtnSetting;
    public final ImageView homeImgContentsThumb;
    public final CircleImageView homeImgUserThumb;
    public final RecyclerView homeListRecommended;
    public final RecyclerView homeListUser;
    public final SwitchCompat homeSwitchAutoShooting;
    public final TextView homeTxtRecommendedTitle;
    public final TextView homeTxtUserTitle;
    public final TextView homeTxtSpeechBubble;
    public final TextView titleText;

    /**
     * The second view argument fills homeBtnContents and the first fills homeBtnUser, and
     * recentPhotosDescription ends up in homeTxtUserTitle, so callers must follow positions, not
     * parameter names.
     */
    public HomeBaseBinding(Object bindingComponent, View root, TextView showAllPhotosButton,
            TextView showAllUsersButton, ConstraintLayout rootLayout,
            LinearLayout speechArea, FrameLayout autoConnectContainer,
            ImageView butteryImage, ImageView characterImage,
            View characterPressedView, ImageView topBarImage,
            CircleImageView speechUserImage, RecyclerView recentPhotosList,
            RecyclerView recentUsersList, SwitchCompat autoConnectSwitch,
            TextView recentPhotosCount, TextView recentPhotosDescription,
            TextView speechBubbleText, TextView titleText) {
        // The third argument is the number of observable fields a subclass may register;
        // HomeBinding uses ids 0, 1 and 2 for its three LiveData sources.
        super(bindingComponent, root, 3);
        this.homeBtnContents = showAllUsersButton;
        this.homeBtnUser = showAllPhotosButton;
        this.rootLayout = rootLayout;
        this.homeLayoutSpeechBubble = speechArea;
        this.autoConnectContainer = autoConnectContainer;
        this.homeImgBattery = butteryImage;
        this.homeImgCharacter = characterImage;
        this.homeBtnSetting = characterPressedView;
        this.homeImgContentsThumb = topBarImage;
        this.homeImgUserThumb = speechUserImage;
        this.homeListRecommended = recentPhotosList;
        this.homeListUser = recentUsersList;
        this.homeSwitchAutoShooting = autoConnectSwitch;
        this.homeTxtRecommendedTitle = recentPhotosCount;
        this.homeTxtUserTitle = recentPhotosDescription;
        this.homeTxtSpeechBubble = speechBubbleText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the model and schedule a rebind so the bound views reflect its data.
     */
    public abstract void setViewModel(HomeViewModel viewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
