/*
 * Click handler for the user registration screen, where kind picks one of three actions on
 * UserRegistrationFragment. Kind 0 sends the loaded FaceInfo to the user repository as a priority
 * change. Kind 1 opens a date picker preset from the stored birthday. Any other kind navigates
 * once to the merge screen for the fragment's userId argument. Each branch reads the fragment's
 * viewModel or binding and throws an uninitialized-property exception if that has not been set
 * yet.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ViewKt;

import app.binding.UserInfoBinding;

import app.dialog.DatePickerFragment;

import camera.FaceInfo;

import java.util.Calendar;

import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;

import kotlin.jvm.internal.Intrinsics;

import util.Logger;

import app.viewmodel.UserInfoViewModel;

public final class UserRegistrationClickListener implements View.OnClickListener {
    public final int kind;
    public final UserRegistrationFragment fragment;

    public UserRegistrationClickListener(UserRegistrationFragment userRegistrationFragment, int kind) {
        this.kind = kind;
        this.fragment = userRegistrationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                UserRegistrationFragment userRegistrationFragment = this.fragment;
                int state = UserRegistrationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(userRegistrationFragment, "this$0");
                UserInfoViewModel userInfoViewModel = userRegistrationFragment.viewModel;
                if (userInfoViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                FaceInfo faceInfoD = userInfoViewModel.userData.getValue();
                // Nothing happens while no user data is loaded, or when the binding has no view
                // model attached.
                if (faceInfoD != null) {
                    UserInfoBinding userInfoBinding = userRegistrationFragment.binding;
                    if (userInfoBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The view model is taken from the binding, not from the fragment's viewModel
                    // field. pendingUpdate is cleared before the repository call, which receives
                    // the fragment as well as the user data.
                    UserInfoViewModel bindingViewModel = userInfoBinding.mViewModel;
                    if (bindingViewModel != null) {
                        bindingViewModel.pendingUpdate = false;
                        bindingViewModel.userRepository.changeUserPriority(faceInfoD, userRegistrationFragment);
                    }
                }
                return;
            case 1:
                UserRegistrationFragment userRegistrationFragment2 = this.fragment;
                int state2 = UserRegistrationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(userRegistrationFragment2, "this$0");
                // This listener, which holds the fragment, is what the picker is constructed with
                // below.
                BirthdateSetListener birthdateSetListener = new BirthdateSetListener(userRegistrationFragment2);
                UserInfoViewModel userInfoViewModel2 = userRegistrationFragment2.viewModel;
                if (userInfoViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                FaceInfo faceInfoD2 = userInfoViewModel2.userData.getValue();
                String birthday = faceInfoD2 != null ? faceInfoD2.birthday : null;
                // -1 marks a field as not parsed; any field still negative afterwards sends all
                // three to today's date.
                int year = -1;
                int month = -1;
                int day = -1;
                // The birthday is stored as yyyyMMdd
                if (birthday != null && birthday.length() == 8) {
                    try {
                        // Characters 0-3 are the year, 4-5 the month and 6-7 the day. The month is
                        // reduced by one to match Calendar's zero-based months, so "01" becomes 0
                        // and "00" becomes -1, which triggers the fallback.
                        String strSubstring = birthday.substring(0, 4);
                        Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String…ing(startIndex, endIndex)");
                        year = Integer.parseInt(strSubstring);
                        String strSubstring2 = birthday.substring(4, 6);
                        Intrinsics.checkNotNullExpressionValue(strSubstring2, "this as java.lang.String…ing(startIndex, endIndex)");
                        month = Integer.parseInt(strSubstring2) - 1;
                        String strSubstring3 = birthday.substring(6, 8);
                        Intrinsics.checkNotNullExpressionValue(strSubstring3, "this as java.lang.String…ing(startIndex, endIndex)");
                        day = Integer.parseInt(strSubstring3);
                    } catch (NumberFormatException e) {
                        Logger.INSTANCE.logException(e);
                    }
                }
                if (year < 0 || month < 0 || day < 0) {
                    // Today's date from the default calendar: fields 1, 2 and 5 are Calendar.YEAR,
                    // MONTH (zero-based) and DAY_OF_MONTH.
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(1);
                    month = calendar.get(2);
                    day = calendar.get(5);
                }
                // The "SET_BIRTHDAY" tag check keeps another tap from adding a second picker while
                // one is still attached to the activity's fragment manager.
                if (userRegistrationFragment2.requireActivity().getSupportFragmentManager().findFragmentByTag("SET_BIRTHDAY") == null) {
                    DatePickerFragment datePickerFragment = new DatePickerFragment(birthdateSetListener, year, month, day);
                    FragmentManager fragmentManager = userRegistrationFragment2.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(datePickerFragment, "SET_BIRTHDAY");
                    transaction.commit();
                    return;
                }
                return;
            default:
                UserRegistrationFragment userRegistrationFragment3 = this.fragment;
                int state3 = UserRegistrationFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(userRegistrationFragment3, "this$0");
                // navigating makes the merge navigation one-shot; it is set before navigating and
                // is not cleared here.
                if (userRegistrationFragment3.navigating) {
                    return;
                }
                userRegistrationFragment3.navigating = true;
                Logger.INSTANCE.log(userRegistrationFragment3, "onClick", "[Click]統合ボタン");
                ViewDataBinding viewDataBinding = userRegistrationFragment3.binding;
                if (viewDataBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View view2 = viewDataBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(view2, "binding.root");
                // The merge screen receives the same userId that this fragment got in its own
                // navigation arguments.
                ViewKt.findNavController(view2).navigate(new SettingUserToMergeDirections(userRegistrationFragment3.getArgs().userId));
                return;
        }
    }
}
