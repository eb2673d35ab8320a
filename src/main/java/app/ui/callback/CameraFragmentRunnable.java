/*
 * Runs one of three UI updates on a CameraFragment, chosen by the variant given at construction. 0
 * releases the shutter's pressed look. 1 asks the fragment to refresh its button visibility. Any
 * other value finishes a reset: it clears the fragment's reset task and the shared CommonUtil
 * flags, stops camera work in the view model, and re-enables the joystick background and the
 * flash, settings and switch-camera buttons. The fragment's binding and viewModel must be set when
 * the runnable executes, or a Kotlin UninitializedPropertyAccessException is thrown.
 */
package app.ui.callback;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.CameraViewBinding;
import app.viewmodel.ShootViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * CameraFragment の表示状態を更新する Runnable。variant により処理を切り替える。
 */
public final class CameraFragmentRunnable implements Runnable {
    /**
     * Selects the branch in run. Only 0 and 1 are matched; every other value takes the default
     * reset branch.
     */
    public final int variant;

    @NonNull
    public final CameraFragment fragment;

    public CameraFragmentRunnable(@NonNull CameraFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0: {
                CameraFragment fragment = this.fragment;
                int i = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                CameraViewBinding binding = fragment.binding;
                // A null binding makes the Kotlin helper throw
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached and no view is touched.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.cameraShutter.setPressed(false);
                return;
            }
            case 1: {
                CameraFragment fragment = this.fragment;
                int i = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.updateButtonVisibility();
                return;
            }
            default: {
                CameraFragment fragment = this.fragment;
                int i = CameraFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // resetTask and CommonUtil.pending are cleared before any view is touched, so
                // these two are reset even if a later binding or viewModel check throws.
                fragment.resetTask = null;
                CommonUtil.pending = false;

                CameraViewBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.cameraJoystickBackground.setEnabled(true);

                ShootViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Camera work is stopped and CommonUtil.ready lowered only after the joystick is
                // enabled. A missing viewModel throws here and leaves the flash, settings and
                // switch-camera buttons unchanged.
                viewModel.stopCameraWork();
                CommonUtil.ready = false;

                // The binding is read again before each button instead of being reused. Each of
                // the three buttons may be null in the binding and is then skipped.
                CameraViewBinding binding2 = fragment.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view = binding2.flashButton;
                if (view != null) {
                    view.setEnabled(true);
                }

                CameraViewBinding binding3 = fragment.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view2 = binding3.settingsButton;
                if (view2 != null) {
                    view2.setEnabled(true);
                }

                CameraViewBinding binding4 = fragment.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view3 = binding4.switchCameraButton;
                if (view3 != null) {
                    view3.setEnabled(true);
                }
                return;
            }
        }
    }
}
