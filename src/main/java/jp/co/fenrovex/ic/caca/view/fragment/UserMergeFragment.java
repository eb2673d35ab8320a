/*
 * Lets the user pick a second person from a four-column grid and merge that person into the one
 * whose id came in the navigation arguments. The fragment registers itself as the repository
 * listener, so both the face list and the merge result come back through onUserList. Lists are
 * posted into the view model's LiveData, which the LiveDataObserver hands to the adapter. The
 * picked id lives in mergeTargetId, which the adapter reads on every bind to draw the check mark.
 * A merge result is moved onto mainHandler before any dialog is touched, and onDestroyView undoes
 * the listener registration and drops pending posts.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.StartupBaseBinding;
import app.binding.UserAccountBinding;
import app.camera.events.UserListManager;
import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogMessage;
import app.dialog.ListenerParcel;
import app.ui.callback.LiveDataObserver;
import app.ui.callback.MultiActionClickListener;
import app.ui.callback.UserMergeFragmentArgs;
import app.ui.click.NavigationClickListener;
import app.viewmodel.UserContentsViewModel;
import camera.FaceInfo;
import camerafragment.BaseFragment;
import command.CommandType;
import factory.ViewModelFactory;
import jp.co.fenrovex.ic.caca.R;
import kotlin.jvm.internal.Intrinsics;
import model.CameraInfo;
import repository.RepositoryData;
import util.Logger;

/**
 * Merge screen for two people: the person opened from the registration screen (the userId
 * argument) stays, and the one picked in the grid is merged into it with the faceidmerge command.
 * A waiting dialog covers the command; the result is reported with a dialog and the list reloaded.
 */
public final class UserMergeFragment extends BaseFragment implements UserListManager.UserListListener {
    public static final int DEFAULT_REQUEST = 0;

    public StartupBaseBinding binding;
    public UserContentsViewModel viewModel;
    public UserMergeAdapter userListAdapter;

    /** Id of the person picked in the grid; null while nothing is picked. */
    public String mergeTargetId;

    /** Id sent as the second person of the running merge. */
    public String mergeFaceId;

    /** The waiting dialog shown while the merge command runs. */
    public ConfirmDialogFragment mergeDialog;

