/*
 * Builds the SSID entry screen: onCreateView inflates the data-binding layout, takes a
 * SettingsState scoped to this fragment and calls setupViews to attach the clear-icon click, the
 * focus listener and the input filters, and onViewCreated then puts the SSID from the shared
 * CameraState.initiatorInfo into the field. Because the filters are installed first, that preset
 * SSID also runs through them when setText is called.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.SettingsState;

import app.binding.EditTextLayoutBinding;

import camera.CameraState;

import jp.co.fenrovex.ic.caca.R;

import nordatra.IndexedClickListener;

import app.ui.callback.SsidInputFilter;
import app.ui.callback.NetworkSsidFocusListener;

import camerafragment.BaseFragment;

/**
 * 自己機器のSSID 設定画面のUI処理およびViewModelとの連携を行う Fragment
 * - SSID 入力フィールドのライフサイクル連携・フィルター設定・クリック処理
 * - 入力値の初期セット
 */
public final class SettingNetworkSsidFragment extends BaseFragment {

    public static final int DEFAULT_ID = 0;
    public final int defaultIndex = 1;

    public EditTextLayoutBinding binding;
    public SettingsState viewModel;
    /**
     * LengthFilter counts UTF-16 chars, so this caps typed or pasted input at 32 characters after
     * SsidInputFilter has run.
     */
    public final int maxSsidLength = 32; // SSID 入力文字数制限
    /** An SSID has at least one character. */
    public final int minSsidLength = 1;

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.AnalyticsLogger.logEvent(this, "onCreateView", null);

        // Fragment のレイアウトを設定
        binding = (EditTextLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_setting_network_ssid, container, false);
        
        // SettingsState の取得
        viewModel = new ViewModelProvider(this).get(SettingsState.class);
        
        // 必要な変数をセット
        binding.setVariables();
        // Tying bindings to the view lifecycle stops LiveData updates once the view is destroyed,
        // even while the fragment itself sits on the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // 各種設定
        setupViews();

        return binding.getRoot();
    }

    private void setupViews() {
        binding.clearIcon.setOnClickListener(new nordatra.IndexedClickListener(this, 11));

        // フォーカス変更
        binding.inputText.setOnFocusChangeListener(new NetworkSsidFocusListener(this));
        
        // 入力フィルタ設定
        InputFilter[] filters = new InputFilter[] {
                SsidInputFilter.SSID_FILTER,
                new InputFilter.LengthFilter(maxSsidLength)
        };
        // Filters apply in array order; e.g. pasting 40 characters the SSID filter accepts into an
        // empty field keeps the first 32.
        binding.inputText.setFilters(filters);
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // 初期値設定
        CameraState.InitiatorInfo initiatorInfo = CameraState.initiatorInfo;
        // When no initiator info is held, the field keeps the layout's initial text.
        if (initiatorInfo != null) {
            binding.inputText.setText(initiatorInfo.ssid, TextView.BufferType.NORMAL);
        }
    }
}
