/*
 * Lists the still-image aspect ratios from the ASPECT_RATIO string array as radio rows in a
 * RecyclerView and marks the row that matches CameraState.stillImageAspectRatio. The selected row
 * index lives in PageStateViewModel.pageIndex; onViewCreated sets it, and the adapter compares
 * each row's position with it whenever the row is bound. Row clicks go to
 * SettingOptionClickListener with the row position. onCreateView must run before onViewCreated
 * because it creates the binding and view model that onViewCreated uses.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camerafragment.BaseFragment;

import app.binding.MessageBaseBinding;
import app.binding.RecyclerLayoutBinding;

import camera.CameraState;

import app.collection.ArrayUtils;

import nordatra.IndexedClickListener;

import java.util.List;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.ui.callback.SettingOptionClickListener;

import util.Logger;

import app.viewmodel.PageStateViewModel;

public final class SettingCameraAspectFragment extends BaseFragment {
    public RecyclerLayoutBinding binding;
    public AspectAdapter adapter;
    public PageStateViewModel viewModel;

    /**
     * Holds the row binding so onBindViewHolder can set text and selection without looking up
     * views.
     */
    public final class AspectViewHolder extends RecyclerView.ViewHolder {
        public final MessageBaseBinding binding;

        public AspectViewHolder(MessageBaseBinding messageBaseBinding) {
            super(messageBaseBinding.getRoot());
            this.binding = messageBaseBinding;
        }
    }

    /**
     * Shows the items list as radio rows; positions in the list match the indices stored in
     * pageIndex.
     */
    public final class AspectAdapter extends RecyclerView.Adapter {
        public final List<String> items;

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AspectViewHolder aspectViewHolder = (AspectViewHolder) viewHolder;
            String label = this.items.get(position);
            SettingCameraAspectFragment fragment = SettingCameraAspectFragment.this;
            PageStateViewModel pageStateViewModel = fragment.viewModel;
            boolean isSelected = pageStateViewModel.pageIndex == position;
            // A new listener is made on each bind so a recycled row always carries its current
            // position.
            SettingOptionClickListener listener = new SettingOptionClickListener(fragment, position, 0);
            aspectViewHolder.binding.getRoot().setOnClickListener(listener);
            aspectViewHolder.binding.textView.setText(label);
            aspectViewHolder.binding.setSelected(isSelected);
            // Applies the binding at once so a recycled row does not briefly show the previous
            // row's text or selection.
            aspectViewHolder.binding.executePendingBindings();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.row_setting_radio, viewGroup, false);
            return new AspectViewHolder((MessageBaseBinding) inflated);
        }

        public AspectAdapter(List<String> list) {
            this.items = list;
        }
    }

    public static final int defaultSelection = 0;

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.INSTANCE.log(this, "onCreateView", null);
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_setting_camera_aspect, viewGroup, false);
        this.binding = (RecyclerLayoutBinding) inflated;
        // Scoped to this fragment, so pageIndex is kept per fragment instance.
        PageStateViewModel pageStateViewModel = new ViewModelProvider(this).get(PageStateViewModel.class);
        this.viewModel = pageStateViewModel;
        RecyclerLayoutBinding recyclerLayoutBinding = this.binding;
        recyclerLayoutBinding.setVariables();
        recyclerLayoutBinding.setLifecycleOwner(getViewLifecycleOwner());
        // The back icon gets an IndexedClickListener with index 7; that listener interprets the
        // index.
        recyclerLayoutBinding.backIcon.setOnClickListener(new IndexedClickListener(this, 7));
        View view = recyclerLayoutBinding.getRoot();
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        Context context = contextHolder.getContext();
        // Built from the application context held by AIApplication, not from the fragment's own
        // context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerLayoutBinding recyclerLayoutBinding = this.binding;
        recyclerLayoutBinding.settingList.setHasFixedSize(true);
        // 1 is LinearLayoutManager.VERTICAL, giving a top-to-bottom list.
        linearLayoutManager.setOrientation(1);
        this.binding.settingList.setLayoutManager(linearLayoutManager);
        String[] stringArray = contextHolder.getContext().getResources().getStringArray(R.array.ASPECT_RATIO);
        List<String> list = ArrayUtils.toList(stringArray);
        AspectAdapter aspectAdapter = new AspectAdapter(list);
        this.adapter = aspectAdapter;
        this.binding.settingList.setAdapter(aspectAdapter);
        PageStateViewModel pageStateViewModel = this.viewModel;
        CameraState cameraState = CameraState.INSTANCE;
        String aspectRatio = CameraState.stillImageAspectRatio;
        // Row 0 is 4:3, row 1 is 16:9; any other ratio falls back to row 0
        int index = 0;
        if (!"4:3".equals(aspectRatio)) {
            if ("16:9".equals(aspectRatio)) {
                index = 1;
            }
        }
        // Set after setAdapter; rows read pageIndex only when they are bound during layout, which
        // comes after this method returns, so they see this value.
        pageStateViewModel.pageIndex = index;
    }
}