    /**
     * Main-thread handler for repository results; anything still queued on it is removed in
     * onDestroyView, so no dialog is shown for a destroyed view.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        binding = (StartupBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_user_merge, container, false);
        // requireArguments throws IllegalStateException when the fragment was opened without
        // arguments, so this screen must be reached through its navigation action.
        String userId = UserMergeFragmentArgs.fromBundle(requireArguments()).userId;
        viewModel = new ViewModelProvider(this, new ViewModelFactory(userId, 1)).get(UserContentsViewModel.class);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.iconView.setOnClickListener(v -> {
            Logger.AnalyticsLogger.log(this, "onClick", "[Click]戻る");
            // The inherited navigating flag lets only the first tap navigate, so a double tap
            // cannot pop two screens.
            if (!navigating) {
                navigating = true;
                Navigation.findNavController(v).navigateUp();
            }
        });
        // Merging needs a second person, so the button waits for the list (see LiveDataObserver).
        binding.titleView.setEnabled(false);
        binding.titleView.setOnClickListener(v -> {
            Logger.AnalyticsLogger.log(this, "onClick", "[Click]統合 target:" + mergeTargetId);
            if (mergeTargetId != null) {
                // The buttons of this confirmation are wired when it appears, in
                // MergeDialogListener.onShown under the MERGE tag.
                showDialog(DialogMessage.MERGE, new MergeDialogListener(), R.layout.dialog_common_2_button, true, true);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userListAdapter = new UserMergeAdapter(this);
        binding.list.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        binding.list.setAdapter(userListAdapter);

        LifecycleOwner owner = getViewLifecycleOwner();
        // Bound to the view lifecycle, so lists posted after the view is gone are not delivered to
        // a stale adapter.
        viewModel.userListData.observe(owner, new LiveDataObserver(this, 4));
        // An existing listener is left in place; onDestroyView clears the slot only when this
        // fragment holds it, so it never removes another screen's listener.
        if (viewModel.userRepository.listener == null) {
            viewModel.userRepository.listener = this;
        }
        viewModel.userRepository.getUserList(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops merge results that onUserList queued but that have not run yet.
        mainHandler.removeCallbacksAndMessages(null);
        // The repository outlives the view; a result arriving later must not reach this screen.
        if (viewModel != null && viewModel.userRepository.listener == this) {
            viewModel.userRepository.listener = null;
        }
    }

    /**
     * Face list results fill the grid; the merge result closes the waiting dialog, reports the
     * outcome and, on success, reloads the list without the merged person.
     */
    @Override
    public void onUserList(RepositoryData data, List<FaceInfo> list) {
        if (data.type == CommandType.GET_FACE_LIST) {
            // A null list leaves the grid as it is.
            if (list != null) {
                // postValue rather than setValue, since this callback is not assumed to run on the
                // main thread; the observer still receives the value on the main thread.
                viewModel.userListData.postValue(list);
            }
            return;
        }
        if (data.type != CommandType.FACE_ID_MERGE) {
            return;
        }
        Integer code = data.statusCode;
        // Only 200 and 202 count as success; a missing status or any other code, such as 204 or
        // 500, takes the error branch.
        boolean success = code != null && (code == 200 || code == 202);
        Logger.AnalyticsLogger.log(this, "onUserList", "Merge end. faceId:" + mergeFaceId + " status:" + code);
        mainHandler.post(() -> {
            // The fragment may have been detached between the post and this run; then nothing is
            // shown.
            if (!isAdded()) {
                return;
            }
            ConfirmDialogFragment waiting = mergeDialog;
            // Cleared before dismissing, so a second result for the same merge finds no dialog to
            // dismiss again.
            mergeDialog = null;
            if (waiting != null) {
                // Allowing state loss because the result can arrive after the activity saved its
                // state, where a plain dismiss would throw.
                waiting.dismissAllowingStateLoss();
            }
            if (success) {
                // The merged person leaves the list, so the pick is cleared; the grid then draws
                // no check, and the merge button does nothing until a new pick.
                mergeTargetId = null;
                mergeFaceId = null;
                showDialog(DialogMessage.MERGE_SUCCESS, new MergeDialogListener(), R.layout.dialog_operation_result, true, false);
                viewModel.userRepository.getUserList(this);
            } else {
                // On failure the pick stays, so the user can confirm again without picking anew.
                showDialog(DialogMessage.MERGE_ERROR, new MergeDialogListener(), R.layout.dialog_operation_result, true, false);
            }
        });
    }

    /**
     * Wires the buttons of the merge dialogs: the confirmation starts the merge through
     * MultiActionClickListener, the result dialogs only close.
     */
    public final class MergeDialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public void onShown(String tag, AlertDialog dialog) {
            Logger.AnalyticsLogger.log(this, "onOpenDialog", "tag = " + tag);
            // Tags are the DialogMessage names given to showDialog, so one listener class serves
            // the confirmation and both result dialogs.
            if (DialogMessage.MERGE.name().equals(tag)) {
                TextView yesButton = dialog.findViewById(R.id.dialog_common_2_button_txt_1_btn);
                TextView noButton = dialog.findViewById(R.id.dialog_common_2_button_txt_2_btn);
                // findViewById gives null when the shown layout lacks the button; that button then
                // gets no handler.
                if (yesButton != null) {
                    yesButton.setOnClickListener(new MultiActionClickListener(dialog, UserMergeFragment.this, this, -1));
                }
                if (noButton != null) {
                    // No only closes the dialog; the pick and the merge button stay as they were.
                    noButton.setOnClickListener(v -> dialog.dismiss());
                }
            } else if (DialogMessage.MERGE_SUCCESS.name().equals(tag) || DialogMessage.MERGE_ERROR.name().equals(tag)) {
                TextView okButton = dialog.findViewById(R.id.dialog_operation_result_txt_ok_btn);
                if (okButton != null) {
                    okButton.setOnClickListener(v -> dialog.dismiss());
                }
            }
        }

