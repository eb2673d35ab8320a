/*
 * Shared click handler for the camera screen's controls, where the kind fixed at construction
 * picks the action run against the owning CameraFragment. Kind 0 closes the screen, kinds 1 and 2
 * both start a camera reset, kind 3 stops recording, kind 4 switches to photo mode, kind 5 toggles
 * the exposure controls, and any other kind dismisses the fragment's dialog. The branches share
 * state with the fragment (its navigating flag, viewModel, binding and dialogManager) and with the
 * static CommonUtil fields mode and enabled, whose values outlast the click.
 */
package app.ui.callback;

import android.view.View;

import app.binding.CameraViewBinding;

import nordatra.CommonUtil;

import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;

import kotlin.jvm.internal.Intrinsics;

import util.Logger;
import util.StringUtils;

import app.viewmodel.ShootViewModel;

public final class CameraClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 to 5, negatives included, falls through to the dialog-dismiss branch.
     */
    public final int kind;
    public final CameraFragment fragment;

    public CameraClickListener(CameraFragment cameraFragment, int kind) {
        this.kind = kind;
        this.fragment = cameraFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CameraFragment cameraFragment = this.fragment;
                int state = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                Logger.INSTANCE.log(cameraFragment, "onClick", "[Click]閉じる");
                // navigating makes closing one-shot: once it is set, later taps return before the
                // live view is stopped or the activity is finished a second time.
                if (cameraFragment.navigating) {
                    return;
                }
                cameraFragment.navigating = true;
                ShootViewModel shootViewModel = cameraFragment.viewModel;
                if (shootViewModel != null) {
                    // Live view is stopped first, then the hosting activity is finished, which
                    // closes the whole camera screen.
                    shootViewModel.stopLiveView();
                    cameraFragment.requireActivity().finish();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                CameraFragment cameraFragment2 = this.fragment;
                int state2 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment2, "this$0");
                Logger.INSTANCE.log(cameraFragment2, "onClick", "[Click]リセットボタン");
                cameraFragment2.startCameraReset();
                return;
            case 2:
                CameraFragment cameraFragment3 = this.fragment;
                int state3 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment3, "this$0");
                Logger.INSTANCE.log(cameraFragment3, "onClick", "[Click]リセットボタン");
                cameraFragment3.startCameraReset();
                return;
            case 3:
                CameraFragment cameraFragment4 = this.fragment;
                int state4 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment4, "this$0");
                Logger.INSTANCE.log(cameraFragment4, "onClick", StringUtils.startBuilder("[Click]録画停止 isTapBlockFlag:").append(CommonUtil.active).toString());
                // CommonUtil.mode is static, so the 5 written here stays in effect for any code
                // that reads the mode after this click.
                CommonUtil.mode = 5;
                ShootViewModel shootViewModel2 = cameraFragment4.viewModel;
                if (shootViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                shootViewModel2.stopRecord(cameraFragment4);
                // The tapped stop button is hidden with 4 (View.INVISIBLE, which keeps its layout
                // space), and the record-start button is shown with 0 (View.VISIBLE) in its place.
                view.setVisibility(4);
                CameraViewBinding cameraViewBinding = cameraFragment4.binding;
                if (cameraViewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraViewBinding.cameraRecordStart.setVisibility(0);
                cameraFragment4.updateButtonVisibility();
                return;
            case 4:
                CameraFragment cameraFragment5 = this.fragment;
                int state5 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment5, "this$0");
                Logger.INSTANCE.log(cameraFragment5, "onClick", "[Click]写真");
                CameraViewBinding cameraViewBinding2 = cameraFragment5.binding;
                if (cameraViewBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Photo mode: the video label is deselected, the picture label is selected, and
                // CommonUtil.enabled is set to true before updateButtonVisibility runs.
                cameraViewBinding2.cameraTxtVideo.setSelected(false);
                CameraViewBinding cameraViewBinding3 = cameraFragment5.binding;
                if (cameraViewBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                cameraViewBinding3.cameraTxtPicture.setSelected(true);
                CommonUtil.enabled = true;
                cameraFragment5.updateButtonVisibility();
                return;
            case 5:
                CameraFragment cameraFragment6 = this.fragment;
                int state6 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment6, "this$0");
                Logger.INSTANCE.log(cameraFragment6, "onClick", "[Click]露出補正設定テキスト");
                cameraFragment6.toggleExposureVisibility();
                return;
            default:
                CameraFragment cameraFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(cameraFragment7, "this$0");
                // The dialog is dismissed only if one is held, and the reference is cleared either
                // way, so a tap with no dialog just leaves dialogManager null.
                androidx.fragment.app.DialogFragment dialog = cameraFragment7.dialogManager;
                if (dialog != null) {
                    dialog.dismiss();
                }
                cameraFragment7.dialogManager = null;
                return;
        }
    }
}
