/*
 * Backs the offline-processing settings screen. onAttach keeps the host as a DimensionListener
 * when it implements one. onCreateView inflates the layout and wires both frames to shared click
 * listener classes. onResume marks the settings tab as the last navigation target. When the saved
 * communication setting is "true" and no Wi-Fi receiver is registered, it queues a follow-up task
 * on the main thread.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.listeners.ClickRouter;

import util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ConnectionState;

import app.settings.PrefsHolder;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.binding.BaseFrameBinding;

import kotlin.jvm.internal.Intrinsics;

import nordatra.CommonUtil;
import nordatra.IndexedClickListener;

import app.camera.event.DimensionListener;

import camerafragment.BaseFragment;

/**
 * オフライン処理の設定画面
 *
 */
public final class OfflineSettingFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public BaseFrameBinding binding;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread after the current lifecycle
     * callback returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DimensionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Logger.AnalyticsLogger.log(this, "onCreateView", null);

        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = (BaseFrameBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_offline_setting, container, false);

        final ConnectionState viewModel = (new ViewModelProvider(this)).get(ConnectionState.class);

        binding.setViewModel();

        // Using the view lifecycle rather than the fragment's keeps binding observers from
        // outliving the destroyed view.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.startFrame.setOnClickListener(new ClickRouter(this, 6));
        binding.endFrame.setOnClickListener(new IndexedClickListener(this, 6));

        return binding.getRoot();
    }

    /**
     * Fragmentが再表示された時の処理
     *
     */
    @Override
    public void onResume() {
        super.onResume();

        // Records the settings navigation item as the last selected destination whenever this
        // screen comes back to the foreground.
        CommonUtil.lastIndex = R.id.navigation_setting;

        // 接続処理を中断する場合
        if (Intrinsics.areEqual(PrefsHolder.preferences.getString("IsInitializedCommunicationSetting", null), "true")
                && !AIApplication.wifiReceiverRegistered) {
            // Reached only when the preference holds exactly the string "true" (a missing value
            // reads as null and fails areEqual) and the Wi-Fi receiver flag is false.
            Logger.AnalyticsLogger.log(this, "onResume", "\u63a5\u7d9a\u51e6\u7406\u3092\u505c\u6b62");

            // Posting instead of running inline defers the work until onResume has finished.
            handler.post(new androidx.activity.d(this, 5));
        }
    }

    /**
     * フラグメントが親アクティビティにアタッチされたときの処理
     *
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the host does not implement DimensionListener, the field is left as it was and stays
        // null after a first attach.
        if (context instanceof DimensionListener) {
            listener = (DimensionListener) context;
        }
    }
}
