/*
 * Shows the camera's four voice commands in the camera's language. onCreateView inflates the
 * binding, wires the up icon, then reads the locale region from PrefsHolder: for the WW and CEL
 * regions it maps CameraState.language to an asset folder, reads
 * voiceCommand/<folder>/VoiceCommand.json as UTF-8 text and parses it as a JSON object. The region
 * also picks which set of four command views is visible: WW shows the Ww rows and hides the Cel
 * rows, CEL does the reverse, and both fill command1Text to command4Text from the keys "command1"
 * to "command4". Any other region skips the assets and returns the layout as inflated. Checked
 * exceptions from the asset and JSON reads leave onCreateView unchanged through sneakyThrow.
 * onCameraEvent passes events to the base class and logs each name.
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

import app.viewmodel.FilterState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.binding.VoiceCommandBindingBase;
import app.callback.ViewHelper;
import camera.CameraState;
import app.settings.PrefsHolder;
import repository.RepositoryData;
import kotlin.text.Charsets;
import camerafragment.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import nordatra.IndexedClickListener;

public final class SettingVoiceCommandFragment extends BaseFragment {

    public static final int initialValue = 0;
    public VoiceCommandBindingBase binding;

    @Override
    public boolean isReconnectOnResume() {
        return false;
    }

    @Override
    public void onCameraEvent(@NotNull RepositoryData repositoryData, @NotNull List<String> list, @NotNull Map<String, ?> map) {
        Intrinsics.checkNotNullParameter(repositoryData, "data");
        super.onCameraEvent(repositoryData, list, map);

        // Logs one line per event name after the base class has handled the event; an empty list
        // logs nothing.
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            Logger.INSTANCE.log(this, "onCameraEvent", "event : " + it.next());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each folder name is assigned only in its own region branch, and each branch covers every
        // language value with a final fallback.
        String celFolder;
        String wwFolder;
        // The whole body sits in the try so that IOException from assets.open and JSONException
        // from parsing can be rethrown by sneakyThrow without a throws clause on this override.
        try {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Logger.INSTANCE.log(this, "onCreateView", null);
            ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_voice_command, container, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layo…ommand, container, false)");
            VoiceCommandBindingBase inflatedBinding = (VoiceCommandBindingBase) inflate;
            // Assigned first; every later access re-reads this field and passes the null check,
            // because it was set here.
            this.binding = inflatedBinding;
            FilterState filterState = (FilterState) new ViewModelProvider(this).get(FilterState.class);
            VoiceCommandBindingBase viewModelBinding = this.binding;
            if (viewModelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewModelBinding.setViewModel();
            VoiceCommandBindingBase lifecycleBinding = this.binding;
            if (lifecycleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            lifecycleBinding.setLifecycleOwner(getViewLifecycleOwner());
            VoiceCommandBindingBase upIconBinding = this.binding;
            if (upIconBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            upIconBinding.upIcon.setOnClickListener(new IndexedClickListener(this, 15));
            // The region alone chooses the asset folder set and the visible rows; any region other
            // than WW or CEL reaches the return with no text set and the layout's default
            // visibility.
            PrefsHolder.LocaleRegion region = PrefsHolder.INSTANCE.getRegion();
            // Default used when CameraState.language is null, so a missing language falls through
            // to the English folder of either region.
            String string = "english";
            if (region == PrefsHolder.LocaleRegion.WW) {
                CameraState cameraState = CameraState.INSTANCE;
                String language = CameraState.language;
                if (language != null) {
                    string = language;
                }
                // Only these exact lowercase values pick a folder; for example "korean" gives
                // Korean, while "german_eu" or an unknown value gives English.
                if (Intrinsics.areEqual(string, "japanese")) {
                    wwFolder = "Japanese";
                } else {
                    wwFolder = Intrinsics.areEqual(string, "german") ? "German" : Intrinsics.areEqual(string, "french") ? "French" : Intrinsics.areEqual(string, "spanish") ? "Spanish" : Intrinsics.areEqual(string, "italian") ? "Italian" : Intrinsics.areEqual(string, "chinese") ? "Chinese" : Intrinsics.areEqual(string, "korean") ? "Korean" : "English";
                }
                Charset charset = Charsets.UTF_8;
                // Builds the asset path from a fixed prefix, the folder and the file name, for
                // example voiceCommand/Japanese/VoiceCommand.json; a missing asset makes open
                // throw IOException.
                InputStream stream = AIApplication.contextHolder.getContext().getAssets().open(ViewHelper.concatThree("voiceCommand/", wwFolder, "/VoiceCommand.json"));
                Intrinsics.checkNotNullExpressionValue(stream, "AIApplication.applicatio…t().assets.open(filePath)");
                InputStreamReader inputReader = new InputStreamReader(stream, charset);
                // An InputStreamReader is never a BufferedReader, so the reader is always wrapped
                // in a new buffer of 8192 chars.
                Reader bufferedReader = (Object) inputReader instanceof BufferedReader ? (BufferedReader) (Object) inputReader : new BufferedReader(inputReader, 8192);
                String json;
                // The whole file is read into one string; on failure the reader and the error go
                // to closeFinally before the error is rethrown, and on success it gets null.
                try {
                    json = Logger.readText((Reader) bufferedReader);
                } catch (Throwable error) {
                    Logger.closeFinally(bufferedReader, error);
                    throw error;
                }
                Logger.closeFinally(bufferedReader, null);
                // Throws JSONException unless the text is a JSON object, and that exception
                // reaches the caller through sneakyThrow.
                JSONObject map = new JSONObject(json);
                VoiceCommandBindingBase command1WwBinding = this.binding;
                if (command1WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 0 is View.VISIBLE; the four Ww rows are shown for the WW region.
                command1WwBinding.command1WwView.setVisibility(0);
                VoiceCommandBindingBase command2WwBinding = this.binding;
                if (command2WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command2WwBinding.command2WwView.setVisibility(0);
                VoiceCommandBindingBase command3WwBinding = this.binding;
                if (command3WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command3WwBinding.command3WwView.setVisibility(0);
                VoiceCommandBindingBase command4WwBinding = this.binding;
                if (command4WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command4WwBinding.command4WwView.setVisibility(0);
                VoiceCommandBindingBase command1CelBinding = this.binding;
                if (command1CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE, so the Cel rows take no space in the layout.
                command1CelBinding.command1CelView.setVisibility(8);
                VoiceCommandBindingBase command2CelBinding = this.binding;
                if (command2CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command2CelBinding.command2CelView.setVisibility(8);
                VoiceCommandBindingBase command3CelBinding = this.binding;
                if (command3CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command3CelBinding.command3CelView.setVisibility(8);
                VoiceCommandBindingBase command4CelBinding = this.binding;
                if (command4CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command4CelBinding.command4CelView.setVisibility(8);
                VoiceCommandBindingBase command1TextBinding = this.binding;
                if (command1TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // getString throws JSONException if the key is absent, so each language file needs
                // all four keys command1 to command4.
                command1TextBinding.command1Text.setText(map.getString("command1"));
                VoiceCommandBindingBase command2TextBinding = this.binding;
                if (command2TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command2TextBinding.command2Text.setText(map.getString("command2"));
                VoiceCommandBindingBase command3TextBinding = this.binding;
                if (command3TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command3TextBinding.command3Text.setText(map.getString("command3"));
                VoiceCommandBindingBase command4TextBinding = this.binding;
                if (command4TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command4TextBinding.command4Text.setText(map.getString("command4"));
            } else if (region == PrefsHolder.LocaleRegion.CEL) {
                CameraState cameraState = CameraState.INSTANCE;
                String language = CameraState.language;
                if (language != null) {
                    string = language;
                }
                // The CEL mapping matches only the "_eu" values; plain "german", "english" or null
                // all give English_EU.
                if (Intrinsics.areEqual(string, "german_eu")) {
                    celFolder = "German_EU";
                } else if (Intrinsics.areEqual(string, "french_eu")) {
                    celFolder = "French_EU";
                } else if (Intrinsics.areEqual(string, "spanish_eu")) {
                    celFolder = "Spanish_EU";
                } else if (Intrinsics.areEqual(string, "italian_eu")) {
                    celFolder = "Italian_EU";
                } else {
                    celFolder = Intrinsics.areEqual(string, "russian_eu") ? "Russian_EU" : "English_EU";
                }
                Charset charset = Charsets.UTF_8;

                // For example "french_eu" opens voiceCommand/French_EU/VoiceCommand.json.
                InputStream stream = AIApplication.contextHolder.getContext().getAssets().open(ViewHelper.concatThree("voiceCommand/", celFolder, "/VoiceCommand.json"));
                Intrinsics.checkNotNullExpressionValue(stream, "AIApplication.applicatio…t().assets.open(filePath)");
                InputStreamReader inputReader = new InputStreamReader(stream, charset);
                Reader bufferedReader = (Object) inputReader instanceof BufferedReader ? (BufferedReader) (Object) inputReader : new BufferedReader(inputReader, 8192);
                String json;
                try {
                    json = Logger.readText((Reader) bufferedReader);
                } catch (Throwable error) {
                    Logger.closeFinally(bufferedReader, error);
                    throw error;
                }
                Logger.closeFinally(bufferedReader, null);
                JSONObject map = new JSONObject(json);
                VoiceCommandBindingBase command1WwBinding = this.binding;
                if (command1WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The reverse of the WW branch: the Ww rows are set to GONE and the Cel rows to
                // VISIBLE.
                command1WwBinding.command1WwView.setVisibility(8);
                VoiceCommandBindingBase command2WwBinding = this.binding;
                if (command2WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command2WwBinding.command2WwView.setVisibility(8);
                VoiceCommandBindingBase command3WwBinding = this.binding;
                if (command3WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command3WwBinding.command3WwView.setVisibility(8);
                VoiceCommandBindingBase command4WwBinding = this.binding;
                if (command4WwBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command4WwBinding.command4WwView.setVisibility(8);
                VoiceCommandBindingBase command1CelBinding = this.binding;
                if (command1CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command1CelBinding.command1CelView.setVisibility(0);
                VoiceCommandBindingBase command2CelBinding = this.binding;
                if (command2CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command2CelBinding.command2CelView.setVisibility(0);
                VoiceCommandBindingBase command3CelBinding = this.binding;
                if (command3CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command3CelBinding.command3CelView.setVisibility(0);
                VoiceCommandBindingBase command4CelBinding = this.binding;
                if (command4CelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command4CelBinding.command4CelView.setVisibility(0);
                VoiceCommandBindingBase command1TextBinding = this.binding;
                if (command1TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The same four keys are read as in the WW branch, so files in both folder sets
                // share one layout.
                command1TextBinding.command1Text.setText(map.getString("command1"));
                VoiceCommandBindingBase command2TextBinding = this.binding;
                if (command2TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command2TextBinding.command2Text.setText(map.getString("command2"));
                VoiceCommandBindingBase command3TextBinding = this.binding;
                if (command3TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command3TextBinding.command3Text.setText(map.getString("command3"));
                VoiceCommandBindingBase command4TextBinding = this.binding;
                if (command4TextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                command4TextBinding.command4Text.setText(map.getString("command4"));
            }

            // Reached for every region, so the inflated view is returned even when no commands
            // were loaded.
            VoiceCommandBindingBase rootBinding = this.binding;
            if (rootBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view = rootBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            return view;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and does nothing at run time, so the original throwable leaves
        // as it is; the RuntimeException return type lets callers write throw sneakyThrow(...) so
        // the compiler sees the path end.
        throw (T) thrown;
    }
}
