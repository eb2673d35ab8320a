package app.binding;

import android.view.View;

import app.viewmodel.CameraSettingsViewModel;

/**
 * Base binding for the camera settings screen, which holds twelve included priority-row bindings.
 */
public abstract class CameraSettingsBinding extends androidx.databinding.ViewDataBinding {

    public CameraSettingsViewModel mViewModel;

    public final androidx.constraintlayout.widget.ConstraintLayout cameraSetteings;
    public final android.widget.FrameLayout frame02;
    public final android.widget.FrameLayout frame03;
    public final android.widget.LinearLayout frameLayout;
    public final android.widget.FrameLayout img01;
    public final android.widget.FrameLayout img02;
    public final android.widget.FrameLayout img03;
    public final android.widget.FrameLayout img05;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.FrameLayout maru;
    public final android.widget.FrameLayout maru02;
    public final android.widget.FrameLayout maru03;
    public final android.widget.FrameLayout maru04;
    public final android.widget.TextView setBack;
    public final androidx.appcompat.widget.AppCompatSeekBar set01;
    public final android.widget.ImageView set02;
    public final android.widget.ImageView set03;
    public final android.widget.ImageView set04;
    public final androidx.appcompat.widget.AppCompatSeekBar screen;
    public final androidx.appcompat.widget.AppCompatSeekBar screen01;
    public final androidx.appcompat.widget.SwitchCompat screen02;
    public final androidx.appcompat.widget.SwitchCompat screen03;
    public final androidx.appcompat.widget.SwitchCompat screen04;
    public final android.widget.TextView sett01Item01;
    public final android.widget.TextView sett01Item02;
    public final android.widget.TextView sett01Item03;
    public final android.widget.TextView sett01Item04;
    public final android.widget.TextView sett01Item05;
    public final android.widget.TextView sett01Item06;
    public final android.widget.TextView sett01Item07;
    public final android.widget.TextView sett01Item08;
    public final android.widget.TextView sett01Item09;
    public final android.widget.TextView sett01Item10;
    public final android.widget.TextView sett01Item11;
    public final android.widget.TextView sett01Item12;
    public final android.widget.TextView sett01Item13;
    public final android.widget.TextView sett01Item14;
    public final android.widget.TextView sett01Item15;
    public final android.widget.TextView sett01Item16;
    public final android.widget.TextView sett01Item17;
    public final android.widget.TextView sett01Item18;
    public final android.widget.TextView sett01Item19;
    public final android.widget.TextView sett01Item20;
    public final android.widget.TextView sett01Item21;
    public final android.widget.TextView sett01Item22;
    public final android.widget.TextView sett01Item23;
    public final android.widget.TextView sett01Item24;
    public final android.widget.TextView sett01Item25;
    public final android.widget.TextView sett01Item26;
    public final android.widget.TextView sett01Item27;
    public final android.widget.TextView sett01Item28;
    public final android.widget.TextView sett01Item29;
    public final PriorityRowBaseBinding settingsA;
    public final PriorityRowBaseBinding settingsB;
    public final PriorityRowBaseBinding settingsC;
    public final PriorityRowBaseBinding settingsD;
    public final PriorityRowBaseBinding settingsE;
    public final PriorityRowBaseBinding settingsF;
    public final PriorityRowBaseBinding settingsG;
    public final PriorityRowBaseBinding settingsH;
    public final PriorityRowBaseBinding settingsI;
    public final PriorityRowBaseBinding settingsJ;
    public final PriorityRowBaseBinding settingsK;
    public final PriorityRowBaseBinding settingsL;

