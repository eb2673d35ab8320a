package app.ui.callback;

import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;
import app.viewmodel.PhotoSingleViewModel;

/**
 * Forwards single taps on a zoomable image widget to the owner fragment's shared view model by
 * calling onImageTapped. If that model is null at tap time, the tap is ignored.
 */
public final class ScaleListenerAdapter implements WidgetScaleImageView.OnSingleTapListener {

    public final SingleImageFragment owner;

    public ScaleListenerAdapter(SingleImageFragment owner) {
        this.owner = owner;
    }

    @Override // jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView.OnSingleTapListener
    public final void onSingleTap() {
        PhotoSingleViewModel sharedViewModel;
        sharedViewModel = this.owner.sharedViewModel;
        if (sharedViewModel != null) {
            sharedViewModel.onImageTapped();
        }
    }
}
