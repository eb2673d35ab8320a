/*
 * Click handler for the startup and pairing screen, with the index choosing the action. Most
 * branches first call clearPending, then either navigate, post a FragmentTask or StartUpTask on
 * the fragment's handler, open a system settings screen, or finish the host activity. Indices 3,
 * 8, 9 and 10 only finish the activity. The branches share the fragment's navigating,
 * pendingRetryRunnable and resumeScanPending fields, its handler, the view model's selected camera
 * and the ZalbeViaManager singleton.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ble.ZalbeViaManager;
import app.zalbevia.ZalbeVia;
import app.callback.ViewHelper;
import app.viewmodel.SelectionViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.BluetoothPollTask;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import kotlin.jvm.internal.Intrinsics;

public final class StartUpClickListener implements View.OnClickListener {
    public final int index;
    public final StartUpFragment fragment;

    public StartUpClickListener(StartUpFragment startUpFragment, int i) {
        this.index = i;
        this.fragment = startUpFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                StartUpFragment startUpFragment = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment, "this$0");
                int i = StartUpFragment.DEFAULT_INDEX;
                // The navigating guard lets only the first tap navigate; later taps return while
                // the flag stays true. clearPending runs before navigation starts.
                if (!startUpFragment.navigating) {
                    startUpFragment.navigating = true;
                    startUpFragment.clearPending();
                    ViewDataBinding viewDataBinding = startUpFragment.binding;
                    if (viewDataBinding != null) {
                        View root = viewDataBinding.getRoot();
                        ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_startup_to_direct_wifi_connection);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 1:
                StartUpFragment startUpFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment2, "this$0");
                FragmentActivity requireActivity = startUpFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                CommonUtil.openBluetoothSettings(requireActivity);
                // At most one poll task is posted: once pendingRetryRunnable is set, later taps
                // still open Bluetooth settings but post nothing. The task is stored before
                // posting so the next tap sees it.
                if (startUpFragment2.pendingRetryRunnable == null) {
                    BluetoothPollTask bluetoothPollTask = new BluetoothPollTask(startUpFragment2);
                    startUpFragment2.pendingRetryRunnable = bluetoothPollTask;
                    startUpFragment2.handler.post(bluetoothPollTask);
                    return;
                }
                return;
            case 2:
                StartUpFragment startUpFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment3, "this$0");
                int i2 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment3.clearPending();
                // Order: stop loading, disconnect the selected camera, drop it, reset the
                // manager's detected and connected lists, show the unpaired UI, then post
                // FragmentTask 2. viewModel is read from the field again at each step, and each
                // read throws if it is unset.
                SelectionViewModel selectionViewModel = startUpFragment3.viewModel;
                if (selectionViewModel != null) {
                    selectionViewModel.loading.setValue(Boolean.FALSE);
                    SelectionViewModel selectionViewModel2 = startUpFragment3.viewModel;
                    if (selectionViewModel2 != null) {
                        ZalbeVia zalbeVia = selectionViewModel2.selectedCamera;
                        // A camera already marked disconnecting is not disconnected a second time,
                        // and a null selection is skipped.
                        if (zalbeVia != null && !zalbeVia.disconnecting) {
                            zalbeVia.disconnect();
                        }
                        SelectionViewModel selectionViewModel3 = startUpFragment3.viewModel;
                        if (selectionViewModel3 != null) {
                            selectionViewModel3.selectedCamera = null;
                            ZalbeViaManager zalbeViaManager = ZalbeViaManager.instance;
                            zalbeViaManager.resetDetectedCameras();
                            zalbeViaManager.resetConnectedCameras();
                            startUpFragment3.updatePairingUi(false);
                            startUpFragment3.handler.post(new FragmentTask(startUpFragment3, 2));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 3:
                // Only requireActivity is used, so the plain Fragment type is enough.
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().finish();
                return;
            case 4:
                StartUpFragment startUpFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment4, "this$0");
                int i3 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment4.clearPending();
                // FragmentTask 3 runs on the handler only after the fragment's delayMillis has
                // passed, not on the next loop turn.
                startUpFragment4.handler.postDelayed(new FragmentTask(startUpFragment4, 3), startUpFragment4.delayMillis);
                return;
            case 5:
                StartUpFragment startUpFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment5, "this$0");
                int i4 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment5.clearPending();
                // resumeScanPending is set before leaving for system settings so that onResume checks
                // the permissions and scans again when the user comes back.
                startUpFragment5.resumeScanPending = true;
                FragmentActivity requireActivity2 = startUpFragment5.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                CommonUtil.openLocationSettings(requireActivity2);
                return;
            case 6:
                StartUpFragment startUpFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment6, "this$0");
                int i5 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment6.clearPending();
                // Index 3 of StartUpTask runs the detection sequence again.
                startUpFragment6.handler.post(new StartUpTask(startUpFragment6, 3));
                return;
            case 7:
                StartUpFragment startUpFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment7, "this$0");
                int i6 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment7.clearPending();
                // Unlike index 4, FragmentTask 1 is posted with no delay and runs on the handler's
                // next turn.
                startUpFragment7.handler.post(new FragmentTask(startUpFragment7, 1));
                return;
            case 8:
                Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.requireActivity().finish();
                return;
            case 9:
                Fragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.requireActivity().finish();
                return;
            case 10:
                Fragment fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.requireActivity().finish();
                return;
            default:
                // Any index above 10, or a negative one, lands here. This matches index 5 except
                // that it opens the app's own settings screen instead of location settings.
                StartUpFragment startUpFragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(startUpFragment8, "this$0");
                int i7 = StartUpFragment.DEFAULT_INDEX;
                startUpFragment8.clearPending();
                startUpFragment8.resumeScanPending = true;
                FragmentActivity requireActivity3 = startUpFragment8.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                CommonUtil.openAppSettings(requireActivity3);
                return;
        }
    }
}
