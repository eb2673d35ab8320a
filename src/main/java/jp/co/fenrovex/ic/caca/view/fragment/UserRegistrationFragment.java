/*
 * Shows one registered face entry and lets the user edit or delete it. onCreateView inflates the
 * binding and gets a UserInfoViewModel keyed by the navigation arg userId. onViewCreated then
 * copies the matching FaceInfo from CameraState.faceInfos into the view model's userData, and
 * refreshUi draws that entry. onUserList takes user-list responses, updates userData, and when
 * pendingUpdate is set it adds or removes a SyncRequest in RequestRegistry before posting
 * follow-up work to the main thread. viewModel and binding are assigned in onCreateView, and each
 * later method that finds them unset throws an uninitialized-property exception.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.d;
import androidx.activity.g_2;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;

import app.viewmodel.UserInfoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;

import app.camera.events.UserListManager;

import app.binding.UserInfoBinding;

import factory.ViewModelFactory;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import nordatra.CommonUtil;
import nordatra.ClickActionListener;

import app.ui.callback.UserRegistrationClickListener;
import app.ui.callback.UserRegistrationClickListener2;
import app.ui.callback.UserRegistrationFragmentArgs;
import app.ui.callback.DialogDismissListener;

import app.ui.click.ActionClickListener;

import repository.RepositoryData;

import camera.CameraState;
import camera.FaceInfo;

import app.queue.RequestRegistry;
import app.queue.SyncRequest;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import camerafragment.BaseFragment;

public final class UserRegistrationFragment extends BaseFragment implements UserListManager.UserListListener {

    public static final int INITIAL_STATE = 0;

    public UserInfoViewModel viewModel;
    public UserInfoBinding binding;
    /**
     * Resolved on the first getArgs call and cached after that; the provider throws when the
     * fragment has no arguments Bundle.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(UserRegistrationFragmentArgs.class),
            new UserRegistrationFragment$ArgumentsProvider(this));

    /**
     * Runnables posted here run on the main thread. onUserList hands its follow-up work to this
     * handler rather than running it directly.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copies the current userData entry into the views. When userData holds null, it returns and
     * leaves every view as it was.
     */
    public final void refreshUi() {
        UserInfoViewModel vm = viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        FaceInfo face = vm.userData.getValue();
        if (face == null) return;

        UserInfoBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        clearDrawable(b.accountImgPhoto);
        binding.accountImgPhoto.setImageBitmap(face.image);
        // Selected only for the exact string "enable"; a null or any other priority value leaves
        // it deselected.
        binding.accountPriority.setSelected(Intrinsics.areEqual(face.priority, "enable"));
        if (face.name == null || face.name.length() == 0) {
            binding.acountPrioritySetInfotxtPriority.setText("");
        } else {
            binding.acountPrioritySetInfotxtPriority.setText(face.name);
        }
        if (face.birthday == null || face.birthday.length() == 0) {
            binding.acountPrioritySetInfoTxtName.setText("");
        } else {
            // An eight-digit yyyyMMdd value is shown as y/M/d
            String birthday = "";
            String str = face.birthday;
            // For example, "19850312" becomes "1985/3/12", because parseInt drops the leading
            // zeros. A value that is not exactly 8 characters long shows a blank. A value with
            // non-digits is logged through the catch and also shows a blank.
            if (str != null && str.length() == 8) {
                try {
                    int parseInt = Integer.parseInt(str.substring(0, 4));
                    int parseInt2 = Integer.parseInt(str.substring(4, 6));
                    int parseInt3 = Integer.parseInt(str.substring(6, 8));
                    birthday = parseInt + "/" + parseInt2 + "/" + parseInt3;
                } catch (NumberFormatException e) {
                    Logger.INSTANCE.logException(e);
                }
            }
            binding.acountPrioritySetInfoTxtName.setText(birthday);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // This is the first use of getArgs, so it triggers the navArgs lookup and throws here if
        // the fragment was opened without arguments.
        Logger.INSTANCE.logDebug(this, "onCreateView", "args.userId=" + getArgs().userId);

        binding = (UserInfoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_user_registration, container, false);

        // Scoped to this fragment's ViewModelStore, so the factory runs only when no
        // UserInfoViewModel is stored there yet.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(getArgs().userId, 1)).get(UserInfoViewModel.class);

        binding.setViewModel(viewModel);
        // Ties LiveData-driven bindings to the view's lifecycle, so they stop updating once the
        // view is destroyed, even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.accountIcon.setOnClickListener(new UserRegistrationClickListener2(this, 0));
        binding.accountPriority.setOnClickListener(new UserRegistrationClickListener(this, 0));

        binding.acountPrioritySetInfoLeftContainer.setOnClickListener(new UserRegistrationClickListener2(this, 1));
        binding.acountPrioritySetInfoCountContainer.setOnClickListener(new UserRegistrationClickListener(this, 1));

        binding.acountPrioritySetInfoTxtId.setOnClickListener(new UserRegistrationClickListener2(this, 2));
        binding.acountPrioritySetInfotimestampTxtDate.setOnClickListener(new UserRegistrationClickListener(this, 2));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfoViewModel vm = viewModel;
        // Null only if onCreateView did not run first; that case falls through to the throw at the
        // end.
        if (vm != null) {
            // The last entry whose id matches wins
            FaceInfo found = null;
            Iterable users = CameraState.faceInfos;
            if (users != null) {
                for (FaceInfo user : (Iterable<FaceInfo>) users) {
                    if (Intrinsics.areEqual(user.id, vm.userId)) {
                        found = user.copy();
                    }
                }
            }
            // When the list is null or no id matches, userData becomes null and refreshUi leaves
            // the views untouched.
            vm.userData.setValue(found);

            refreshUi();
            TextView target2;
            int resId;
            // In "everyone" mode the priority toggle is disabled and a different description is
            // shown; in any other mode the toggle is re-enabled.
            if (Intrinsics.areEqual("everyone", CameraState.automaticShootingSubject)) {
                binding.accountPriority.setEnabled(false);
                target2 = binding.acountPrioritySetInfoTxtCount;
                resId = R.string.gl_message_additional01;
            } else {
                binding.accountPriority.setEnabled(true);
                target2 = binding.acountPrioritySetInfoTxtCount;
                resId = R.string.gl_setting_user_regist_description;
            }
            String text = getString(resId);
            CommonUtil.setTextWithIcons(target2, text);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    public final UserRegistrationFragmentArgs getArgs() {
        return (UserRegistrationFragmentArgs) navArgs.getValue();
    }

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public void onCameraEvent(RepositoryData data, List<String> events, Map<String, ? extends Object> values) {
        // The base class handles the event first; this override only adds one debug line per event
        // name.
        super.onCameraEvent(data, events, values);
        for (String event : events) {
            Logger.INSTANCE.logDebug(this, "onCameraEvent", "event : " + event);
        }
    }

    @Override
    public void onUserList(RepositoryData data, List<FaceInfo> faces) {
        // These checks use the enum's declaration position, so reordering the constants of
        // data.type changes which branch runs. Any other ordinal does nothing.
        int ordinal = data.type.ordinal();
        if (ordinal == 31) {
            FaceInfo posted = null;
            if (faces != null) {
                // Finds the first entry whose id equals the one shown. postValue applies the
                // change later on the main thread, so getValue still returns the old entry until
                // then; that is why the match is kept in posted. If userData is null, an entry
                // with a null id matches.
                for (FaceInfo f : faces) {
                    UserInfoViewModel vm = viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    FaceInfo selected = vm.userData.getValue();
                    if (Intrinsics.areEqual((Object) f.id, (Object) (selected != null ? selected.id : null))) {
                        vm.userData.postValue(f);
                        posted = f;
                        break;
                    }
                }
            }

            Integer code = data.statusCode;
            // A missing or non-200 status skips both the pending-update handling and the posted
            // refresh. userData may still have been updated above.
            if (code == null || code != 200) return;

            UserInfoViewModel vm = viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            // Runs once per set flag, since the flag is cleared afterwards. An empty name removes
            // the first tertiaryQueue request with variant 1 whose alternatePath is this entry's
            // id. A non-empty name instead enqueues a new variant-1 request for that id, dated by
            // formatRfc1123Date.
            if (vm.pendingUpdate) {
                FaceInfo curr = posted != null ? posted : vm.userData.getValue();
                String currName = curr != null ? curr.name : null;
                if (currName == null || currName.length() == 0) {
                    List<SyncRequest> tlist = RequestRegistry.tertiaryQueue;
                    if (tlist != null && !tlist.isEmpty()) {
                        for (SyncRequest req : tlist) {
                            if (1 == req.variant && Intrinsics.areEqual((Object) req.alternatePath, (Object) (curr != null ? curr.id : null))) {
                                RequestRegistry.INSTANCE.removeEntry(req);
                                break;
                            }
                        }
                    }
                } else {
                    ArrayList requests = new ArrayList();
                    String date = CommonUtil.formatRfc1123Date(null);
                    requests.add(Logger.createRequest(1, date, curr != null ? curr.id : null));
                    RequestRegistry.INSTANCE.enqueueLists(requests);
                }

                vm.pendingUpdate = false;
            }

            // Posted after every successful response of this type, whether or not a pending update
            // was handled.
            mainHandler.post(new d(this, 8));

        } else if (ordinal == 32) {
            Integer code = data.statusCode;
            // Only a 200 status posts work; any other status, or a missing one, is ignored.
            if (code != null && code == 200) {
                mainHandler.post(new g_2(this, 14));
                return;
            }
            return;
        }
    }

    /**
     * Inner class, so it reaches the enclosing fragment's viewModel. It wires up dialog buttons
     * according to the dialog tag; tags other than the two handled ones only get logged.
     */
    public final class DialogCallback extends ListenerParcel implements ConfirmDialogFragment.DialogListener {

        @Override
        public void onShown(String str, AlertDialog dialog) {
            Logger.INSTANCE.logDebug(this, "onOpenDialog", "tag = " + str);
            if (Intrinsics.areEqual("SET_USER_NAME", str)) {

                EditText userNameEdit = (EditText) dialog.findViewById(R.id.dialog_edit_user_name_edit);
                TextView okBtn = (TextView) dialog.findViewById(R.id.dialog_edit_user_name_txt_ok_btn);

                TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialog_edit_user_name_txt_cancel_btn);

                if (userNameEdit != null) {
                    // The watcher must be added before the setText below so that the prefilled
                    // name is also checked against the 64-byte limit.
                    userNameEdit.addTextChangedListener(new UserRegistrationFragment$DialogCallback$DialogTextWatcher(okBtn));
                }

                if (okBtn != null) {
                    okBtn.setOnClickListener(new ClickActionListener(dialog, userNameEdit, UserRegistrationFragment.this, 7));
                }

                if (cancelBtn != null) {
                    cancelBtn.setOnClickListener(new DialogDismissListener(dialog, 15));
                }

                UserInfoViewModel viewModel2 = UserRegistrationFragment.this.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                FaceInfo currentUser = viewModel2.userData.getValue();
                String currentName = currentUser != null ? currentUser.name : null;

                // With no current name, OK starts disabled and is re-enabled by the watcher on the
                // first edit. With a name, the field is prefilled and the watcher decides the OK
                // state from that text.
                if (currentName == null || currentName.length() == 0) {
                    if (okBtn != null) {
                        okBtn.setEnabled(false);
                    }
                } else if (userNameEdit != null) {
                    userNameEdit.setText(currentName);
                }

            } else if (Intrinsics.areEqual("CONFIRM_USER_DELETE", str)) {

                TextView yesBtn = (TextView) dialog.findViewById(R.id.dialog_confirm_user_delete_txt_yes_btn);
                TextView noBtn = (TextView) dialog.findViewById(R.id.dialog_confirm_user_delete_txt_no_btn);

                if (yesBtn != null) {
                    yesBtn.setOnClickListener(new ActionClickListener(dialog, UserRegistrationFragment.this, 9));
                }

                if (noBtn != null) {
                    noBtn.setOnClickListener(new DialogDismissListener(dialog, 16));
                }

            }
        }

        @Override
        public void onResult(String str, int i) {
            // Only logs the result code; it does not act on it.
            Logger.INSTANCE.logDebug(this, "onCloseDialog", "result = " + i);
        }
    }
}
