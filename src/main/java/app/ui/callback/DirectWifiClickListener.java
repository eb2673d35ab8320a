/*
 * Handles the two buttons of the direct Wi-Fi connection screen, chosen by variant. Variant 0
 * steps the fragment's TouchPositionState back by one step and redraws, or navigates up from the
 * root view once no earlier step remains. Any other value opens the system Wi-Fi settings once: it
 * is guarded by the fragment's navigating flag and cancels all queued operations first.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import util.StringUtils;
import app.work.executor.OperationExecutor;
import app.viewmodel.TouchPositionState;
import jp.co.fenrovex.ic.caca.view.fragment.DirectWifiConnectionFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wi-Fi 直接接続画面のボタンクリック時処理。
 */
public final class DirectWifiClickListener implements View.OnClickListener {
    public final int variant;

    @NonNull
    public final DirectWifiConnectionFragment fragment;

    public DirectWifiClickListener(@NonNull DirectWifiConnectionFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: {
                int i = DirectWifiConnectionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                TouchPositionState state = fragment.viewModel;
                if (state == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // 前のステップがあれば戻り、なければ前の画面へ戻る
                int current = state.step;
                // Example: step 2 becomes 1 and updateViewState redraws. At step 0 (or a negative
                // step) the step is left alone and the screen navigates up instead.
                if (current > 0) {
                    int step = current - 1;
                    state.step = step;
                    fragment.updateViewState();
                    return;
                }

                ViewDataBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                View root = binding.getRoot();
                StringUtils.navigateUp(root, "binding.root", root);
                return;
            }
            default: {
                int i = DirectWifiConnectionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // navigating is raised before the settings screen starts, so every later tap
                // returns here until something clears the flag.
                if (fragment.navigating) {
                    return;
                }

                fragment.navigating = true;
                // All pending operations on the shared executor are cancelled before the system
                // settings screen is opened.
                OperationExecutor.instance.cancelAllOperations();

                Intent intent = new Intent();
                intent.setAction("android.settings.WIFI_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK starts the settings activity in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.requireActivity().startActivity(intent);
                return;
            }
        }
    }
}
