/*
 * Stores a date picked on the registration screen as the user's birthday. The date becomes an
 * eight-digit string and is written onto the current user data in the fragment's view model. It is
 * then saved through that model's repository, and the screen is refreshed.
 */
package app.ui.callback;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import camera.FaceInfo;
import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;
import app.viewmodel.UserInfoViewModel;

public final class BirthdateSetListener implements DatePickerDialog.OnDateSetListener {
    public final UserRegistrationFragment fragment;

    public BirthdateSetListener(UserRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        UserRegistrationFragment registrationFragment = this.fragment;
        int initialState = UserRegistrationFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        // DatePicker months start at 0, hence month + 1; picking year 1990, month 2, day 7 gives
        // "19900307".
        String birthdate = StringUtils.format(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(dayOfMonth)}, 3, "%04d%02d%02d", "format(this, *args)");
        UserInfoViewModel userInfoViewModel = registrationFragment.viewModel;
        if (userInfoViewModel != null) {
            FaceInfo value = userInfoViewModel.userData.getValue();
            // With no user data loaded, nothing is saved, but the UI is still refreshed below.
            if (value != null) {
                userInfoViewModel.pendingUpdate = false;
                value.birthday = birthdate;
                userInfoViewModel.userData.setValue(value);
                userInfoViewModel.userRepository.setUser(value, registrationFragment);
            }
            registrationFragment.refreshUi();
            return;
        }
        // Reached only when the fragment's viewModel was never set; this throws instead of
        // returning.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
