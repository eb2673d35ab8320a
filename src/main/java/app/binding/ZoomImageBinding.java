/*
 * Abstract binding for a zoomable image layout. It keeps a preview image, a container, a scale
 * image view, an overlay, a progress bar and a close icon, plus a ContentsDetailViewModel slot
 * that setZoomModel fills in a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetScaleImageView;
import app.viewmodel.ContentsDetailViewModel;

public abstract class ZoomImageBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView closeIcon;
    public final View overlay;
    public final ProgressBar progress;
    public final ImageView previewImage;
    public final WidgetScaleImageView scaleImage;
    /**
     * Null until setZoomModel sets it.
     */
    public ContentsDetailViewModel mViewModel;

    public ZoomImageBinding(Object obj, View view, ImageView imageView, FrameLayout frameLayout, WidgetScaleImageView widgetScaleImageView, View view2, ProgressBar progressBar, ImageView imageView2) {
        // Registers three observable local fields.
        super(obj, view, 3);
        this.previewImage = imageView;
        this.container = frameLayout;
        this.scaleImage = widgetScaleImageView;
        this.overlay = view2;
        this.progress = progressBar;
        this.closeIcon = imageView2;
    }

    public abstract void setZoomModel(ContentsDetailViewModel contentsDetailViewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
