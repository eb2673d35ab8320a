/*
 * Abstract binding base for an image cell with a progress bar. It holds the image, the top and
 * bottom overlays, the progress bar, the root FrameLayout and a ThumbnailModel field of the same
 * type that the abstract setProgressState takes. The 0 passed to ViewDataBinding means no
 * observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import model.ThumbnailModel;

public abstract class ProgressImageBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final View topOverlay;

    public final View bottomOverlay;

    public final ProgressBar progressBar;

    public final FrameLayout frameRoot;

    public ThumbnailModel progressState;

    public ProgressImageBinding(Object component, View view, ImageView imageView, View topOverlay, View bottomOverlay, ProgressBar progressBar, FrameLayout frameRoot) {
        super(component, view, 0);
        this.imageView = imageView;
        this.topOverlay = topOverlay;
        this.bottomOverlay = bottomOverlay;
        this.progressBar = progressBar;
        this.frameRoot = frameRoot;
    }

    public abstract void setProgressState(ThumbnailModel progressState);

    /**
     * Returning false means setting by id always fails, so setProgressState is the typed entry.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
