/*
 * Edits a password in a single text field. onCreateView inflates the binding, obtains a
 * fragment-scoped PlaybackState, and wires the back icon, a focus listener and the input filters.
 * onViewCreated then pre-fills the field from CameraState.initiatorInfo when that object is
 * present. binding must be assigned in onCreateView before any other method reads it.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.listeners.ClickRouter;

import util.Logger;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.PlaybackState;

import jp.co.fenrovex.ic.caca.R;

import app.binding.NameEditBinding;

import kotlin.jvm.internal.Intrinsics;

import app.ui.callback.InputCharFilter;
import app.ui.callback.SettingFocusListener;

import camera.CameraState;

import camerafragment.BaseFragment;

public final class SettingNetworkPasswordFragment extends BaseFragment {
    /** Read by the screen's click listener before acting on it, which loads this class first. */
    public static final int DEFAULT_VALUE = 0;
    public NameEditBinding binding;
    /**
     * Used as the LengthFilter limit in onCreateView. Typing or pasting past 63 characters keeps
     * only the characters that fit.
     */
    public final int maxPasswordLength = 63;
    /**
     * Holds 8 as the lower bound. The filters set here enforce only the maximum, so shorter text
     * can still be typed into the field.
     */
    public final int minPasswordLength = 8;
    public PlaybackState viewModel;

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        ViewDataBinding viewDataBindingC = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_network_password, container, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBindingC, "inflate(inflater, R.layo\u2026ssword, container, false)");
        this.binding = (NameEditBinding) viewDataBindingC;
        // Kept in a local as well as the field; the local is what gets null-checked before
        // requestUpdate.
        PlaybackState playbackState = (PlaybackState) new ViewModelProvider(this).get(PlaybackState.class);
        this.viewModel = playbackState;
        NameEditBinding nameEditBinding = this.binding;
        if (nameEditBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (playbackState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        nameEditBinding.requestUpdate();
        NameEditBinding nameEditBinding2 = this.binding;
        if (nameEditBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Uses the view's lifecycle, so LiveData bound in the layout stops when the view is
        // destroyed.
        nameEditBinding2.setLifecycleOwner(getViewLifecycleOwner());
        NameEditBinding nameEditBinding3 = this.binding;
        if (nameEditBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        nameEditBinding3.iconImage.setOnClickListener(new ClickRouter(this, 14));
        NameEditBinding nameEditBinding4 = this.binding;
        if (nameEditBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The focus listener is given this fragment and code 1.
        nameEditBinding4.nameEditInputText.setOnFocusChangeListener(new SettingFocusListener(this, 1));
        InputCharFilter passwordFilter = InputCharFilter.passwordFilter;
        NameEditBinding nameEditBinding5 = this.binding;
        if (nameEditBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // setFilters replaces any filters from the layout, so passwordFilter and the 63-character
        // limit are the only ones applied to this field.
        nameEditBinding5.nameEditInputText.setFilters(new InputFilter[]{passwordFilter, new InputFilter.LengthFilter(this.maxPasswordLength)});
        NameEditBinding nameEditBinding6 = this.binding;
        if (nameEditBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = nameEditBinding6.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        CameraState cameraState = CameraState.INSTANCE;
        CameraState.InitiatorInfo initiatorInfo = CameraState.initiatorInfo;
        // initiatorInfo is static state and may be null, in which case the field keeps its
        // inflated content. setText passes the text through the filters above, so a stored
        // password longer than 63 characters is cut to 63.
        if (initiatorInfo != null) {
            NameEditBinding nameEditBinding = this.binding;
            if (nameEditBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            nameEditBinding.nameEditInputText.setText(initiatorInfo.password, TextView.BufferType.NORMAL);
        }
    }
}
