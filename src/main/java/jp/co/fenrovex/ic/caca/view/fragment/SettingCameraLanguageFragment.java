/*
 * Lists the languages available for the camera, chosen by the app's stored region, and marks the
 * camera's current language. onViewCreated picks the WW or CEL string array, attaches a
 * LanguageAdapter and stores the matched row in viewModel.scrollX. For WW it drops the Korean
 * entry when FirmwareChecker.isPickSupported rejects the stored firmware version and product name.
 * The adapter reads scrollX on each bind to mark the selected row. For any other region the method
 * returns before an adapter is attached, so no rows appear. LanguageDialogListener fills the
 * confirmation dialog with the language at viewModel.scrollY and wires its OK and cancel buttons.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MessageBaseBinding;
import app.binding.SettingCameraLanguageBaseBinding;
import app.collection.ArrayUtils;
import app.collection.CollectionUtils;
import app.ui.callback.DialogDismissListener;
import app.listeners.ClickForwarder;
import app.listeners.ClickRouter;
import app.viewmodel.ScrollStateViewModel;

import util.Logger;

import camera.CameraState;

import camera.firmware.FirmwareChecker;

import nordatra.ClickActionListener;

import app.settings.PrefsHolder;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import camerafragment.BaseFragment;

public final class SettingCameraLanguageFragment extends BaseFragment {

    /**
     * scrollX holds the highlighted row; the dialog listener reads scrollY to pick the language
     * named in the confirmation text.
     */
    public ScrollStateViewModel viewModel;
    public SettingCameraLanguageBaseBinding binding;
    public LanguageAdapter adapter;
    public static final int DEFAULT_INDEX = 0;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.debug(this, "onCreateView", null);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_setting_camera_language, container, false);
        // This field is fragment-scoped, so the adapter and the dialog listener, both inner
        // classes, read this same instance through it.
        viewModel =  (ScrollStateViewModel)(new ViewModelProvider((ViewModelStoreOwner)this))
                .get(ScrollStateViewModel.class);
        binding.refresh();
        // Ties binding updates to the view's lifecycle, so they stop when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.iconImage.setOnClickListener((new ClickRouter(this, 9)));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        String[] languages;
        binding.itemList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                (Context)AIApplication.contextHolder.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.itemList.setLayoutManager(linearLayoutManager);

        // The region is read once and reused for the index mapping below, so the list and the
        // chosen row come from the same region.
        PrefsHolder.LocaleRegion region = PrefsHolder.INSTANCE.getRegion();
        if (region == PrefsHolder.LocaleRegion.WW) {
            languages = AIApplication.contextHolder.getContext()
                    .getResources().getStringArray(R.array.COMMAND_LANGUAGE_ARRAY_WW);
            // Both arguments are values stored in preferences; this method makes no live query to
            // the camera.
            if (new FirmwareChecker().isPickSupported(PrefsHolder.INSTANCE.getValue("FirmwareVersion"),
                    PrefsHolder.INSTANCE.getValue("productName"))) {
                List list = ArrayUtils.toList(languages);
                adapter = new LanguageAdapter(list);
            } else {
                // Without firmware support the Korean entry is left out
                Collection destinationListOfString = new ArrayList();
                // Each entry is compared with the localized Korean label, so every entry equal to
                // it is removed and the rest keep their order.
                for (String str : languages) {
                    if (!str.equals(getString(R.string.gl_setting_lang_ko))) {
                        destinationListOfString.add(str);
                    }
                }
                List list = CollectionUtils.toList(destinationListOfString);
                adapter = new LanguageAdapter(list);
            }
        } else if (region == PrefsHolder.LocaleRegion.CEL) {
            languages = AIApplication.contextHolder.getContext()
                    .getResources().getStringArray(R.array.COMMAND_LANGUAGE_ARRAY_CEL);
            List list = ArrayUtils.toList(languages);
            adapter = new LanguageAdapter(list);
        } else {
            // Regions other than WW and CEL leave adapter null and viewModel.scrollX unchanged.
            return;
        }

        binding.itemList.setAdapter((RecyclerView.Adapter) adapter);

        // Map the camera's current language to its row in the region's list
        String language = CameraState.language;
        // Unmatched or null values fall back to row 0. Each region has its own order, which must
        // match its array: "german" gives 4 under WW, while "german_eu" gives 3 under CEL.
        int index = 0;
        if (region == PrefsHolder.LocaleRegion.WW) {
            if (Intrinsics.areEqual(language, "japanese")) {
                index = 0;
            } else if (Intrinsics.areEqual(language, "english")) {
                index = 1;
            } else if (Intrinsics.areEqual(language, "french")) {
                index = 2;
            } else if (Intrinsics.areEqual(language, "italian")) {
                index = 3;
            } else if (Intrinsics.areEqual(language, "german")) {
                index = 4;
            } else if (Intrinsics.areEqual(language, "spanish")) {
                index = 5;
            } else if (Intrinsics.areEqual(language, "chinese")) {
                index = 6;
            } else if (Intrinsics.areEqual(language, "korean")) {
                index = 7;
            }
        } else if (region == PrefsHolder.LocaleRegion.CEL) {
            if (Intrinsics.areEqual(language, "english_eu")) {
                index = 0;
            } else if (Intrinsics.areEqual(language, "french_eu")) {
                index = 1;
            } else if (Intrinsics.areEqual(language, "italian_eu")) {
                index = 2;
            } else if (Intrinsics.areEqual(language, "german_eu")) {
                index = 3;
            } else if (Intrinsics.areEqual(language, "spanish_eu")) {
                index = 4;
            } else if (Intrinsics.areEqual(language, "russian_eu")) {
                index = 5;
            }
        }
        // Set after the adapter is attached; rows bound from now on compare their position with
        // this value.
        viewModel.scrollX = index;
    }

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    /**
     * An inner class, so each bind reads the fragment's viewModel.scrollX directly.
     */
    public final class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {

        public final List<String> items;

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
                    inflater, R.layout.row_setting_radio, parent, false);
            return new LanguageViewHolder((MessageBaseBinding)viewDataBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            String item = items.get(position);
            // A row is selected only when its position equals scrollX, so at most one row shows as
            // selected, and none does when scrollX is past the last row.
            Boolean isSelected = viewModel.scrollX == position;
            // The forwarder carries the tapped row's position back to the fragment.
            ClickForwarder clickForwarder = new ClickForwarder(
                    SettingCameraLanguageFragment.this, position, 2);
            holder.binding.getRoot().setOnClickListener((View.OnClickListener)clickForwarder);
            holder.binding.textView.setText(item);
            holder.binding.setSelected(isSelected);
            // Applies the changes at once, so a recycled row does not briefly keep an earlier
            // row's selection or text.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public LanguageAdapter(@NonNull List<String> items) {
            this.items = items;
        }
    }

    /**
     * Keeps the row binding so binds can set the text and selection without looking views up.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final MessageBaseBinding binding;

        public LanguageViewHolder(@NonNull MessageBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callback for the confirmation dialog; it only acts when the tag is
     * CONFIRM_COMMAND_LANGUAGE_SETTING and leaves other dialogs untouched.
     */
    public final class LanguageDialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {

        @Override
        public void onShown(@NonNull String tag, @NonNull AlertDialog dialog) {
            Logger.INSTANCE.debug(this, "onOpenDialog", "tag = " + tag);
            if (Intrinsics.areEqual("CONFIRM_COMMAND_LANGUAGE_SETTING", tag)) {
                PrefsHolder.LocaleRegion region = PrefsHolder.INSTANCE.getRegion();
                if (region == PrefsHolder.LocaleRegion.WW) {
                    // The array is loaded for the current region, and scrollY must be a valid
                    // index into it or the lookup throws ArrayIndexOutOfBoundsException.
                    String[] languages = AIApplication.contextHolder.getContext()
                            .getResources().getStringArray(R.array.COMMAND_LANGUAGE_ARRAY_WW);
                    String resText = SettingCameraLanguageFragment.this.getString(R.string.gl_setting_confirm_command_language);
                    Intrinsics.checkNotNullExpressionValue(resText, "getString(R.string.gl_se…confirm_command_language)");
                    TextView textView = dialog.findViewById(R.id.dialog_confirm_command_language_txt_title);
                    // findViewById returns null when the dialog has no such view, so each lookup
                    // is checked and a missing view is skipped.
                    if (textView != null) {
                        // String.format puts the language name into the first placeholder of the
                        // resource text; Arrays.copyOf with length 1 just copies the one-element
                        // argument array.
                        String format = String.format(resText, Arrays.copyOf(new Object[]
                                {languages[viewModel.scrollY]}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                        textView.setText(format);
                    }
                } else if (region == PrefsHolder.LocaleRegion.CEL) {
                    String[] languages = AIApplication.contextHolder.getContext()
                            .getResources().getStringArray(R.array.COMMAND_LANGUAGE_ARRAY_CEL);
                    String resText = SettingCameraLanguageFragment.this.getString(R.string.gl_setting_confirm_command_language);
                    Intrinsics.checkNotNullExpressionValue(resText, "getString(R.string.gl_se…confirm_command_language)");
                    TextView textView = dialog.findViewById(R.id.dialog_confirm_command_language_txt_title);
                    if (textView != null) {
                        String format = String.format(resText, Arrays.copyOf(new Object[]
                                {languages[viewModel.scrollY]}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                        textView.setText(format);
                    }
                }
                // The OK listener gets the dialog, this fragment and the region read above, so its
                // action works with the same region the text was built from.
                TextView textView3 = dialog.findViewById(R.id.dialog_confirm_command_language_txt_ok_btn);
                if (textView3 != null) {
                    textView3.setOnClickListener((new ClickActionListener(dialog,
                            (Object)SettingCameraLanguageFragment.this, region, 5)));
                }
                TextView textView2 = dialog.findViewById(R.id.dialog_confirm_command_language_txt_cancel_btn);
                if (textView2 != null) {
                    // Cancel gets its own listener that holds the dialog, separate from the OK
                    // action.
                    textView2.setOnClickListener(new DialogDismissListener(dialog, 7));
                }
            }
        }

        @Override
        public void onResult(@NonNull String tag, int result) {
            Logger.INSTANCE.debug(this, "onCloseDialog", "result = " + result);
        }
    }
}
