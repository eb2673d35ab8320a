/*
 * Shows the bundled third-party license text: onCreateView binds the layout, a fragment-scoped
 * ImageState and an image-view click listener, onViewCreated reads the whole raw license resource
 * as UTF-8 into the text view, and onCameraEvent logs each event name after the base class has
 * handled the event.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ImageState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.R;

import app.binding.ImageTextBaseBinding;

import nordatra.IndexedClickListener;

import repository.RepositoryData;

import camerafragment.BaseFragment;

/**
 * OSSライセンス表示画面の UI構築と表示制御を担当する Fragment
 */
public final class SettingOtherLicenseFragment extends BaseFragment {

    public ImageTextBaseBinding binding;
    public static final int DEFAULT_MODE = 0;

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Logger.AnalyticsLogger.logEvent(this, "onCreateView", null);

        // Fragment のレイアウトを設定
        binding = (ImageTextBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_setting_other_license, container, false);
        // ViewModel を取得
        ImageState imageState = new ViewModelProvider(this).get(ImageState.class);

        binding.bindVariables();
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.imageView.setOnClickListener(new nordatra.IndexedClickListener(this, 13));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // rawリソースからライセンスファイルを開く
        InputStream inputStream = getResources().openRawResource(R.raw.android_third_party_license);
        Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        // An InputStreamReader is never a BufferedReader, so this always wraps it, with an
        // 8192-char buffer.
        BufferedReader bufferedReader = reader instanceof BufferedReader
                ? (BufferedReader) reader
                : new BufferedReader(reader, 8192);
        // ファイル内容を文字列として取得し、読み込み後に閉じる
        String text;
        // The whole file is read on the main thread during onViewCreated, so its size adds
        // directly to the time before the screen appears.
        try {
            text = Logger.readText(bufferedReader);
        } catch (Throwable e) {
            // On failure closeFinally is handed the caught Throwable and the error is rethrown, so
            // the text view is never set; on success it is handed null.
            Logger.closeFinally(bufferedReader, e);
            throw e;
        }
        Logger.closeFinally(bufferedReader, null);
        // TextViewに文字列を表示
        binding.textView.setText(text);
    }

    @Override
    public void onCameraEvent(RepositoryData notify, List<String> listOfEvents, Map<String, ? extends Object> list) {
        // Base handling runs first; then only the event names are logged, one entry per name, and
        // an empty list logs nothing.
        super.onCameraEvent(notify, listOfEvents, list);
        Iterator<String> it = listOfEvents.iterator();
        while (it.hasNext()) {
            String next = it.next();
            Logger.AnalyticsLogger.logEvent(this, "onCameraEvent", "event : " + next);
        }
    }
}
