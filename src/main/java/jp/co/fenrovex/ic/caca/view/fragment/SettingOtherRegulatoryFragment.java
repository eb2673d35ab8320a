/*
 * Shows the regulatory information screen from a data-binding layout. onCreateView inflates the
 * layout, keeps the binding in a field, ties it to the view lifecycle and routes taps on the icon
 * image through a ClickRouter. onCameraEvent passes each camera event to the base class first and
 * then writes one log line per event name.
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
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ReceiveState;

import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;

import app.binding.SettingRegulatoryBaseBinding;
import app.listeners.ClickRouter;
import repository.RepositoryData;
import camerafragment.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SettingOtherRegulatoryFragment extends BaseFragment {
    public static final int initialValue = 0;
    public SettingRegulatoryBaseBinding binding;

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public void onCameraEvent(@NonNull RepositoryData data, @NonNull List<String> strings, @NonNull Map<String, ?> map) {
        super.onCameraEvent(data, strings, map);

        // Logs one line per event string in list order; an empty list logs nothing.
        for (String s : strings) {
            Logger.INSTANCE.log(this, "onCameraEvent", "event : " + s);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.log(this, "onCreateView", null);

        // Inflate the layout for this fragment
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater,
                R.layout.fragment_setting_other_regulatory,
                container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layo…latory, container, false)");
        // The cast requires the generated binding for fragment_setting_other_regulatory to be a
        // SettingRegulatoryBaseBinding; any other type throws ClassCastException here.
        SettingRegulatoryBaseBinding binding = (SettingRegulatoryBaseBinding) inflate;
        // Stored before the listener is attached, so the field is set whenever the returned view
        // exists.
        this.binding = binding;
        // Get ViewModel
        ReceiveState receiveState = new ViewModelProvider(this).get(ReceiveState.class);

        // Set ViewModel
        binding.refresh();

        // Set Lifecycle
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.iconImage.setOnClickListener(new ClickRouter(this, 15));

        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
}
