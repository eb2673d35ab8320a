/*
 * Maps type values 0 to 13 onto startup-screen click actions, with a default for any other value.
 * Most branches call clearPending on the fragment and then do one thing: post a StartUpTask or
 * StartUpRunnable to the fragment's handler, open Bluetooth or app settings with resumeScanPending
 * set, navigate to the direct Wi-Fi connection screen, or finish the activity. The navigation
 * branches set the fragment's navigating flag before navigating, so repeated taps are ignored, and
 * this listener never clears that flag. Every branch that reads binding throws
 * UninitializedPropertyAccessException when it is unset.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;

import kotlin.jvm.internal.Intrinsics;
import app.callback.ViewHelper;
import nordatra.CommonUtil;

public final class StartUpClickListener2 implements View.OnClickListener {
    // Selects which click handler this listener runs
    public final int type;
    public final StartUpFragment fragment;

    /**
     * Several types share identical code: 4, 6, 10 and every unlisted value navigate; 7, 8 and 9
     * open app settings; and 11, 12 and 13 finish the activity.
     */
    public StartUpClickListener2(StartUpFragment startUpFragment, int i) {
        this.type = i;
        this.fragment = startUpFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                StartUpFragment startUpFragment = this.fragment;
                int i = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment, "this$0");
                // Types 0 and 1 differ only in the task argument, 4 or 5, and both post
                // immediately rather than with a delay.
                startUpFragment.clearPending();
                startUpFragment.handler.post(new StartUpTask(startUpFragment, 4));
                return;
            case 1:
                StartUpFragment startUpFragment2 = this.fragment;
                int i2 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment2, "this$0");
                startUpFragment2.clearPending();
                startUpFragment2.handler.post(new StartUpTask(startUpFragment2, 5));
                return;
            case 2:
                StartUpFragment startUpFragment3 = this.fragment;
                int i3 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment3, "this$0");
                startUpFragment3.clearPending();
                // Type 2 posts a StartUpRunnable rather than a StartUpTask, with argument 4.
                startUpFragment3.handler.post(new StartUpRunnable(startUpFragment3, 4));
                return;
            case 3:
                StartUpFragment startUpFragment4 = this.fragment;
                int i4 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment4, "this$0");
                startUpFragment4.clearPending();
                // resumeScanPending marks that the user was sent to system settings, before the app
                // leaves the foreground.
                startUpFragment4.resumeScanPending = true;
                FragmentActivity requireActivity = startUpFragment4.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Only this branch opens the Bluetooth settings; the three settings branches
                // further down open the app's own settings screen.
                CommonUtil.openBluetoothSettings(requireActivity);
                return;
            case 4:
                StartUpFragment startUpFragment5 = this.fragment;
                int i5 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment5, "this$0");
                // If navigating is already set, the tap does nothing, not even clearPending.
                // Otherwise the order is: set the flag, clear pending work, then navigate.
                if (!startUpFragment5.navigating) {
                    startUpFragment5.navigating = true;
                    startUpFragment5.clearPending();
                    ViewDataBinding viewDataBinding = startUpFragment5.binding;
                    if (viewDataBinding != null) {
                        ViewHelper.navigateFromView(viewDataBinding.getRoot(), "binding.root", viewDataBinding.getRoot(), R.id.action_navigation_startup_to_direct_wifi_connection);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            case 5:
                StartUpFragment startUpFragment6 = this.fragment;
                int i6 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment6, "this$0");
                startUpFragment6.clearPending();
                // Type 5 is the only delayed post: a StartUpTask with argument 2 runs after the
                // fragment's delayMs milliseconds, counted from the tap.
                startUpFragment6.handler.postDelayed(new StartUpTask(startUpFragment6, 2), startUpFragment6.delayMs);
                return;
            case 6:
                StartUpFragment startUpFragment7 = this.fragment;
                int i7 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment7, "this$0");
                if (!startUpFragment7.navigating) {
                    startUpFragment7.navigating = true;
                    startUpFragment7.clearPending();
                    ViewDataBinding viewDataBinding2 = startUpFragment7.binding;
                    if (viewDataBinding2 != null) {
                        ViewHelper.navigateFromView(viewDataBinding2.getRoot(), "binding.root", viewDataBinding2.getRoot(), R.id.action_navigation_startup_to_direct_wifi_connection);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            case 7:
                StartUpFragment startUpFragment8 = this.fragment;
                int i8 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment8, "this$0");
                startUpFragment8.clearPending();
                startUpFragment8.resumeScanPending = true;
                FragmentActivity requireActivity2 = startUpFragment8.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                // Types 7, 8 and 9 run the same three steps: clear pending work, set
                // resumeScanPending, and open the app's settings screen.
                CommonUtil.openAppSettings(requireActivity2);
                return;
            case 8:
                StartUpFragment startUpFragment9 = this.fragment;
                int i9 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment9, "this$0");
                startUpFragment9.clearPending();
                startUpFragment9.resumeScanPending = true;
                FragmentActivity requireActivity3 = startUpFragment9.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                CommonUtil.openAppSettings(requireActivity3);
                return;
            case 9:
                StartUpFragment startUpFragment10 = this.fragment;
                int i10 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment10, "this$0");
                startUpFragment10.clearPending();
                startUpFragment10.resumeScanPending = true;
                FragmentActivity requireActivity4 = startUpFragment10.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                CommonUtil.openAppSettings(requireActivity4);
                return;
            case 10:
                StartUpFragment startUpFragment11 = this.fragment;
                int i11 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment11, "this$0");
                if (!startUpFragment11.navigating) {
                    startUpFragment11.navigating = true;
                    startUpFragment11.clearPending();
                    ViewDataBinding viewDataBinding3 = startUpFragment11.binding;
                    if (viewDataBinding3 != null) {
                        ViewHelper.navigateFromView(viewDataBinding3.getRoot(), "binding.root", viewDataBinding3.getRoot(), R.id.action_navigation_startup_to_direct_wifi_connection);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            case 11:
                // Types 11 to 13 only finish the host activity; they skip clearPending and leave
                // navigating and resumeScanPending unchanged.
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().finish();
                return;
            case 12:
                Fragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.requireActivity().finish();
                return;
            case 13:
                Fragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                fragment3.requireActivity().finish();
                return;
            default:
                // Any type not listed, including negatives and values above 13, uses the same
                // guarded navigation as types 4, 6 and 10.
                StartUpFragment startUpFragment12 = this.fragment;
                int i12 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(startUpFragment12, "this$0");
                if (!startUpFragment12.navigating) {
                    startUpFragment12.navigating = true;
                    startUpFragment12.clearPending();
                    ViewDataBinding viewDataBinding4 = startUpFragment12.binding;
                    if (viewDataBinding4 != null) {
                        ViewHelper.navigateFromView(viewDataBinding4.getRoot(), "binding.root", viewDataBinding4.getRoot(), R.id.action_navigation_startup_to_direct_wifi_connection);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
