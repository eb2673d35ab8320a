/*
 * Shows a settings screen where the user picks a custom communication button option from a
 * vertical radio-style list. onCreateView inflates the layout, creates the IndexViewModel and sets
 * the explanatory text, and onViewCreated then fills the RecyclerView from a string-array resource
 * and sets viewModel.index from CameraState.customButton. The adapter reads viewModel.index on
 * each bind to mark the matching row, and each row passes its position to a
 * SettingOptionClickListener. onViewCreated relies on binding and viewModel already being set by
 * onCreateView.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CustomCommunicationBaseBinding;
import app.binding.MessageBaseBinding;
import app.collection.ArrayUtils;
import app.ui.callback.SettingOptionClickListener;
import app.viewmodel.IndexViewModel;

import nordatra.IndexedClickListener;
import nordatra.CommonUtil;

import camera.CameraState;

import java.util.List;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import kotlin.jvm.internal.Intrinsics;

import camerafragment.BaseFragment;

/**
 * カスタム通信ボタン選択画面
 */
public final class SettingCameraCustomCommunicationButtonFragment extends BaseFragment {

    /**
     * Holds the selected row index, shared between the fragment and the adapter's bind logic.
     */
    public IndexViewModel viewModel;

    public CustomCommunicationBaseBinding binding;

    public CommunicationButtonAdapter adapter;

    /**
     * Row chosen when the stored button is anything other than "shutter_rec".
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.INSTANCE.logMethod(this, "onCreateView", null);

        // Inflate the layout for this fragment
        binding = (CustomCommunicationBaseBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_setting_camera_custom_communication_button, container, false);

        // ViewModel作成
        viewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // バインドinitialize
        binding.bindVariables();
        // Ties binding updates to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment survives.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        String description1 = getString(R.string.gl_setting_communication_button_description1);
        String description2 = getString(R.string.gl_setting_communication_button_description2);
        String description3 = getString(R.string.gl_setting_communication_button_description3);
        String description4 = getString(R.string.gl_setting_communication_button_description4);
        // The four resource strings are joined with newlines into one text before it is handed to
        // CommonUtil.setTextWithIcons.
        String description = description1 + "\n" + description2+ "\n" +description3+ "\n" +description4;
        CommonUtil.setTextWithIcons(binding.titleText, description);
        binding.imageView.setOnClickListener(new IndexedClickListener(this, 8));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // RecyclerViewをセットする
        LinearLayoutManager layoutManager = new LinearLayoutManager(AIApplication.Companion.getContext());
        // The list size does not depend on item content, so RecyclerView can skip re-measuring
        // itself on item changes.
        binding.recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        // RecycleViewのAdapterに情報を持つリストを渡す
        String[] itemsArray = AIApplication.Companion.getContext().getResources().getStringArray(R.array.CUSTOM_COMMUNICATION_BUTTON);
        List<String> items = ArrayUtils.toList(itemsArray);

        adapter = new CommunicationButtonAdapter(items);
        binding.recyclerView.setAdapter(adapter);

        // リストの選択項目を画面表示に反映する
        String communicationButton = CameraState.customButton;
        // カスタム項目のうち選択状態にするindexのメンバ変数の値を設定する
        if (Intrinsics.areEqual(communicationButton, "communication_none")
                || !Intrinsics.areEqual(communicationButton,
                "shutter_rec")) {
            // Intrinsics.areEqual is null-safe, so every value except "shutter_rec" lands here,
            // including null. For example, "communication_none" gives 0 and null gives 0.
            viewModel.index = DEFAULT_INDEX;
        } else {
            // Only "shutter_rec" selects the second row.
            viewModel.index = 1;
        }
    }

    // インナークラス ビューホルダークラス
    public static final class CommunicationButtonViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row binding for the row_setting_radio layout, kept so onBindViewHolder can set the text
         * and the selected state.
         */
        public final MessageBaseBinding binding;

        public CommunicationButtonViewHolder(MessageBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    // インナークラス アダプタークラス
    public final class CommunicationButtonAdapter extends RecyclerView.Adapter {
        /**
         * Row labels in resource order; a position indexes into this list and is compared with
         * viewModel.index.
         */
        public final List<String> items;

        public CommunicationButtonAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ビューホルダーを作成する
            MessageBaseBinding binding;
            // attachToRoot is false because RecyclerView adds the row view itself.
            binding = (MessageBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_setting_radio,
                    parent, false);
            return new CommunicationButtonViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // ビューホルダーを再利用して新しいコンテンツを表示する
            CommunicationButtonViewHolder vh = (CommunicationButtonViewHolder) holder;

            // this.itemsから表示するデータを取得する
            String item = this.items.get(position);

            // Exactly one row is selected, the one whose position equals the stored index.
            boolean isSelected = viewModel.index == position;
            // A new listener is set on every bind, so a recycled row reports its current position
            // rather than the one it had before.
            vh.binding.getRoot().setOnClickListener(new SettingOptionClickListener(SettingCameraCustomCommunicationButtonFragment.this, position, 1));

            vh.binding.textView.setText(item);
            vh.binding.setSelected(isSelected);
            // Applies the text and selected state immediately, so a recycled row doesn't briefly
            // show its previous state.
            vh.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
    @Override
    public boolean isReconnectOnResume() {
        return true;
    }
}
