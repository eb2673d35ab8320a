/*
 * Holds a back icon, a root container and a list for a list-style layout;
 * CameraAspectSettingBinding fills these from its mapped views and binds no data.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final ConstraintLayout rootLayout;
    public final RecyclerView settingList;

    public RecyclerLayoutBinding(Object obj, View view, ImageView imageView, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        // The third argument declares zero observable slots, so no LiveData or observable field is
        // tracked here.
        super(obj, view, 0);
        this.backIcon = imageView;
        this.rootLayout = constraintLayout;
        this.settingList = recyclerView;
    }

    public abstract void setVariables();

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
