/*
 * Abstract data binding for an avatar layout. It holds the root container, an icon, a circular
 * avatar image, a progress bar and the name text, plus a view model slot that setAvatarModel fills
 * in a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;
import model.AvatarViewModel;

public abstract class AvatarBinding extends ViewDataBinding {
    public final CircleImageView avatar;
    public final ImageView icon;
    public final TextView name;
    public final ProgressBar progress;
    public final ConstraintLayout root;
    /**
     * Null until setAvatarModel sets it.
     */
    public AvatarViewModel mViewModel;

    public AvatarBinding(Object obj, View view, ConstraintLayout constraintLayout, ImageView imageView, CircleImageView circleImageView, ProgressBar progressBar, TextView textView) {
        // The 0 is the count of observable local fields, so none are tracked here.
        super(obj, view, 0);
        this.root = constraintLayout;
        this.icon = imageView;
        this.avatar = circleImageView;
        this.progress = progressBar;
        this.name = textView;
    }

    public abstract void setAvatarModel(AvatarViewModel avatarViewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
