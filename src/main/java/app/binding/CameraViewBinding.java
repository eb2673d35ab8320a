package app.binding;

import android.view.View;

import app.viewmodel.ShootViewModel;
import jp.co.fenrovex.ic.caca.view.widget.OutlineTextView;
import jp.co.fenrovex.ic.caca.view.widget.ZoomBarView;

/**
 * Base binding for the camera screen. The subclass supplies the layout mapping and setViewModel.
 */
public abstract class CameraViewBinding extends androidx.databinding.ViewDataBinding {

    public ShootViewModel mViewModel;

    public final android.view.View afregion;
    public final android.widget.ImageView dendou;
    public final android.widget.ImageView four;
    public final android.widget.ImageView labo01;
    public final android.widget.ImageView labo02;
    public final androidx.constraintlayout.widget.ConstraintLayout topBarLayout;
    public final android.view.View labo04;
    public final android.widget.FrameLayout mov;
    public final jp.co.fenrovex.ic.caca.view.widget.DetectLiveView mov01;
    public final android.view.View mov02;
    public final android.view.View mov03;
    public final jp.co.fenrovex.ic.caca.view.widget.DetectVideoCandidateView nifyouex;
    public final android.widget.ImageView on;
    public final android.widget.ImageView out;
    public final android.widget.ImageView pc;
    public final android.widget.ImageView pc_od;
    public final android.view.View pc_off;

    public final android.widget.ImageView histogramIcon;
    public final jp.co.fenrovex.ic.caca.view.widget.JoystickView joystickButton;
    public final android.view.View pc_on_top_shadow;
    public final android.view.View pc_on_vtm_shadow;
    public final android.widget.LinearLayout sett;
    public final android.widget.LinearLayout sett01;
    public final android.widget.LinearLayout sett02;
    public final jp.co.fenrovex.ic.caca.view.widget.OutlineTextView settings;
    public final jp.co.fenrovex.ic.caca.view.widget.ZoomBarView settings01;
    public final android.widget.ImageView settings02;
    public final android.widget.ImageView settings03;
    public final androidx.appcompat.widget.AppCompatSeekBar settings04;
    public final android.widget.ImageView settings05;
    public final androidx.appcompat.widget.SwitchCompat settings06;
    public final android.view.View settings07;
    public final android.widget.TextView settings08;
    public final android.view.View settings09;
    public final android.widget.TextView shutter;
    public final android.widget.TextView shutter01;
    public final android.widget.TextView sub;
    public final android.widget.TextView three;
    public final android.widget.TextView two;
    public final jp.co.fenrovex.ic.caca.view.widget.OutlineTextView zoom;
    public final jp.co.fenrovex.ic.caca.view.widget.ZoomBarView zoomBar;

    /**
     * Parameter order must match the subclass's super call; several parameters have the same type,
     * so a swap compiles but puts the wrong view in a field.
     */
    public CameraViewBinding(Object bindingComponent
        , View root
        , android.view.View afregion0, android.widget.ImageView dendou0, android.widget.ImageView four0, android.widget.ImageView labo010
        , android.widget.ImageView labo020, androidx.constraintlayout.widget.ConstraintLayout labo030, android.view.View labo040, android.widget.FrameLayout mov0
        , jp.co.fenrovex.ic.caca.view.widget.DetectLiveView mov010, android.view.View mov020, android.view.View mov030, jp.co.fenrovex.ic.caca.view.widget.DetectVideoCandidateView nifyouex0
        , android.widget.ImageView on0, android.widget.ImageView out0, android.widget.ImageView pc0, android.widget.ImageView pc_od0
        , android.view.View pc_off0
        , android.widget.ImageView pc_on0, jp.co.fenrovex.ic.caca.view.widget.JoystickView portrait
        , android.view.View portraitstevtmized, android.view.View portraitstevtmized01
        , android.widget.LinearLayout sett0, android.widget.LinearLayout sett01
        , android.widget.LinearLayout sett02, jp.co.fenrovex.ic.caca.view.widget.OutlineTextView settings0
        , jp.co.fenrovex.ic.caca.view.widget.ZoomBarView settings010
        , android.widget.ImageView settings020, android.widget.ImageView settings030
        , androidx.appcompat.widget.AppCompatSeekBar settings040, android.widget.ImageView settings050
        , androidx.appcompat.widget.SwitchCompat settings060
        , android.view.View settings070, android.widget.TextView settings080, android.view.View settings090
        , android.widget.TextView shutter020
        , android.widget.TextView shutter010
        , android.widget.TextView sub020
        , android.widget.TextView three020
        , android.widget.TextView two020 , OutlineTextView zoom1, ZoomBarView zoomBar1) {
        // 1 is the number of observable fields this layout registers.
        super(bindingComponent, root, 1);
        this.afregion = afregion0;
        this.dendou = dendou0;
        this.four = four0;
        this.labo01 = labo010;
        this.labo02 = labo020;
        this.topBarLayout = labo030;
        this.labo04 = labo040;
        this.mov = mov0;
        this.mov01 = mov010;
        this.mov02 = mov020;
        this.mov03 = mov030;
        this.nifyouex = nifyouex0;
        this.on = on0;
        this.out = out0;
        this.pc = pc0;
        this.pc_od = pc_od0;
        this.pc_off = pc_off0;
        this.histogramIcon = pc_on0;
        // The parameter named portrait becomes the joystick field.
        this.joystickButton = portrait;
        // Both parameters named portraitstevtmized become the shadow view fields.
        this.pc_on_top_shadow = portraitstevtmized;
        this.pc_on_vtm_shadow = portraitstevtmized01;
        this.sett = sett0;
        this.sett01 = sett01;
        this.sett02 = sett02;
        this.settings = settings0;
        this.settings01 = settings010;
        this.settings02 = settings020;
        this.settings03 = settings030;
        this.settings04 = settings040;
        this.settings05 = settings050;
        this.settings06 = settings060;
        this.settings07 = settings070;
        this.settings08 = settings080;
        this.settings09 = settings090;
        this.shutter = shutter020;
        this.shutter01 = shutter010;
        this.sub = sub020;
        this.three = three020;
        this.two = two020;
        this.zoom = zoom1;
        this.zoomBar = zoomBar1;
    }
    public abstract void setViewModel(ShootViewModel ViewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
