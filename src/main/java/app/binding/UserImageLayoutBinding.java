/*
 * Holds the views of a user image layout (a round image, a progress bar, an icon, a label and a
 * root) plus a CameraInfo view model that subclasses set through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import model.CameraInfo;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;

public abstract class UserImageLayoutBinding extends ViewDataBinding {
    /**
     * The field is public and not final so that a subclass's setViewModel can store the model; it
     * is null until something assigns it.
     */
    public CameraInfo mViewModel;

    public final CircleImageView userImage;

    public final ProgressBar progressBar;

    public final ImageView icon;

    public final TextView label;

    public final ConstraintLayout root;

    public UserImageLayoutBinding(Object obj, View view, ImageView imageView, CircleImageView circleImageView, ProgressBar progressBar, TextView textView, ConstraintLayout root) {
        // Zero observable slots are declared, so the base observes no data.
        super(obj, view, 0);
        this.icon = imageView;
        this.userImage = circleImageView;
        this.progressBar = progressBar;
        this.label = textView;
        this.root = root;
    }

    public abstract void setViewModel(CameraInfo cameraInfo);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
