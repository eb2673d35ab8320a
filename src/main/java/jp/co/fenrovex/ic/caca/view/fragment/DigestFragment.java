/*
 * Shows the fragment_digest layout with a RecordState ViewModel scoped to this fragment, and logs
 * each camera event it receives after the base class has handled it. No click handlers or host
 * listener are wired here.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import repository.RepositoryData;

import app.viewmodel.RecordState;

import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;

import app.binding.RootLayoutBinding;

import camerafragment.BaseFragment;

public final class DigestFragment extends BaseFragment {
    public RootLayoutBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.analytics.log(this, "onCreateView", null);
        binding = (RootLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_digest, container, false);
        final RecordState viewModel = new ViewModelProvider(this).get(RecordState.class);
        binding.setVariables();
        // Using the view lifecycle owner ties binding observers to this view, so they stop when
        // the view is destroyed even if the fragment instance remains.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onCameraEvent(@NonNull RepositoryData data, @NonNull List<String> events, @Nullable Map<String, ?> extra) {
        // The base class handles the event first, and this override only adds one log line per
        // entry in events, so an empty list logs nothing.
        super.onCameraEvent(data, events, extra);
        for (final String event : events) {
            Logger.analytics.log(this, "onCameraEvent", "event : " + event);
        }
    }
}
