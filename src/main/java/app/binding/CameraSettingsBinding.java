/*
 * Gives screen code typed references to the views of a camera-settings layout, and a slot for a
 * SearchViewModel. The constructor copies sixty-four view arguments into final fields by position.
 * A subclass supplies the views and implements setViewModel. Nothing here reads or changes the
 * views after construction, so all binding behaviour lives in the subclass and in whatever holds
 * the binding.
 */
package app.binding;

import android.view.View;

import app.viewmodel.SearchViewModel;

/**
 * Cannot be instantiated directly because setViewModel has no body here, and setVariable is
 * overridden to refuse every id.
 */
public abstract class CameraSettingsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Public and not final, and nothing in this class assigns it, so it stays null until a
     * subclass's setViewModel or an outside caller stores a model here.
     */
    public SearchViewModel mViewModel;

    /**
     * Every view field below is public, final and set exactly once in the constructor. A null
     * argument would be stored as it is, so these references are non-null only if whoever
     * constructs the binding passes non-null views.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.FrameLayout cameraNameButton;
    public final android.widget.FrameLayout communicationButton;
    /**
     * Typed as LinearLayout, unlike most of the nearby button fields, which are FrameLayouts;
     * automaticShootingModeButton is the other LinearLayout in this group.
     */
    public final android.widget.LinearLayout enableVideoLabel;
    public final android.widget.FrameLayout dateTimeButton;
    public final android.widget.FrameLayout firmwareButton;
    public final android.widget.FrameLayout formatButton;
    public final android.widget.FrameLayout licenseButton;
    public final android.widget.LinearLayout automaticShootingModeButton;
    public final android.widget.FrameLayout enableVideoButton;
    public final android.widget.FrameLayout personPriorityButton;
    public final android.widget.FrameLayout trackingAssistButton;
    public final android.widget.FrameLayout webCameraButton;
    public final android.widget.TextView webCameraStatusText;
    /**
     * The three AppCompatSeekBar fields are split across the list: this one,
     * settingSeekSearchRange and settingSeekZoomRange, with an ImageView track field named for
     * each one declared between them.
     */
    public final androidx.appcompat.widget.AppCompatSeekBar settingSeekAutoCaptureFrequency;
    public final android.widget.ImageView autoCaptureFrequencyTrack;
    public final android.widget.ImageView searchRangeTrack;
    public final android.widget.ImageView zoomRangeTrack;
    public final androidx.appcompat.widget.AppCompatSeekBar settingSeekSearchRange;
    public final androidx.appcompat.widget.AppCompatSeekBar settingSeekZoomRange;
    /**
     * Three SwitchCompat fields; this class never touches their checked state.
     */
    public final androidx.appcompat.widget.SwitchCompat enableVideoSwitch;
    public final androidx.appcompat.widget.SwitchCompat personPrioritySwitch;
    public final androidx.appcompat.widget.SwitchCompat trackingAssistSwitch;
    /**
     * From here down to zoomRangeMiddleText every view is a TextView, including those named as
     * buttons, checks and the loading view, so anything beyond TextView methods needs a cast.
     */
    public final android.widget.TextView activeModeButton;
    public final android.widget.TextView activeModeCheck;
    public final android.widget.TextView autoCaptureFrequencyLowText;
    public final android.widget.TextView autoCaptureFrequencyTitleText;
    public final android.widget.TextView autoCaptureFrequencyHighText;
    public final android.widget.TextView loadingView;
    public final android.widget.TextView customModeButton;
    public final android.widget.TextView customModeCheck;
    public final android.widget.TextView ecoModeButton;
    public final android.widget.TextView ecoModeCheck;
    public final android.widget.TextView automaticShootingModeText;
    public final android.widget.TextView capacityText;
    public final android.widget.TextView lightModeButton;
    public final android.widget.TextView lightModeCheck;
    public final android.widget.TextView settingTxtPartymodeDescription;
    public final android.widget.TextView settingTxtPriorityDescription;
    public final android.widget.TextView settingTxtPriorityPartyDescription;
    public final android.widget.TextView searchRangeTitleText;
    public final android.widget.TextView searchRangeMinText;
    public final android.widget.TextView searchRange120Text;
    public final android.widget.TextView searchRange180Text;
    public final android.widget.TextView searchRangeMaxText;
    public final android.widget.TextView automaticShootingModeTitle;
    public final android.widget.TextView trackingAssistTitle;
    public final android.widget.TextView trackingAssistDescription;
    public final android.widget.TextView zoomRangeTitleText;
    public final android.widget.TextView zoomRangeMaxText;
    public final android.widget.TextView zoomRangeMinText;
    public final android.widget.TextView zoomRangeMiddleText;
    /**
     * Twelve nested bindings of one type, held as separate fields rather than an array, so code
     * that treats them alike must list rowA to rowL by hand.
     */
    public final PriorityRowBaseBinding rowA;
    public final PriorityRowBaseBinding rowB;
    public final PriorityRowBaseBinding rowC;
    public final PriorityRowBaseBinding rowD;
    public final PriorityRowBaseBinding rowE;
    public final PriorityRowBaseBinding rowF;
    public final PriorityRowBaseBinding rowG;
    public final PriorityRowBaseBinding rowH;
    public final PriorityRowBaseBinding rowI;
    public final PriorityRowBaseBinding rowJ;
    public final PriorityRowBaseBinding rowK;
    public final PriorityRowBaseBinding rowL;

    /**
     * Arguments are positional and many share a type, so swapping two FrameLayouts or two
     * TextViews still compiles but wires the wrong view into a field. Argument names follow a
     * different scheme from the field names, so match them by position: for example, the fifteenth
     * view argument, settingsbar, becomes settingSeekAutoCaptureFrequency.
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
        // The third argument tells the base class how many observed local fields to allocate, here
        // twelve, so any registration id a subclass uses must fall between 0 and 11.
        super(bindingComponent, root, 12);
        // Each assignment stores one argument unchanged. Because the fields are final, this
        // constructor is the only place they can be set, and leaving one out would not compile.
        this.rootLayout = camerasetteings;
        this.cameraNameButton = frame009;
        this.communicationButton = frame010;
        this.enableVideoLabel = frameLayout1;
        this.dateTimeButton = img010;
        this.firmwareButton = img020;
        this.formatButton = img030;
        this.licenseButton = img040;
        this.automaticShootingModeButton = linearLayout1;
        this.enableVideoButton = maru2;
        this.personPriorityButton = maru010;
        this.trackingAssistButton = maru020;
        this.webCameraButton = maru030;
        // The only TextView among the leading view arguments; it sits between the FrameLayouts and
        // the first seek bar, not with the other TextViews further down.
        this.webCameraStatusText = setting2;
        this.settingSeekAutoCaptureFrequency = settingsbar;
        this.autoCaptureFrequencyTrack = settingsicon;
        this.searchRangeTrack = settingsicon010;
        this.zoomRangeTrack = settingsicon020;
        this.settingSeekSearchRange = settingsizeanimationbar;
        this.settingSeekZoomRange = settingtransparencybar;
        this.enableVideoSwitch = stabilizedswitching;
        this.personPrioritySwitch = selecthinter;
        this.trackingAssistSwitch = successdownloadswitch;
        // The twenty-nine TextView arguments sett01Item01 to sett01Item29 map in numeric order, so
        // item 1 lands in activeModeButton and item 29 in zoomRangeMiddleText; inserting a
        // TextView shifts every later mapping.
        this.activeModeButton = sett01Item01;
        this.activeModeCheck = sett01Item02;
        this.autoCaptureFrequencyLowText = sett01Item03;
        this.autoCaptureFrequencyTitleText = sett01Item04;
        this.autoCaptureFrequencyHighText = sett01Item05;
        this.loadingView = sett01Item06;
        this.customModeButton = sett01Item07;
        this.customModeCheck = sett01Item08;
        this.ecoModeButton = sett01Item09;
        this.ecoModeCheck = sett01Item10;
        this.automaticShootingModeText = sett01Item11;
        this.capacityText = sett01Item12;
        this.lightModeButton = sett01Item13;
        this.lightModeCheck = sett01Item14;
        this.settingTxtPartymodeDescription = sett01Item15;
        this.settingTxtPriorityDescription = sett01Item16;
        this.settingTxtPriorityPartyDescription = sett01Item17;
        this.searchRangeTitleText = sett01Item18;
        this.searchRangeMinText = sett01Item19;
        this.searchRange120Text = sett01Item20;
        this.searchRange180Text = sett01Item21;
        this.searchRangeMaxText = sett01Item22;
        this.automaticShootingModeTitle = sett01Item23;
        this.trackingAssistTitle = sett01Item24;
        this.trackingAssistDescription = sett01Item25;
        this.zoomRangeTitleText = sett01Item26;
        this.zoomRangeMaxText = sett01Item27;
        this.zoomRangeMinText = sett01Item28;
        this.zoomRangeMiddleText = sett01Item29;
        // settingsA to settingsL map letter for letter onto rowA to rowL.
        this.rowA = settingsA;
        this.rowB = settingsB;
        this.rowC = settingsC;
        this.rowD = settingsD;
        this.rowE = settingsE;
        this.rowF = settingsF;
        this.rowG = settingsG;
        this.rowH = settingsH;
        this.rowI = settingsI;
        this.rowJ = settingsJ;
        this.rowK = settingsK;
        this.rowL = settingsL;
    }
    /**
     * There is no default here, so the subclass decides whether the model is kept in mViewModel
     * and what rebinding follows.
     */
    public abstract void setViewModel(SearchViewModel ViewModel);

    /**
     * Because every id is refused, the generic setter that passes variables by id cannot attach a
     * model here; callers must use setViewModel with the concrete type.
     */
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout has no variable that the generic setter knows.
        return false;
    }
}
