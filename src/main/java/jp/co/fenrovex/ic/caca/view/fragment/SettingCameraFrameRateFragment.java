/*
 * Shows the camera's movie frame-rate choices as a vertical list of radio rows and marks the one
 * that matches the camera's current setting. onCreateView inflates the screen, gets a
 * CursorViewModel and fills the two-line description. onViewCreated then builds the list from a
 * string-array resource and writes the matched row into viewModel.cursor. The inner adapter reads
 * that cursor each time it binds a row, so a row shows as selected only when its position equals
 * cursor, and each row's click goes to a ClickForwarder that carries its position.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MessageBaseBinding;
import app.binding.RecyclerScreenBaseBinding;
import app.collection.ArrayUtils;
import app.listeners.ClickForwarder;
import app.listeners.ClickRouter;
import app.viewmodel.CursorViewModel;

import util.Logger;

import camera.CameraState;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import kotlin.jvm.internal.Intrinsics;

import camerafragment.BaseFragment;

import java.util.List;

public final class SettingCameraFrameRateFragment extends BaseFragment {

    /**
     * cursor holds the selected row position; onViewCreated writes it and the adapter reads it on
     * every bind.
     */
    public CursorViewModel viewModel;
    public RecyclerScreenBaseBinding binding;
    public FrameRateAdapter adapter;
    public static final int DEFAULT_INDEX = 0;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.debug(this, "onCreateView", null);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_setting_camera_frame_rate, container, false);
        // The provider is scoped to this fragment, so the same CursorViewModel instance comes back
        // for as long as the fragment lives, even when its view is recreated.
        viewModel = (CursorViewModel)(new ViewModelProvider(this)).get(CursorViewModel.class);
        binding.bindVariables();
        // The view lifecycle owner ties binding updates to this view instance, so they stop once
        // the view is destroyed rather than when the fragment is.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Joins four resource strings into two lines: parts 1 and 2 with a space between them, a
        // newline, then parts 3 and 4 with a space between them.
        String desc = getString(R.string.gl_setting_framerate_description1) +
                " " + getString(R.string.gl_setting_framerate_description2) +
                "\n" + getString(R.string.gl_setting_framerate_description3) +
                " " + getString(R.string.gl_setting_framerate_description4);
        binding.titleText.setText(desc);
        binding.imageView.setOnClickListener((new ClickRouter(this, 8)));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                AIApplication.contextHolder.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        String[] frames = AIApplication.contextHolder.getContext()
                .getResources().getStringArray(R.array.MOVIE_FRAME_RATE_LONG);
        // The array order fixes the row positions, so it must line up with the index mapping
        // below, where entry 0 is index 0 and so on.
        List<String> list = ArrayUtils.toList(frames);
        adapter = new FrameRateAdapter(list);
        binding.recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        // Map the camera's current frame rate to its row in the list
        String frame = CameraState.movieQuality;
        // Any value not matched below, including null, keeps row 0; for example a movieQuality of
        // "fhd_2997_ipb_standard" gives index 3, the fourth row.
        int index = 0;
        if (Intrinsics.areEqual(frame, "fhd_2398_ipb_light")) {
            index = 0;
        } else if (Intrinsics.areEqual(frame, "fhd_2997_ipb_light")) {
            index = 1;
        } else if (Intrinsics.areEqual(frame, "fhd_2398_ipb_standard")) {
            index = 2;
        } else if (Intrinsics.areEqual(frame, "fhd_2997_ipb_standard")) {
            index = 3;
        } else if (Intrinsics.areEqual(frame, "fhd_5994_ipb_standard")) {
            index = 4;
        }
        // The adapter is already attached here, and rows bound from now on compare their position
        // with this value.
        viewModel.cursor = index;
    }

    @Override
    public boolean isReconnectOnResume() {
        // This screen always answers true; the base fragment decides what that triggers on resume.
        return true;
    }

    /**
     * An inner, non-static class, so each bind can read the enclosing fragment's viewModel.cursor.
     */
    public final class FrameRateAdapter extends RecyclerView.Adapter<FrameRateViewHolder> {

        public final List<String> items;

        @NonNull
        @Override
        public FrameRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
                    inflater, R.layout.row_setting_radio, parent, false);
            // The cast only works if the generated binding for row_setting_radio is a
            // MessageBaseBinding; any other type throws ClassCastException.
            return new FrameRateViewHolder((MessageBaseBinding)viewDataBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull FrameRateViewHolder holder, int position) {
            String item = items.get(position);
            // Worked out again on every bind, so rows already on screen only show a new cursor
            // after the adapter is told that its items changed.
            Boolean isSelected = viewModel.cursor == position;
            // Each row gets its own forwarder holding its position, so a click reports which row
            // was tapped.
            ClickForwarder clickForwarder = new ClickForwarder(
                    SettingCameraFrameRateFragment.this, position, 1);
            View view = holder.binding
                    .getRoot();
            view.setOnClickListener((View.OnClickListener)clickForwarder);
            holder.binding
                    .textView.setText(item);
            holder.binding
                    .setSelected(isSelected);
            // Applies the text and selection now rather than on the next frame, so a recycled row
            // never briefly shows the previous row's state.
            holder.binding
                    .executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public FrameRateAdapter(@NonNull List<String> items) {
            this.items = items;
        }
    }

    /**
     * Keeps the row binding so onBindViewHolder can update the row's views without looking them up
     * again.
     */
    public static final class FrameRateViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final MessageBaseBinding binding;

        public FrameRateViewHolder(@NonNull MessageBaseBinding binding) {
            super((View)binding.getRoot());
            this.binding = binding;
        }
    }
}