        @Override
        public void onResult(String tag, int result) {
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = " + result);
        }
    }

    /**
     * Grid of people; a tap picks or unpicks the merge target (NavigationClickListener kind 9),
     * and a ("check", Boolean) payload redraws only the check mark.
     */
    public static final class UserMergeAdapter extends ListAdapter<FaceInfo, UserMergeViewHolder> {
        public final UserMergeFragment fragment;

        public UserMergeAdapter(UserMergeFragment fragment) {
            // Items are matched by id through UserDiffCallback, so a reload that only drops the
            // merged person changes just that row.
            super(new UserDiffCallback());
            this.fragment = fragment;
        }

        /** Position of the person with this id in the current list, or -1. */
        public final int indexOfUserId(String userId) {
            // Linear scan of the list the adapter shows; areEqual is null-safe, so a null id
            // matches only a null userId. Example: ids a, b, c and userId c give 2.
            List<FaceInfo> items = getCurrentList();
            for (int i = 0; i < items.size(); i++) {
                if (Intrinsics.areEqual(items.get(i).id, userId)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public UserMergeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserAccountBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_grid_merge_user, parent, false);
            return new UserMergeViewHolder(rowBinding);
        }

        @Override
        public void onBindViewHolder(UserMergeViewHolder holder, int position, List<Object> payloads) {
            // The first ("check", value) pair wins and only the mark is redrawn, which keeps the
            // item and click listener bound; a list with no such pair, or an empty one, gets the
            // full bind.
            for (Object payload : payloads) {
                if (payload instanceof Pair && "check".equals(((Pair<?, ?>) payload).first)) {
                    // Anything but Boolean.TRUE, null included, draws the row unchecked.
                    holder.showChecked(Boolean.TRUE.equals(((Pair<?, ?>) payload).second));
                    return;
                }
            }
            onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(UserMergeViewHolder holder, int position) {
            FaceInfo face = getItem(position);
            holder.item = new CameraInfo(face, 1);
            holder.binding.setItem(holder.item);
            holder.binding.getRoot().setOnClickListener(new NavigationClickListener(this, holder, 9));
            // Drawn from the fragment's current pick, so a full rebind after a reload keeps the
            // selection visible.
            holder.showChecked(Intrinsics.areEqual(face.id, fragment.mergeTargetId));
        }
    }

    public static final class UserMergeViewHolder extends RecyclerView.ViewHolder {
        public final UserAccountBinding binding;
        public CameraInfo item;

        public UserMergeViewHolder(UserAccountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /** Rows are always in selection mode; only the picked person is checked. */
        public final void showChecked(boolean checked) {
            // mChecked is set as a plain field, which the binding does not notice, so every
            // binding is invalidated and run at once instead of on the next frame.
            binding.setEditing(true);
            binding.mChecked = checked;
            binding.invalidateAll();
            binding.executePendingBindings();
        }
    }

    public static final class UserDiffCallback extends DiffUtil.ItemCallback<FaceInfo> {
        @Override
        public boolean areItemsTheSame(FaceInfo oldItem, FaceInfo newItem) {
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }

        @Override
        public boolean areContentsTheSame(FaceInfo oldItem, FaceInfo newItem) {
            // Rows count as the same when id and name match, unless the old row had no image and
            // the new one has. Old null and new set gives false, so the row is rebound; old set
            // and new null still counts as the same.
            return Intrinsics.areEqual(oldItem.id, newItem.id)
                    && Intrinsics.areEqual(oldItem.name, newItem.name)
                    && (oldItem.image != null || newItem.image == null);
        }
    }
}
