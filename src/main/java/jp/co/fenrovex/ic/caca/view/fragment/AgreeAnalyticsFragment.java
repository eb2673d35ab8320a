/*
 * Shows the agree/disagree screen built from the fragment_agree_analytics layout. onAttach keeps
 * the host as a DimensionListener when the host implements one. onCreateView inflates the binding,
 * reports View.GONE with DEFAULT_VALUE to that listener, and routes the two text taps to click
 * handlers that hold this fragment. A back press closes the host activity.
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

import app.viewmodel.CameraWorkState;

import jp.co.fenrovex.ic.caca.R;

import app.binding.AgreeAnalyticsBindingBase;

import nordatra.IndexedClickListener;

import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;

import camerafragment.BaseFragment;

public final class AgreeAnalyticsFragment extends BaseFragment implements CameraEventListener {
    public static final int DEFAULT_VALUE = 0;
    public AgreeAnalyticsBindingBase binding;
    public DimensionListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.analytics.log(this, "onCreateView", null);
        // The layout is inflated without attaching it to container, and the fragment framework
        // attaches the root returned below.
        binding = (AgreeAnalyticsBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_agree_analytics, container, false);
        final CameraWorkState viewModel = new ViewModelProvider(this).get(CameraWorkState.class);
        binding.updateViews();
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        // onAttach runs before onCreateView, so listener is already set here when the host
        // implements DimensionListener; otherwise it is null and the report is skipped.
        if (listener != null) {
            listener.onDimensionChanged(View.GONE, DEFAULT_VALUE);
        }
        binding.txtAgree.setOnClickListener(new ClickRouter(this, 1));
        binding.txtDisagree.setOnClickListener(new IndexedClickListener(this, 2));
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            listener = (DimensionListener) context;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the host activity, and the method still returns false afterwards.
        requireActivity().finish();
        return false;
    }
}
