/*
 * Shows an editable field holding the camera's nickname. onCreateView inflates the screen, gets a
 * ResetViewModel and attaches a focus listener and input filters to the field. onViewCreated then
 * fills the field from CameraState.nickname. Because the filters are installed first, TextView
 * runs them on that stored text too, so a stored nickname is held to the same characters and
 * length as typed input.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.BaseNicknameBinding;
import app.listeners.ClickRouter;
import app.ui.callback.InputCharFilter;
import app.ui.callback.SettingFocusListener;
import app.viewmodel.ResetViewModel;

import util.Logger;

import camera.CameraState;

import jp.co.fenrovex.ic.caca.R;

import kotlin.jvm.internal.Intrinsics;

import camerafragment.BaseFragment;

public final class SettingCameraNicknameFragment extends BaseFragment {

    public ResetViewModel viewModel;
    public BaseNicknameBinding binding;
    public final int minLength = 1;
    /**
     * Passed to LengthFilter, so at most 8 characters fit in the field, whether typed, pasted or
     * set from code.
     */
    public final int maxLength = 8;
    public static final int DEFAULT_INDEX = 0;

    public SettingCameraNicknameFragment() {
        super();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.debug(this, "onCreateView", null);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_setting_camera_nickname, container, false);
        viewModel = (ResetViewModel)(new ViewModelProvider(this)).get(ResetViewModel.class);
        binding.setViewModel();
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.upIcon.setOnClickListener((new ClickRouter(this, 10)));
        binding.nicknameEdit.setOnFocusChangeListener(new SettingFocusListener(this, 0));
        // Filters run in array order: the character filter's output goes to the length filter, so
        // characters it rejects never count toward the 8-character cap.
        InputFilter[] filter = new InputFilter[2];
        filter[0] = InputCharFilter.nicknameFilter;
        filter[1] = (InputFilter)new InputFilter.LengthFilter(maxLength);
        binding.nicknameEdit.setFilters(filter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        String nickname = CameraState.nickname;
        // A null nickname shows as an empty field; BufferType.NORMAL stores the text as plain,
        // non-editable-span content.
        binding.nicknameEdit.setText(nickname == null ? "" : nickname, TextView.BufferType.NORMAL);
    }

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }
}
