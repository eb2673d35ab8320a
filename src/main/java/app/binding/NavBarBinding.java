/*
 * Abstract base that holds the root ConstraintLayout, a divider view and a bottom navigation bar
 * of a layout with no bindable variables; subclasses add the dirty-flag logic and executeUi.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NavBarBinding extends ViewDataBinding {

    public final android.view.View divider;
    public final com.google.android.material.bottomnavigation.BottomNavigationView launchBottomNavView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public NavBarBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.view.View divider
        , com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation
    ) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.divider = divider;
        // The bottomNavigation argument is stored as launchBottomNavView; the 0 passed above means
        // no observable local fields.
        this.launchBottomNavView = bottomNavigation;
    }

    public abstract void executeUi();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
