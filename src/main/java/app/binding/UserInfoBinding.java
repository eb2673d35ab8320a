/*
 * Gives screen code typed references to the views of an account info layout, and a public slot for
 * a UserInfoViewModel. The constructor copies eleven view arguments into final fields by position,
 * and the base class has no observed local fields. setVariable refuses every id, so a model can be
 * attached only through the subclass's setViewModel.
 */
package app.binding;

import android.view.View;

import app.viewmodel.UserInfoViewModel;

public abstract class UserInfoBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not assigned here, so it stays null until a subclass or a caller stores a model.
     */
    public UserInfoViewModel mViewModel;

    public final android.widget.ImageView accountIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout acountPrioritySetInfoInfoContainer;
    public final android.widget.LinearLayout acountPrioritySetInfoCountContainer;
    public final android.widget.LinearLayout acountPrioritySetInfoLeftContainer;
    /**
     * accountPriority is filled from the argument accountIcon2, not from an argument with a
     * matching name; accountIcon gets accountIcon1.
     */
    public final android.widget.ImageView accountPriority;
    /**
     * The photo uses the app's CircleImageView widget, whose behaviour is defined in that widget's
     * own class.
     */
    public final jp.co.fenrovex.ic.caca.view.widget.CircleImageView accountImgPhoto;
    public final android.widget.TextView acountPrioritySetInfoTxtName;
    public final android.widget.TextView acountPrioritySetInfoTxtId;
    public final android.widget.TextView acountPrioritySetInfoTxtCount;
    public final android.widget.TextView acountPrioritySetInfotimestampTxtDate;
    public final android.widget.TextView acountPrioritySetInfotxtPriority;

    /**
     * ImageView arguments come first and fifth, and five TextViews close the list, so swapping two
     * arguments of the same type compiles but binds the wrong view.
     */
    public UserInfoBinding(Object bindingComponent
        , View root
        , android.widget.ImageView accountIcon1
        , androidx.constraintlayout.widget.ConstraintLayout acountPrioritySetInfoInfoContainer0
        , android.widget.LinearLayout acountPrioritySetInfoCount
        , android.widget.LinearLayout acountPrioritySetInfoLeftContainer0
        , android.widget.ImageView accountIcon2
        , jp.co.fenrovex.ic.caca.view.widget.CircleImageView accountImgPhoto0
        , android.widget.TextView acountPrioritySetInfoTxtName0
        , android.widget.TextView acountPrioritySetInfoTxtId0
        , android.widget.TextView acountPrioritySetInfoTxtCount0
        , android.widget.TextView acountPrioritySetInfotimestampTxtDate0
        , android.widget.TextView acountPrioritySetInfotxtPriority0) {
        super(bindingComponent, root, 0);
        this.accountIcon = accountIcon1;
        this.acountPrioritySetInfoInfoContainer = acountPrioritySetInfoInfoContainer0;
        // The count container takes the argument named acountPrioritySetInfoCount, without the
        // Container suffix.
        this.acountPrioritySetInfoCountContainer = acountPrioritySetInfoCount;
        this.acountPrioritySetInfoLeftContainer = acountPrioritySetInfoLeftContainer0;
        this.accountPriority = accountIcon2;
        this.accountImgPhoto = accountImgPhoto0;
        this.acountPrioritySetInfoTxtName = acountPrioritySetInfoTxtName0;
        this.acountPrioritySetInfoTxtId = acountPrioritySetInfoTxtId0;
        this.acountPrioritySetInfoTxtCount = acountPrioritySetInfoTxtCount0;
        this.acountPrioritySetInfotimestampTxtDate = acountPrioritySetInfotimestampTxtDate0;
        this.acountPrioritySetInfotxtPriority = acountPrioritySetInfotxtPriority0;
    }
    public abstract void setViewModel(UserInfoViewModel ViewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
