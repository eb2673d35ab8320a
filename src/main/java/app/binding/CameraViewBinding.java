/*
 * Gives screen code typed references to the views of a camera shooting screen, several of them
 * app-specific widgets, and a slot for a ShootViewModel. The constructor copies forty-one view
 * arguments into final fields by position, and the base class is set up with one observed local
 * field. Binding logic and setViewModel come from a subclass, and setVariable refuses every id.
 */
package app.binding;

import android.view.View;

import app.viewmodel.ShootViewModel;
import jp.co.fenrovex.ic.caca.view.widget.OutlineTextView;
import jp.co.fenrovex.ic.caca.view.widget.ZoomBarView;

/**
 * Cannot be instantiated directly because setViewModel has no body here.
 */
public abstract class CameraViewBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Never assigned in this class, so it stays null until a subclass or a caller stores a model.
     */
    public ShootViewModel mViewModel;

    /**
     * Several fields are declared as plain View even where a field with a similar name is an
     * ImageView, so only View methods are available on them without a cast. For example,
     * cameraImgSeekZoomBar is a plain View, while cameraSeekZoomBar is the real AppCompatSeekBar.
     */
    public final android.view.View cameraBattery;
    public final android.widget.ImageView flashButton;
    public final android.widget.ImageView settingsButton;
    public final android.widget.ImageView switchCameraButton;
    public final android.widget.ImageView cameraBtnTopBarClearIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout topBarLayout;
    public final android.view.View cameraContainerLiveView;
    public final android.widget.FrameLayout cameraContainerSwAutoTracking;
    /**
     * DetectLiveView, DetectVideoCandidateView, JoystickView, OutlineTextView and ZoomBarView come
     * from the app's own widget package, so their behaviour is defined there and not in this
     * binding.
     */
    public final jp.co.fenrovex.ic.caca.view.widget.DetectLiveView cameraDetectLiveView;
    public final android.view.View leftShadowView;
    public final android.view.View rightShadowView;
    public final jp.co.fenrovex.ic.caca.view.widget.DetectVideoCandidateView cameraDetectVideoCandidateView;
    public final android.widget.ImageView zoomInIcon;
    public final android.widget.ImageView cameraImgExposureCompensationMinus;
    public final android.widget.ImageView cameraImgExposureCompensationPlus;
    public final android.widget.ImageView cameraImgPanZoom;
    public final android.view.View cameraImgSeekZoomBar;

    public final android.widget.ImageView cameraImgThumbnail;
    public final jp.co.fenrovex.ic.caca.view.widget.JoystickView cameraJoystickBackground;
    public final android.view.View cameraOperationArea;
    public final android.view.View leftPanel;
    public final android.widget.LinearLayout cameraOverlayExposureArea;
    public final android.widget.LinearLayout centerPanel;
    public final android.widget.LinearLayout rightPanel;
    /**
     * exposureLabel and focusLabel are both OutlineTextView, and zoomView and zoomLabel are both
     * ZoomBarView, so the type alone cannot tell the members of a pair apart; pick by field name.
     */
    public final jp.co.fenrovex.ic.caca.view.widget.OutlineTextView exposureLabel;
    public final jp.co.fenrovex.ic.caca.view.widget.ZoomBarView zoomView;
    public final android.widget.ImageView cameraRecordStart;
    public final android.widget.ImageView cameraRecordStop;
    public final androidx.appcompat.widget.AppCompatSeekBar cameraSeekZoomBar;
    public final android.widget.ImageView cameraShutter;
    public final androidx.appcompat.widget.SwitchCompat autoSwitch;
    public final android.view.View cameraThumbnailPressed;
    public final android.widget.TextView titleText;
    public final android.view.View cameraContainerExposureControl;
    public final android.widget.TextView cameraTxtNumber;
    public final android.widget.TextView cameraTxtPicture;
    public final android.widget.TextView cameraTxtRecordTime;
    public final android.widget.TextView cameraTxtRemainingShootingTime;
    public final android.widget.TextView cameraTxtVideo;
    public final jp.co.fenrovex.ic.caca.view.widget.OutlineTextView focusLabel;
    public final jp.co.fenrovex.ic.caca.view.widget.ZoomBarView zoomLabel;

    /**
     * All arguments are positional and many share a type, so reordering them compiles yet binds
     * views to the wrong fields. Argument names follow a different scheme from the fields: for
     * example, the second view argument, dendou0, becomes flashButton, and the last two, zoom1 and
     * zoomBar1, become focusLabel and zoomLabel.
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
        // One observed local field is allocated, so a subclass can register only a single
        // observable, with id 0.
        super(bindingComponent, root, 1);
        this.cameraBattery = afregion0;
        this.flashButton = dendou0;
        this.settingsButton = four0;
        this.switchCameraButton = labo010;
        this.cameraBtnTopBarClearIcon = labo020;
        this.topBarLayout = labo030;
        this.cameraContainerLiveView = labo040;
        this.cameraContainerSwAutoTracking = mov0;
        this.cameraDetectLiveView = mov010;
        this.leftShadowView = mov020;
        this.rightShadowView = mov030;
        this.cameraDetectVideoCandidateView = nifyouex0;
        this.zoomInIcon = on0;
        this.cameraImgExposureCompensationMinus = out0;
        this.cameraImgExposureCompensationPlus = pc0;
        this.cameraImgPanZoom = pc_od0;
        this.cameraImgSeekZoomBar = pc_off0;
        this.cameraImgThumbnail = pc_on0;
        this.cameraJoystickBackground = portrait;
        this.cameraOperationArea = portraitstevtmized;
        this.leftPanel = portraitstevtmized01;
        this.cameraOverlayExposureArea = sett0;
        this.centerPanel = sett01;
        this.rightPanel = sett02;
        this.exposureLabel = settings0;
        this.zoomView = settings010;
        this.cameraRecordStart = settings020;
        this.cameraRecordStop = settings030;
        this.cameraSeekZoomBar = settings040;
        this.cameraShutter = settings050;
        this.autoSwitch = settings060;
        this.cameraThumbnailPressed = settings070;
        this.titleText = settings080;
        this.cameraContainerExposureControl = settings090;
        this.cameraTxtNumber = shutter020;
        this.cameraTxtPicture = shutter010;
        this.cameraTxtRecordTime = sub020;
        this.cameraTxtRemainingShootingTime = three020;
        this.cameraTxtVideo = two020;
        // The two widgets passed last go into the last two declared fields, which keeps
        // declaration order and assignment order aligned.
        this.focusLabel = zoom1;
        this.zoomLabel = zoomBar1;
    }
    /**
     * There is no default here; the subclass decides where the model is kept and what rebinding
     * follows.
     */
    public abstract void setViewModel(ShootViewModel ViewModel);

    /**
     * Since every id is refused, a model can be attached only through setViewModel with its
     * concrete type.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
