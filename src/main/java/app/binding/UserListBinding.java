package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.UserAlbumViewModel;
import jp.co.fenrovex.ic.caca.view.widget.CircleImageView;
import jp.co.fenrovex.ic.caca.view.widget.GridRecyclerView;

/**
 * Base binding for the user list screen with its view model.
 */
public abstract class UserListBinding extends ViewDataBinding {

    public final ImageView imageA;
    public final ImageView imageB;
    public final ImageView imageC;
    public final ImageView imageD;
    public final ImageView imageE;
    public final ImageView imageF;
    public final ImageView imageG;
    public final ImageView imageH;
    public final ProgressBar progressA;
    public final ProgressBar progressB;
    public final View viewA;
    public final View viewB;
    public final CircleImageView userAvatar;
    public final GridRecyclerView userListGrid;
    /**
     * Not final: setViewModel replaces it after construction.
     */
    public UserAlbumViewModel viewModel;
    public final TextView txtA;
    public final TextView txtB;
    public final TextView txtC;
    public final FrameLayout frameMain;
    public final ConstraintLayout containerMain;
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;

    /**
     * Parameter order is fixed by the subclass call and differs from field declaration order;
     * argument positions must match exactly.
     */
    public UserListBinding(final Object o, final View view, final ImageView imageA,
                           final ImageView imageB, final ImageView imageC, final TextView txtA, final ImageView imageD,
                           final ImageView imageE, final ImageView imageF, final ConstraintLayout containerMain,
                           final LinearLayout layoutA, final LinearLayout layoutB,
                           final GridRecyclerView userListGrid, final ProgressBar progressA,
                           final CircleImageView userAvatar, final FrameLayout frameMain, final ImageView imageG,
                           final ProgressBar progressB, final ImageView imageH, final View viewA,
                           final View viewB, final TextView txtB, final TextView txtC) {
        // Eight observed local fields, so onFieldChange in subclasses can receive indices 0 to 7.
        super(o, view, 8);
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.txtA = txtA;
        this.imageD = imageD;
        this.imageE = imageE;
        this.imageF = imageF;
        this.containerMain = containerMain;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.userListGrid = userListGrid;
        this.progressA = progressA;
        this.userAvatar = userAvatar;
        this.frameMain = frameMain;
        this.imageG = imageG;
        this.progressB = progressB;
        this.imageH = imageH;
        this.viewA = viewA;
        this.viewB = viewB;
        this.txtB = txtB;
        this.txtC = txtC;
    }

    /**
     * Subclasses store the model and request a rebind.
     */
    public abstract void setViewModel(final UserAlbumViewModel viewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
