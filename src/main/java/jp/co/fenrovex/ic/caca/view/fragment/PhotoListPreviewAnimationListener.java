/*
 * Listens to the photo list's preview animation and logs each callback as an analytics event. When
 * the animation ends, it shows the menu if the host activity is a ScreenController. It then
 * updates the fragment's list view model for the captured content id: it clears the reset flag,
 * asks the repository for the content with arguments 1 and 2 into the tertiary and secondary item
 * LiveData, and turns selection mode on. The view's elevation, captured at construction, is
 * restored last.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import app.viewmodel.ContentsListViewModel2;

import app.camera.event.ScreenController;

public final class PhotoListPreviewAnimationListener implements
        Animation.AnimationListener {
    public final String contentId;
    public final float elevation;
    public final View view;
    public final PhotoListFragment fragment;

    public PhotoListPreviewAnimationListener(PhotoListFragment fragment, String contentId, View view, float elevation) {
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
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the animation ends.
        FragmentActivity activity = this.fragment.requireActivity();
        ScreenController screenController = activity instanceof ScreenController ? (ScreenController) activity : null;
        if (screenController != null) {
            screenController.setMenuVisible(true);
        }
        ContentsListViewModel2 viewModel = this.fragment.viewModel;
        viewModel.resetData.setValue(Boolean.FALSE);
        viewModel.contentsRepository.getLiveData(this.contentId, 1, viewModel.tertiaryItemData);
        viewModel.contentsRepository.getLiveData(this.contentId, 2, viewModel.secondaryItemData);
        viewModel.selectionModeData.setValue(Boolean.TRUE);
        // Runs only after the view-model updates, putting the view back at the Z translation
        // passed to the constructor.
        this.view.setTranslationZ(this.elevation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Logger.AnalyticsLogger.log(this.fragment, "onAnimationRepeat-preview", null);
    }
}
