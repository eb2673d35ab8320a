/*
 * Listens to the user photo list's preview animation and logs each callback for analytics. When
 * the animation ends, it shows the menu if the host activity is a ScreenController. It then drives
 * the album view model for the captured content id: it turns selection mode off, requests the
 * content with arguments 1 and 2 into the tertiary and secondary item LiveData, and sets the reset
 * flag. Finally it restores the view's captured elevation.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import app.viewmodel.UserAlbumViewModel;

import app.camera.event.ScreenController;

public final class UserPhotoListPreviewAnimationListener implements
        Animation.AnimationListener {
    public final String contentId;
    public final float elevation;
    public final View view;
    public final UserPhotoListFragment fragment;

    public UserPhotoListPreviewAnimationListener(UserPhotoListFragment fragment, String contentId, View view, float elevation) {
        this.fragment = fragment;
        this.contentId = contentId;
        this.view = view;
        this.elevation = elevation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Logger.AnalyticsLogger.log(this.fragment, "onAnimationStart-preview", null);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Logger.AnalyticsLogger.log(this.fragment, "onAnimationEnd-preview", null);
        // requireActivity throws IllegalStateException if the animation ends after the fragment
        // has been detached.
        FragmentActivity activity = this.fragment.requireActivity();
        ScreenController screenController = activity instanceof ScreenController ? (ScreenController) activity : null;
        if (screenController != null) {
            screenController.setMenuVisible(true);
        }
        UserAlbumViewModel viewModel = this.fragment.viewModel;
        // The flags are the reverse of the photo-list listener: selection mode is switched off
        // first, and the reset flag is set to true only after both repository requests.
        viewModel.selectionModeData.setValue(Boolean.FALSE);
        viewModel.contentsRepository.getLiveData(this.contentId, 1, viewModel.tertiaryItemData);
        viewModel.contentsRepository.getLiveData(this.contentId, 2, viewModel.secondaryItemData);
        viewModel.resetData.setValue(Boolean.TRUE);
        this.view.setTranslationZ(this.elevation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Logger.AnalyticsLogger.log(this.fragment, "onAnimationRepeat-preview", null);
    }
}
