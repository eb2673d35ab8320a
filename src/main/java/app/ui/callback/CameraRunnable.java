/*
 * Runs one of three camera-screen tasks, chosen by the type given at construction, so one Runnable
 * class can be posted for several actions. Type 0 releases the shutter's pressed look and type 1
 * switches the camera mode. Any other type shuts the screen down: it stops the live view, stops
 * recording when the shared mode counts as active, disconnects Wi-Fi and finishes the activity.
 * Each branch reads the fragment's late-initialized binding or viewModel and throws
 * UninitializedPropertyAccessException if that property is not yet set.
 */
package app.ui.callback;

import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;

import kotlin.jvm.internal.Intrinsics;
import app.callback.ViewHelper;
import app.viewmodel.ShootViewModel;
import camera.settings.CameraSettingsViewModel;
import nordatra.CommonUtil;
import app.binding.CameraViewBinding;

public final class CameraRunnable implements Runnable {
    // Selects which task this runnable performs
    public final int type;
    public final CameraFragment fragment;

    /**
     * Values 0 and 1 select their own branch; every other value, negative ones included, selects
     * the shutdown branch.
     */
    public CameraRunnable(CameraFragment cameraFragment, int i) {
        this.type = i;
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CameraFragment cameraFragment = this.fragment;
                int i = CameraFragment.INITIAL_STATE;
                // Fails with a NullPointerException before any work if the runnable was built with
                // a null fragment.
                Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
                CameraViewBinding cameraViewBinding = cameraFragment.binding;
                if (cameraViewBinding != null) {
                    // Only the pressed state of the shutter view is cleared; no capture and no
                    // mode change happen in this branch.
                    cameraViewBinding.cameraShutter.setPressed(false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                CameraFragment cameraFragment2 = this.fragment;
                int i2 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment2, "this$0");
                cameraFragment2.setCameraMode(4);
                return;
            default:
                CameraFragment cameraFragment3 = this.fragment;
                int i3 = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(cameraFragment3, "this$0");
                // While the camera reports busy, the branch returns without any effect, so nothing
                // is stopped or disconnected.
                if (!cameraFragment3.isCameraBusy()) {
                    ShootViewModel shootViewModel = cameraFragment3.viewModel;
                    if (shootViewModel != null) {
                        // The order is fixed: stop live view, then stop recording (only when
                        // active), then disconnect Wi-Fi, and only after all of that finish the
                        // activity.
                        shootViewModel.stopLiveView();
                        // The recording stop is skipped unless the shared mode value passes
                        // ViewHelper.isActiveState.
                        if (ViewHelper.isActiveState(CommonUtil.mode)) {
                            ShootViewModel shootViewModel2 = cameraFragment3.viewModel;
                            if (shootViewModel2 != null) {
                                shootViewModel2.stopRecord(cameraFragment3);
                            } else {
                                // throwUninitializedPropertyAccessException always throws, so the
                                // throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                        CameraSettingsViewModel cameraSettingsViewModel = cameraFragment3.viewModel;
                        if (cameraSettingsViewModel != null) {
                            cameraSettingsViewModel.disconnectWifi();
                            // finish() runs last, after disconnectWifi has returned.
                            cameraFragment3.requireActivity().finish();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}
