/*
 * Holds the views of a circular item layout (a circle image, a label area with title and count, a
 * background view, normal and pressed images and a LinearLayout kept as balloonView) plus a
 * CircleItemModel field. Concrete subclasses supply setViewModel, and the generic setVariable
 * accepts no variable id.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import model.CircleItemModel;

public abstract class CircleItemBaseBinding extends ViewDataBinding {

    public final android.view.View backgroundView;
    public final jp.co.fenrovex.ic.caca.view.widget.CircleImageView circleImage;
    public final android.widget.LinearLayout labelContainer;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView pressedView;
    public final android.widget.TextView titleView;
    public final android.widget.LinearLayout balloonView;
    public final android.widget.TextView countView;
    public CircleItemModel viewModel;

    public CircleItemBaseBinding(Object _bindingComponent, View _root
        , android.widget.LinearLayout root
        , android.widget.ImageView imageView
        , android.widget.ImageView pressedView
        , jp.co.fenrovex.ic.caca.view.widget.CircleImageView circleImage
        , android.widget.LinearLayout labelContainer
        , android.view.View backgroundView
        , android.widget.TextView titleView
        , android.widget.TextView countView
    ) {
        // The 1 passed up is the number of observable local fields this binding reserves.
        super(_bindingComponent, _root, 1);
        // The parameter named root is stored as balloonView; fields and parameters are paired by
        // position, not by name.
        this.balloonView = root;
        this.imageView = imageView;
        this.pressedView = pressedView;
        this.circleImage = circleImage;
        this.labelContainer = labelContainer;
        this.backgroundView = backgroundView;
        this.titleView = titleView;
        this.countView = countView;
    }

    public abstract void setViewModel(
            CircleItemModel viewModel);

    /**
     * Returning false tells the binding library the id went unhandled, so the model can be set
     * only through setViewModel.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
