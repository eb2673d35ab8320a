/*
 * Holds final handles to the main screen's root layout, separator, bottom navigation, progress
 * container, shadow and top inoperable area. A subclass finds these views and passes them in. The
 * handles are fixed at construction, and subclasses must implement updateViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainBaseBinding extends ViewDataBinding 
{
    public final ConstraintLayout rootLayout;

    public final View separatorView;

    public final BottomNavigationView bottomNavView;

    public final FrameLayout progressContainer;

    public final View bottomNavShadow;

    public final View topInoperableArea;

    public MainBaseBinding(Object bindingComponent, View root, 
            ConstraintLayout rootLayout, View separatorView, 
            BottomNavigationView bottomNavView, FrameLayout progressContainer, 
            View bottomNavShadow, View topInoperableArea) 
    {
        // A local field count of zero reserves no observer slots, since nothing in this layout is
        // watched for changes.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.separatorView = separatorView;
        this.bottomNavView = bottomNavView;
        this.progressContainer = progressContainer;
        this.bottomNavShadow = bottomNavShadow;
        this.topInoperableArea = topInoperableArea;
    }

    public abstract void updateViewModel();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
