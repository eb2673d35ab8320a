/*
 * Lists the automatic shooting modes as a vertical RecyclerView of radio rows, each with a title
 * and a description. onCreateView must run first: it inflates the binding, gets the SelectionState
 * view model, sets the header description and wires the up icon. onViewCreated then uses that
 * binding to build a ModeAdapter that pairs each entry of the AUTOMATIC_SHOOTING_MODE string array
 * with a description by position, and seeds selectedIndex from CameraState.automaticShootingMode.
 * The adapter reads selectedIndex from the fragment's view model on every bind, so a row shows as
 * checked exactly when its position equals that index.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.content.Context;
import android.content.res.Resources;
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

import app.viewmodel.SelectionState;

import java.util.List;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import org.jetbrains.annotations.NotNull;

import app.binding.SettingBindingBase;
import app.binding.BaseShootingModeBinding;
import camera.CameraState;
import kotlin.collections.ArraysKt;
import camerafragment.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import nordatra.IndexedClickListener;

import app.ui.callback.SettingOptionClickListener;

/**
 * Shooting settings screen (Modes).
 */
public final class SettingShootingModeFragment extends BaseFragment {

    public static final int defaultModeIndex = 0;
    public BaseShootingModeBinding binding;
    public ModeAdapter adapter;
    public SelectionState viewModel;

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = AIApplication.contextHolder.getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView list = binding.shootingModeList;
        // Tells the RecyclerView that adapter changes never resize the list itself, so it can skip
        // a full relayout when rows change.
        list.setHasFixedSize(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        BaseShootingModeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.shootingModeList.setLayoutManager(layoutManager);

        // Holds two entries; the indoor description joins two strings with a newline. The adapter
        // reads descriptions by the same position as titles, so the string array must not have
        // more than two entries or onBindViewHolder throws IndexOutOfBoundsException.
        List<String> descriptions = Logger.listOf(new String[]{
                getString(R.string.gl_setting_automatic_shooting_mode_normal_desc1),
                getString(R.string.gl_setting_automatic_shooting_mode_indoor_desc1)
                        + "\n"
                        + getString(R.string.gl_setting_automatic_shooting_mode_indoor_desc2)
        });

        Resources resources = AIApplication.contextHolder.getContext().getResources();
        String[] stringArray = resources.getStringArray(R.array.AUTOMATIC_SHOOTING_MODE);
        Intrinsics.checkNotNullExpressionValue(stringArray, "AIApplication.applicatio…AUTOMATIC_SHOOTING_MODE)");

        // The item count comes from the titles, so the string array decides how many rows appear.
        ModeAdapter adapter = new ModeAdapter(ArraysKt.toList(stringArray), descriptions);
        this.adapter = adapter;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.shootingModeList.setAdapter(adapter);

        SelectionState viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        CameraState cameraState = CameraState.INSTANCE;
        String control = CameraState.automaticShootingMode;

        // Maps the camera value to a row: "normal" gives 0, "indoor" gives 1, and any other value,
        // null included, falls back to 0, the first row.
        viewModel.selectedIndex = Intrinsics.areEqual(control, "normal") ? 0 : !Intrinsics.areEqual(control, "indoor") ? 0 : 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.log(this, "onCreateView", null);

        // Inflate with Data Binding

        ViewDataBinding layout = DataBindingUtil.inflate(inflater,
                R.layout.fragment_setting_shooting_mode,
                container, false);
        Intrinsics.checkNotNullExpressionValue(layout, "inflate(inflater, R.layo…g_mode, container, false)");
        BaseShootingModeBinding binding = (BaseShootingModeBinding) layout;
        this.binding = binding;
        // Get ViewModel
        SelectionState selectionState = new ViewModelProvider(this).get(SelectionState.class);
        // Kept in a field because the adapter and onViewCreated read it later; both throw if this
        // line has not run.
        this.viewModel = selectionState;

        // Set ViewModel
        binding.setViewModel();

        // Set Lifecycle
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The header text is set in code, not through the layout's bindings.
        String description = getString(R.string.gl_setting_automatic_shooting_mode_description);
        Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.gl_se…hooting_mode_description)");
        binding.descriptionText.setText(description);

        binding.upIcon.setOnClickListener(new IndexedClickListener(this, 14));

        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Inner, not static, so each bind reads the enclosing fragment's current viewModel instead of
     * a copy.
     */
    public final class ModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The title at the top of the item view
         */
        public @NonNull final List<String> titles;

        /**
         * Description of the item view
         */
        public @NonNull final List<String> descriptions;

        /**
         * Both lists are kept by reference, and titles and descriptions are matched by index.
         */
        public ModeAdapter(@NonNull List<String> titles, @NonNull List<String> descriptions) {
            this.titles = titles;
            this.descriptions = descriptions;
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            // attachToParent is false because the RecyclerView attaches the row view itself.
            ViewDataBinding viewData = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.row_setting_radio_desc,
                    parent,
                    false
            );
            Intrinsics.checkNotNullExpressionValue(viewData, "inflate(LayoutInflater.f…adio_desc, parent, false)");
            SettingBindingBase viewDataBinding = (SettingBindingBase) viewData;

            return new ModeViewHolder(viewDataBinding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only ModeViewHolder instances.
            ModeViewHolder modeViewHolder = (ModeViewHolder) holder;
            String title = titles.get(position);
            String str = descriptions.get(position);

            SelectionState selectionState = viewModel;
            if (selectionState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            // Read at bind time, so a changed selectedIndex shows only after the affected rows are
            // bound again.
            int selectedIndex = selectionState.selectedIndex;
            boolean isChecked = (selectedIndex == position);

            // Each row gets a new listener that carries the row's position at bind time, so clicks
            // report the index that row showed.
            SettingOptionClickListener clickListener = new SettingOptionClickListener(
                    SettingShootingModeFragment.this,
                    position,
                    3
            );

            modeViewHolder.binding.getRoot().setOnClickListener(clickListener);
            modeViewHolder.binding.txtTitle.setText(title);
            modeViewHolder.binding.txtSetting.setText(str);

            modeViewHolder.binding.setVisible(isChecked);
            // Applies setVisible at once so a recycled row does not keep the previous row's
            // checked state until the next frame.
            modeViewHolder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

    /**
     * ViewHolder for Recycler View
     */
    public static final class ModeViewHolder extends RecyclerView.ViewHolder {

        public final SettingBindingBase binding;

        public ModeViewHolder(@NonNull SettingBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
