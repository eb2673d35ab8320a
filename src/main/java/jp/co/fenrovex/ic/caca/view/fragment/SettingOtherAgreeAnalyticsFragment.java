/*
 * Shows the analytics consent explanation screen: onCreateView binds the layout and gives the up
 * icon, agree text and disagree text each a listener object holding this fragment and an index.
 * onAttach keeps the host as a DimensionListener only when the host implements it, so listener
 * stays null under any other host.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ContentsState;

import app.binding.AgreeAnalyticsBaseBinding;

import jp.co.fenrovex.ic.caca.R;

import nordatra.IndexedClickListener;

import app.ui.callback.AgreeAnalyticsClickListener;

import app.camera.event.DimensionListener;

import camerafragment.BaseFragment;

/**
 * [利用状況と分析情報データ提供] 説明画面を表示するFragment
 */
public final class SettingOtherAgreeAnalyticsFragment extends BaseFragment {

    public AgreeAnalyticsBaseBinding binding;
    public static final int DEFAULT_MODE = 0;
    public DimensionListener listener;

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
        binding = (AgreeAnalyticsBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_setting_other_agree_analytics, container, false);
        // ViewModel を取得
        ContentsState  contentsState = new ViewModelProvider(this).get(ContentsState.class);

        binding.setVariables();
        // The view lifecycle owner stops bound LiveData from touching views after onDestroyView.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The up arrow and the disagree button share one listener class: index 0 only goes back,
        // index 1 also withdraws consent.
        binding.upIcon.setOnClickListener(new AgreeAnalyticsClickListener(this, 0));
        // The agree text uses a different listener class from the other two views, so its 12 is
        // read by IndexedClickListener, not by AgreeAnalyticsClickListener.
        binding.agreeText.setOnClickListener(new nordatra.IndexedClickListener(this, 12));
        binding.disagreeText.setOnClickListener(new AgreeAnalyticsClickListener(this, 1));

        return binding.getRoot();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked with instanceof so a host without the interface leaves listener unset instead of
        // failing with a ClassCastException.
        if (context instanceof DimensionListener) {
            this.listener = (DimensionListener) context;
        }
    }
}
