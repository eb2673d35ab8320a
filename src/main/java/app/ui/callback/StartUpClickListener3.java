/*
 * Handles the buttons of a permission dialog on the start-up screen. Each of the four variant
 * branches performs the same two steps. First it calls clearPending on the fragment. Then it calls
 * ActivityCompat.requestPermissions from the fragment's activity with the permission list and
 * request code held by the PermissionDialogListener. The answer arrives through the activity's
 * permission callback under that request code.
 */
package app.ui.callback;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * 権限要求ダイアログのボタンクリック時処理。
 * いずれのボタンも状態をリセットしてから権限を要求する。
 */
public final class StartUpClickListener3 implements View.OnClickListener {
    @NonNull
    public final StartUpFragment fragment;

    /**
     * Supplies permissionType, the permission names passed to requestPermissions, and requestCode,
     * which identifies the answer when it comes back.
     */
    @NonNull
    public final StartUpFragment.PermissionDialogListener parentHolder;

    /**
     * Values 0, 1 and 2 and every other value all reach the same steps, so this value does not
     * change the behaviour.
     */
    public final int variant;

    public StartUpClickListener3(@NonNull StartUpFragment fragment,
                                 @NonNull StartUpFragment.PermissionDialogListener parentHolder,
                                 int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.parentHolder = parentHolder;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: {
                StartUpFragment fragment = this.fragment;
                StartUpFragment.PermissionDialogListener parentHolder = this.parentHolder;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(parentHolder, "this$1");
                int i = StartUpFragment.DEFAULT_INDEX;
                // Pending state is cleared before the request is made.
                fragment.clearPending();

                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a tap after detaching fails here and no permissions are requested.
                FragmentActivity activity = fragment.requireActivity();

                // The request is asynchronous: this call returns at once and the user's answer is
                // delivered later.
                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        parentHolder.permissionType,
                        parentHolder.requestCode);
                return;
            }
            case 1: {
                StartUpFragment fragment = this.fragment;
                StartUpFragment.PermissionDialogListener parentHolder = this.parentHolder;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(parentHolder, "this$1");
                int i = StartUpFragment.DEFAULT_INDEX;
                fragment.clearPending();

                FragmentActivity activity = fragment.requireActivity();

                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        parentHolder.permissionType,
                        parentHolder.requestCode);
                return;
            }
            case 2: {
                StartUpFragment fragment = this.fragment;
                StartUpFragment.PermissionDialogListener parentHolder = this.parentHolder;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(parentHolder, "this$1");
                int i = StartUpFragment.DEFAULT_INDEX;
                fragment.clearPending();

                FragmentActivity activity = fragment.requireActivity();

                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        parentHolder.permissionType,
                        parentHolder.requestCode);
                return;
            }
            default: {
                StartUpFragment fragment = this.fragment;
                StartUpFragment.PermissionDialogListener parentHolder = this.parentHolder;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(parentHolder, "this$1");
                int i = StartUpFragment.DEFAULT_INDEX;
                fragment.clearPending();

                FragmentActivity activity = fragment.requireActivity();

                androidx.core.app.ActivityCompat.requestPermissions(activity,
                        parentHolder.permissionType,
                        parentHolder.requestCode);
                return;
            }
        }
    }
}
