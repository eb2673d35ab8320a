/*
 * Declares the fields of the user photo list binding: eight ImageViews, two ProgressBars, three
 * plain Views, a CircleImageView, a GridRecyclerView, three TextViews, a FrameLayout, a
 * ConstraintLayout and two LinearLayouts. It also declares the UserAlbumViewModel that a subclass
 * stores through setViewModel. The constructor only copies views into final fields and binds
 * nothing itself.
 */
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

public abstract class UserListBinding extends ViewDataBinding {

    public final ImageView imageA;
    public final ImageView imageB;
    public final ImageView imageC;
    public final ImageView imageD;
    public final ImageView imageE;
    /** The user priority button (user_photo_list_btn_user_priority); selected while the user has priority. */
    public final ImageView registerButton;
    public final ImageView imageG;
    public final ImageView imageH;
    public final ProgressBar progressA;
    public final ProgressBar progressB;
    /** The top date check button (user_photo_list_top_date_check_btn), shown in date mode. */
    public final View datePrevButton;
    /** The top date area that ignores taps (user_photo_list_top_date_disable_area), shown in date mode. */
    public final View dateNextButton;
    /**
     * The user registration button (user_photo_list_btn_user_registration); the subclass sets it
     * from its bindings array, as the constructor does not take it.
     */
    public View menuButton;
    public final CircleImageView userAvatar;
    public final GridRecyclerView userListGrid;
    /**
     * Non-final, and the constructor leaves it null until setViewModel is called.
     */
    public UserAlbumViewModel viewModel;
    public final TextView txtA;
    /** The top bar title (user_photo_list_txt_top_title). */
    public final TextView titleText;
    public final TextView txtC;
    public final FrameLayout frameMain;
    public final ConstraintLayout containerMain;
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;

    /**
     * The parameters come in a different order from the field declarations; for example, txtA
     * arrives fourth, between imageC and imageD. Callers must match this order exactly, because
     * many neighbors share a type, and a swap still compiles.
     */
    public UserListBinding(final Object o, final View view, final ImageView imageA,
                           final ImageView imageB, final ImageView imageC, final TextView txtA, final ImageView imageD,
                           final ImageView imageE, final ImageView imageF, final ConstraintLayout containerMain,
                           final LinearLayout layoutA, final LinearLayout layoutB,
                           final GridRecyclerView userListGrid, final ProgressBar progressA,
                           final CircleImageView userAvatar, final FrameLayout frameMain, final ImageView imageG,
                           final ProgressBar progressB, final ImageView imageH, final View viewA,
                           final View viewB, final TextView txtB, final TextView txtC) {
        // The 8 tells ViewDataBinding that this binding observes eight local fields, whose changes
        // reach a subclass through onFieldChange with indexes 0 to 7.
        super(o, view, 8);
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.txtA = txtA;
        this.imageD = imageD;
        this.imageE = imageE;
        // The parameter named imageF is stored as registerButton; no imageF field exists.
        this.registerButton = imageF;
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
        // viewA, viewB and txtB are stored under the names datePrevButton, dateNextButton and
        // titleText, and menuButton is left unset here.
        this.datePrevButton = viewA;
        this.dateNextButton = viewB;
        this.titleText = txtB;
        this.txtC = txtC;
    }

    public abstract void setViewModel(final UserAlbumViewModel viewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
