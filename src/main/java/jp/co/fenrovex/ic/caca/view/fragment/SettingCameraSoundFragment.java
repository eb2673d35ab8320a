/*
 * Shows the camera sound setting as a vertical list of radio rows, with a two-part description as
 * the title. onCreateView inflates the layout, gets a fragment-scoped TimerViewModel, sets the
 * title text and wires the image click handler. onViewCreated then builds the list from the SOUND
 * string array and stores the current camera audio mode as a row index in the view model's
 * elapsedSeconds field. SoundAdapter reads that same field while binding, so a row is drawn
 * selected exactly when its position equals the stored index. onCreateView must run before any row
 * is bound, because binding throws while viewModel is unset.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camerafragment.BaseFragment;
import app.ui.callback.SettingOptionClickListener;
import camera.CameraState;
import app.collection.ArrayUtils;
import app.binding.BaseListBinding;
import app.binding.MessageBaseBinding;
import app.callback.ViewHelper;
import nordatra.IndexedClickListener;
import util.Logger;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.TimerViewModel;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import java.util.List;

public final class SettingCameraSoundFragment extends BaseFragment {
    /**
     * Same value as the row index chosen below for "on" and for any unrecognised audio mode.
     */
    public static final int DEFAULT_SELECTION = 0;
    public BaseListBinding binding;
    public SoundAdapter adapter;
    /**
     * Fragment-scoped; in this fragment its elapsedSeconds field serves only as the selected row
     * index, written in onViewCreated and read by SoundAdapter.
     */
    public TimerViewModel viewModel;

    /**
     * Keeps the row's binding so onBindViewHolder can set text and selected state without looking
     * views up again.
     */
    public static final class RadioViewHolder extends RecyclerView.ViewHolder {
        public final MessageBaseBinding binding;

        public RadioViewHolder(MessageBaseBinding messageBaseBinding) {
            super(messageBaseBinding.getRoot());
            this.binding = messageBaseBinding;
        }
    }

    /* Lists the sound choices as radio rows. */
    public final class SoundAdapter extends RecyclerView.Adapter {
        /**
         * Row labels in display order; position i in this list is the index compared with the
         * stored selection.
         */
        public final List<String> items;

        public SoundAdapter(List<String> list) {
            this.items = list;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        /**
         * Inflates row_setting_radio without attaching it, since RecyclerView attaches rows
         * itself; the cast throws ClassCastException if that layout does not produce a
         * MessageBaseBinding.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            ViewDataBinding rowBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_setting_radio, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(rowBinding, "inflate(LayoutInflater.f\u2026ing_radio, parent, false)");
            return new RadioViewHolder((MessageBaseBinding) rowBinding);
        }

        /**
         * A row is selected when its position equals viewModel.elapsedSeconds; for example, a
         * stored index of 2 selects the third label. A new click listener carrying the position is
         * created on every bind, so a recycled row never keeps the handler of the position it
         * showed before.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) viewHolder;
            String str = this.items.get(i);
            SettingCameraSoundFragment fragment = SettingCameraSoundFragment.this;
            TimerViewModel timerViewModel = fragment.viewModel;
            if (timerViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            boolean selected = timerViewModel.elapsedSeconds == i;
            SettingOptionClickListener settingOptionClickListener = new SettingOptionClickListener(fragment, i, 2);
            radioViewHolder.binding.getRoot().setOnClickListener(settingOptionClickListener);
            radioViewHolder.binding.textView.setText(str);
            radioViewHolder.binding.setSelected(selected);
            // Applies the text and selected values now rather than on the next frame, so a
            // recycled row does not briefly show the previous item's state.
            radioViewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Both binding and viewModel are assigned before anything reads them; each later read of
     * binding is re-checked and would throw UninitializedPropertyAccessException if it were null.
     * The title is the two description strings joined by a single space.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Logger.Companion.log(this, "onCreateView", null);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_setting_camera_sound, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(inflater, R.layo…_sound, container, false)");
        this.binding = (BaseListBinding) viewDataBinding;
        TimerViewModel timerViewModel = this.viewModel = new ViewModelProvider(this).get(TimerViewModel.class);
        BaseListBinding baseListBinding = this.binding;
        if (baseListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (timerViewModel != null) {
            baseListBinding.setViewModel();
            BaseListBinding baseListBinding2 = this.binding;
            if (baseListBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Uses the view's lifecycle, not the fragment's, so any LiveData observed by the
            // layout stops updating once the view is destroyed.
            baseListBinding2.setLifecycleOwner(getViewLifecycleOwner());
            String str = getString(R.string.gl_setting_camera_sound_description1) + " " + getString(R.string.gl_setting_camera_sound_description2);
            BaseListBinding baseListBinding3 = this.binding;
            if (baseListBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseListBinding3.titleText.setText(str);
            BaseListBinding baseListBinding4 = this.binding;
            if (baseListBinding4 != null) {
                baseListBinding4.imageView.setOnClickListener(new IndexedClickListener(this, 9));
                return baseListBinding4.getRoot();
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Runs after onCreateView, so binding and viewModel are already set. The list uses a vertical,
     * non-reversed LinearLayoutManager (orientation 1 is vertical), and setHasFixedSize lets
     * RecyclerView skip re-measuring itself when adapter contents change.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        contextHolder.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contextHolder.getContext(), 1, false);
        BaseListBinding baseListBinding = this.binding;
        if (baseListBinding != null) {
            baseListBinding.recyclerView.setHasFixedSize(true);
            linearLayoutManager.setOrientation(1);
            BaseListBinding baseListBinding2 = this.binding;
            if (baseListBinding2 != null) {
                baseListBinding2.recyclerView.setLayoutManager(linearLayoutManager);
                // The order of the SOUND array must match the index mapping below, or the wrong
                // row is drawn as selected.
                String[] stringArray = contextHolder.getContext().getResources().getStringArray(R.array.SOUND);
                Intrinsics.checkNotNullExpressionValue(stringArray, "AIApplication.applicatio…tringArray(R.array.SOUND)");
                List<String> soundNames = ArrayUtils.toList(stringArray);
                SoundAdapter soundAdapter = new SoundAdapter(soundNames);
                this.adapter = soundAdapter;
                BaseListBinding baseListBinding3 = this.binding;
                if (baseListBinding3 != null) {
                    baseListBinding3.recyclerView.setAdapter(soundAdapter);
                    TimerViewModel timerViewModel = this.viewModel;
                    if (timerViewModel != null) {
                        // Map the camera's sound mode to the row index: "mute" is 1, "off" is 2, anything else 0.
                        int i = 1;
                        // Example: if the current audio mode's name is "off", i becomes 2 and the
                        // third SOUND row is drawn selected. The index is written after
                        // setAdapter, and rows read it only when they are bound.
                        String audioModeName = ViewHelper.audioModeName(CameraState.INSTANCE.getAudioMode());
                        if (!Intrinsics.areEqual(audioModeName, "on")) {
                            if (!Intrinsics.areEqual(audioModeName, "mute")) {
                                if (Intrinsics.areEqual(audioModeName, "off")) {
                                    i = 2;
                                } else {
                                    i = 0;
                                }
                            }
                        } else {
                            i = 0;
                        }
                        timerViewModel.elapsedSeconds = i;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Answers true to the base class's reconnect-on-resume query for this screen.
     */
    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }
}
