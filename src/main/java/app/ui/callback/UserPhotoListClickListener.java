/*
 * Click listener for a UserPhotoListFragment whose kind value, fixed at construction, selects one
 * of five actions. These are: leave select mode and navigate up, open the action for the current
 * user id, switch the list between tile and date display, send a protect or unprotect request for
 * the selected contents, or show a delete-related dialog. The actions read and write the
 * fragment's state directly, namely its binding, adapter and viewModel and its navigating and
 * pendingReload flags, which are set here and never cleared. Late-initialised properties that are
 * still null raise UninitializedPropertyAccessException at the point they are read.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.StringUtils;
import app.binding.UserListBinding;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import app.viewmodel.UserAlbumViewModel;
import nordatra.CommonUtil;
import app.settings.PrefsHolder;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import text.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class UserPhotoListClickListener implements android.view.View.OnClickListener {

    public final UserPhotoListFragment fragment;
    public final int kind;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                UserPhotoListFragment fragment = this.fragment;
                int DEFAULT_VALUE = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Select mode is switched off first, and then the navigation controller of the
                // binding root moves one step up. This branch has no navigating guard, so every
                // click acts.
                fragment.setSelectMode(false);
                ViewDataBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View root = binding.getRoot();
                StringUtils.navigateUp(root, "binding.root", root);
                break;
            }
            case 1: {
                UserPhotoListFragment fragment = this.fragment;
                int DEFAULT_VALUE = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The navigating flag blocks repeated clicks. The user id from the fragment
                // arguments must be non-null, or checkNotNullParameter throws before navigate is
                // called.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    ViewDataBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = binding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    NavController controller = ViewKt.findNavController(root);
                    String userId = fragment.getArgs().userId;
                    Intrinsics.checkNotNullParameter(userId, "userId");
                    controller.navigate(new UserPhotoListAction(userId));
                }
                break;
            }
            case 2: {
                UserPhotoListFragment fragment = this.fragment;
                int DEFAULT_VALUE = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // pendingReload lets each display switch run only once until other code clears the
                // flag. The runnable built with the fragment and 13 is posted on mainHandler to
                // run after reloadDelay.
                if (!fragment.pendingReload) {
                    fragment.pendingReload = true;
                    fragment.mainHandler.postDelayed(new androidx.activity.g_2(fragment, 13), fragment.reloadDelay);
                    // Toggle the stored display mode between tile and date
                    PrefsHolder prefs = PrefsHolder.INSTANCE;
                    String current = PrefsHolder.preferences.getString("DisplayMode", null);
                    // Only the two known values flip: tile becomes date and date becomes tile. A
                    // missing preference (null) or any other stored text leaves the mode
                    // unchanged, yet the list is still refreshed below.
                    if (Intrinsics.areEqual("tile", current)) {
                        prefs.putString("DisplayMode", "date");
                    } else if (Intrinsics.areEqual("date", current)) {
                        prefs.putString("DisplayMode", "tile");
                    }

                    // updateDisplayMode runs after the preference write, so it sees the new mode.
                    // The adapter then gets the view model's displayed list and a full
                    // notifyDataSetChanged redraw.
                    fragment.updateDisplayMode();
                    androidx.recyclerview.widget.ListAdapter adapter = fragment.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    UserAlbumViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    adapter.submitList(viewModel.getDisplayedList());

                    RecyclerView.Adapter adapter2 = fragment.adapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }

                    adapter2.notifyDataSetChanged();
                    UserListBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // A new UserPhotoLayoutListener built from the fragment is added to the
                    // userListGrid view on each switch.
                    binding.userListGrid.addOnLayoutChangeListener(new UserPhotoLayoutListener(fragment));
                }
                break;
            }
            case 3: {
                UserPhotoListFragment fragment = this.fragment;
                int DEFAULT_VALUE = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                UserAlbumViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // isFetching guards the request: while it is true, clicks do nothing. It is set to
                // true before the observer is attached and the request is sent.
                if (!viewModel.isFetching) {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    // Live view is shown only when the host activity implements ScreenController.
                    if (activity instanceof ScreenController) {
                        ((ScreenController) activity).setLiveViewVisible(true);
                    }
                    viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.isFetching = true;
                    // dataObserver starts observing pendingItemSource, with the fragment as
                    // lifecycle owner, before the request is made.
                    viewModel.pendingItemSource.observe(fragment, fragment.dataObserver);
                    viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    List<String> selectedIds = viewModel.getSelectedContentsIds();
                    Map<String, String> protectMap = new LinkedHashMap();
                    // The protect value is enable only when progressSource holds Boolean.FALSE;
                    // true or a null value gives disable. For example, with FALSE every selected
                    // id is sent with protect=enable.
                    protectMap.put("protect", Intrinsics.areEqual(viewModel.progressSource.getValue(), Boolean.FALSE) ? "enable" : "disable");
                    // The selected ids, the one-entry map and pendingItemData go to the contents
                    // repository's setImageInfo in a single call.
                    viewModel.contentsRepository.setImageInfo(selectedIds, protectMap, viewModel.pendingItemData);
                    FragmentActivity activity2 = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
                    // After the request is issued, the keep-screen-on setting of the host activity
                    // is turned off through CommonUtil.
                    CommonUtil.setKeepScreenOn(activity2, false);
                }
                break;
            }
            default: {
                UserPhotoListFragment fragment = this.fragment;
                int DEFAULT_VALUE = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Guarded by navigating like kind 1; the dialog shown depends on the view model's
                // protectState.
                if (!fragment.navigating) {
                    fragment.navigating = true;
                    UserAlbumViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    int layoutId;
                    UserPhotoListFragment.FragmentDialogListener listener;
                    DialogMessage message;
                    // Strings.ordinal maps protectState to a case. A result of 0 shows
                    // DELETE_PROTECT_ERROR and 1 shows DELETE_PROTECT_INCLUDE_ERROR, both with the
                    // operation-result layout. Any other value shows CONFIRM_DELETE with the
                    // confirm-delete layout. Each case uses a new FragmentDialogListener bound to
                    // the fragment.
                    switch (Strings.ordinal((viewModel.protectState))) {
                        case 0:
                            message = DialogMessage.DELETE_PROTECT_ERROR;
                            listener = fragment.new FragmentDialogListener();
                            layoutId = R.layout.dialog_operation_result;
                            break;
                        case 1:
                            message = DialogMessage.DELETE_PROTECT_INCLUDE_ERROR;
                            listener = fragment.new FragmentDialogListener();
                            layoutId = R.layout.dialog_operation_result;
                            break;
                        default:
                            message = DialogMessage.CONFIRM_DELETE;
                            listener = fragment.new FragmentDialogListener();
                            layoutId = R.layout.dialog_confirm_delete;
                            break;
                    }
                    fragment.showDialog(message, listener, layoutId, false, false);
                }
                break;
            }
        }
    }

    public UserPhotoListClickListener(UserPhotoListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}