    /**
     * The arguments are positional, and many neighbouring ones share a type (FrameLayout, SeekBar,
     * SwitchCompat, TextView), so the order here must match the subclass exactly or views end up
     * in the wrong fields without any error.
     */
    public CameraSettingsBinding(Object bindingComponent
        , View root
        , androidx.constraintlayout.widget.ConstraintLayout camerasetteings
        , android.widget.FrameLayout frame009
        , android.widget.FrameLayout frame010
        , android.widget.LinearLayout frameLayout1
        , android.widget.FrameLayout img010
        , android.widget.FrameLayout img020
        , android.widget.FrameLayout img030
        , android.widget.FrameLayout img040
        , android.widget.LinearLayout linearLayout1
        , android.widget.FrameLayout maru2
        , android.widget.FrameLayout maru010
        , android.widget.FrameLayout maru020
        , android.widget.FrameLayout maru030
        , android.widget.TextView setting2
        , androidx.appcompat.widget.AppCompatSeekBar settingsbar
        , android.widget.ImageView settingsicon
        , android.widget.ImageView settingsicon010
        , android.widget.ImageView settingsicon020
        , androidx.appcompat.widget.AppCompatSeekBar settingsizeanimationbar
        , androidx.appcompat.widget.AppCompatSeekBar settingtransparencybar
        , androidx.appcompat.widget.SwitchCompat stabilizedswitching
        , androidx.appcompat.widget.SwitchCompat selecthinter
        , androidx.appcompat.widget.SwitchCompat successdownloadswitch
        , android.widget.TextView sett01Item01
        , android.widget.TextView sett01Item02
        , android.widget.TextView sett01Item03
        , android.widget.TextView sett01Item04
        , android.widget.TextView sett01Item05
        , android.widget.TextView sett01Item06
        , android.widget.TextView sett01Item07
        , android.widget.TextView sett01Item08
        , android.widget.TextView sett01Item09
        , android.widget.TextView sett01Item10
        , android.widget.TextView sett01Item11
        , android.widget.TextView sett01Item12
        , android.widget.TextView sett01Item13
        , android.widget.TextView sett01Item14
        , android.widget.TextView sett01Item15
        , android.widget.TextView sett01Item16
        , android.widget.TextView sett01Item17
        , android.widget.TextView sett01Item18
        , android.widget.TextView sett01Item19
        , android.widget.TextView sett01Item20
        , android.widget.TextView sett01Item21
        , android.widget.TextView sett01Item22
        , android.widget.TextView sett01Item23
        , android.widget.TextView sett01Item24
        , android.widget.TextView sett01Item25
        , android.widget.TextView sett01Item26
        , android.widget.TextView sett01Item27
        , android.widget.TextView sett01Item28
        , android.widget.TextView sett01Item29
        , PriorityRowBaseBinding settingsA
        , PriorityRowBaseBinding settingsB
        , PriorityRowBaseBinding settingsC
        , PriorityRowBaseBinding settingsD
        , PriorityRowBaseBinding settingsE
        , PriorityRowBaseBinding settingsF
        , PriorityRowBaseBinding settingsG
        , PriorityRowBaseBinding settingsH
        , PriorityRowBaseBinding settingsI
        , PriorityRowBaseBinding settingsJ
        , PriorityRowBaseBinding settingsK
        , PriorityRowBaseBinding settingsL) {
        // 12 is the number of observable fields this layout registers.
        super(bindingComponent, root, 12);
        this.cameraSetteings = camerasetteings;
        this.frame02 = frame009;
        this.frame03 = frame010;
        this.frameLayout = frameLayout1;
        this.img01 = img010;
        this.img02 = img020;
        this.img03 = img030;
        // The parameter img040 fills the field img05.
        this.img05 = img040;
        this.linearLayout = linearLayout1;
        this.maru = maru2;
        this.maru02 = maru010;
        this.maru03 = maru020;
        this.maru04 = maru030;
        // Several fields are named differently from their parameters: setting2 goes to setBack,
        // settingsbar to set01, and the three settingsicon parameters to set02 through set04.
        this.setBack = setting2;
        this.set01 = settingsbar;
        this.set02 = settingsicon;
        this.set03 = settingsicon010;
        this.set04 = settingsicon020;
        // The two seek bars and three switches are stored in the screen to screen04 fields, in
        // parameter order.
        this.screen = settingsizeanimationbar;
        this.screen01 = settingtransparencybar;
        this.screen02 = stabilizedswitching;
        this.screen03 = selecthinter;
        this.screen04 = successdownloadswitch;
        this.sett01Item01 = sett01Item01;
        this.sett01Item02 = sett01Item02;
        this.sett01Item03 = sett01Item03;
        this.sett01Item04 = sett01Item04;
        this.sett01Item05 = sett01Item05;
        this.sett01Item06 = sett01Item06;
        this.sett01Item07 = sett01Item07;
        this.sett01Item08 = sett01Item08;
        this.sett01Item09 = sett01Item09;
        this.sett01Item10 = sett01Item10;
        this.sett01Item11 = sett01Item11;
        this.sett01Item12 = sett01Item12;
        this.sett01Item13 = sett01Item13;
        this.sett01Item14 = sett01Item14;
        this.sett01Item15 = sett01Item15;
        this.sett01Item16 = sett01Item16;
        this.sett01Item17 = sett01Item17;
        this.sett01Item18 = sett01Item18;
        this.sett01Item19 = sett01Item19;
        this.sett01Item20 = sett01Item20;
        this.sett01Item21 = sett01Item21;
        this.sett01Item22 = sett01Item22;
        this.sett01Item23 = sett01Item23;
        this.sett01Item24 = sett01Item24;
        this.sett01Item25 = sett01Item25;
        this.sett01Item26 = sett01Item26;
        this.sett01Item27 = sett01Item27;
        this.sett01Item28 = sett01Item28;
        this.sett01Item29 = sett01Item29;
        // The included row bindings are stored as given; this class does not bind or rebind them.
        this.settingsA = settingsA;
        this.settingsB = settingsB;
        this.settingsC = settingsC;
        this.settingsD = settingsD;
        this.settingsE = settingsE;
        this.settingsF = settingsF;
        this.settingsG = settingsG;
        this.settingsH = settingsH;
        this.settingsI = settingsI;
        this.settingsJ = settingsJ;
        this.settingsK = settingsK;
        this.settingsL = settingsL;
    }
    public abstract void setViewModel(CameraSettingsViewModel ViewModel);

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
