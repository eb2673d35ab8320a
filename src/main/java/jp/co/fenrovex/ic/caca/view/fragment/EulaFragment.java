/*
 * Shows the fragment_eula screen. onAttach keeps the host as a DimensionListener when the host
 * implements one. onCreateView inflates the binding with a NicknameState ViewModel scoped to this
 * fragment, reports View.GONE with DEFAULT_VALUE to that listener, and sets click handlers on the
 * two texts. Camera events are logged after the base class has handled them.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.listeners.ClickRouter;

import util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import repository.RepositoryData;

import app.viewmodel.NicknameState;

import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;

import app.binding.EulaBaseBinding;

import nordatra.IndexedClickListener;

import app.camera.event.DimensionListener;

import camerafragment.BaseFragment;

public final class EulaFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public EulaBaseBinding binding;
    public DimensionListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.analytics.log(this, "onCreateView", null);
        binding = (EulaBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_eula, container, false);
        final NicknameState viewModel = new ViewModelProvider(this).get(NicknameState.class);
        binding.bindVariables();
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        // listener is set only in onAttach, which runs before onCreateView; if the host does not
        // implement DimensionListener, the report is skipped.
        if (listener != null) {
            listener.onDimensionChanged(View.GONE, DEFAULT_VALUE);
        }
        // Both texts use index 3, one through ClickRouter and the other through
        // IndexedClickListener, so the listener class rather than the index tells them apart.
        binding.firstText.setOnClickListener(new ClickRouter(this, 3));
        binding.secondText.setOnClickListener(new IndexedClickListener(this, 3));
        return binding.getRoot();
    }

    @Override
    public void onCameraEvent(@NonNull RepositoryData data, @NonNull List<String> events, @Nullable Map<String, ?> extra) {
        super.onCameraEvent(data, events, extra);
        // Each event in the list gets one log line, so an empty list logs nothing.
        for (final String event : events) {
            Logger.analytics.log(this, "onCameraEvent", "event : " + event);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            listener = (DimensionListener) context;
        }
    }
}
