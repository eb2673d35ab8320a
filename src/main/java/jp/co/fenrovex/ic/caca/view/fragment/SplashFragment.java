/*
 * Routes the app out of the splash screen on launch. onAttach keeps the host as a
 * DimensionListener when it implements that interface; onCreateView inflates the layout and gets
 * the SimpleViewModel. onStart, which runs before onResume, notifies the listener, sends the user
 * to the EULA screen when no EULA version is stored, deduplicates the stored owner SSID list and
 * disconnects Wi-Fi when the current network is in that list. onResume then chooses the analytics
 * agreement screen, the main activity through LaunchActivity, or the startup screen, based on
 * stored preference strings.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.callback.ViewHelper;

import util.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.ViewKt;

import app.viewmodel.SimpleViewModel;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;

import app.binding.FrameRootBinding;
import camera.settings.CameraSettingsViewModel;
import app.settings.PrefsHolder;
import camerafragment.BaseFragment;
import app.wifi.WifiSetupManager;

import kotlin.jvm.internal.Intrinsics;

import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;

/**
 * Splash screen
 */
public final class SplashFragment extends BaseFragment implements CameraEventListener {

    public FrameRootBinding binding;
    public SimpleViewModel viewModel;
    public DimensionListener listener;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.log(this, "onCreateView", null);

        // Inflate the layout for this fragment
        ViewDataBinding viewData = DataBindingUtil.inflate(inflater,
                R.layout.fragment_splash,
                container, false);
        Intrinsics.checkNotNullExpressionValue(viewData, "inflate(inflater, R.layo…splash, container, false)");
        FrameRootBinding viewDataBinding = (FrameRootBinding) viewData;
        this.binding = viewDataBinding;

        // Get ViewModel
        SimpleViewModel simpleViewModel = new ViewModelProvider(this).get(SimpleViewModel.class);
        // Kept in a field because onStart later calls disconnectWifi on it.
        this.viewModel = simpleViewModel;

        // Set ViewModel
        viewDataBinding.onBindingReady();

        // Set Lifecycle
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());

        View root = viewDataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a China country code the three analytics and info keys are deleted and the
        // agreement step is treated as passed.
        String country = Locale.getDefault().getCountry();
        boolean isOk;
        if (Intrinsics.areEqual(country, Locale.CHINA.getCountry())) {
            PrefsHolder prefs = PrefsHolder.INSTANCE;
            prefs.remove("AgreeAnalytics");
            prefs.remove("PespInfoXml");
            prefs.remove("DateOfPespCreated");
            isOk = true;
        } else {
            PrefsHolder prefs = PrefsHolder.INSTANCE;
            String agreeAnalytics = prefs.getString("AgreeAnalytics");
            // Any non-empty stored value counts as agreement; null or "" sends the user to the
            // agreement screen.
            isOk = !(agreeAnalytics == null || agreeAnalytics.length() == 0);
        }

        NavController navController;
        if (!isOk) {
            ViewDataBinding viewDataBinding = this.binding;
            if (viewDataBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View view = viewDataBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            navController = ViewKt.findNavController(view);
            navController.navigate(R.id.action_navigation_splash_to_agree_analytics);
        } else {
            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
            String initialized = prefsHolder.getString("IsInitializedCommunicationSetting");
            // Only the exact string "true" counts; if the host is not a LaunchActivity this branch
            // returns without navigating.
            if (Intrinsics.areEqual(initialized, "true")) {
                Activity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                if (activity instanceof LaunchActivity) {
                    ((LaunchActivity) activity).startMainActivity();
                    // Finishing the launch activity after starting the main one removes the splash
                    // from the back stack.
                    activity.finish();
                    return;
                }
                return;
            }
            ViewDataBinding viewDataBinding = this.binding;
            if (viewDataBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            View view = viewDataBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            navController = ViewKt.findNavController(view);
            navController.navigate(R.id.action_navigation_splash_to_startup);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DimensionListener dimensionListener = this.listener;
        // Null when the host activity does not implement DimensionListener, in which case no
        // notification is sent.
        if (dimensionListener != null) {
            dimensionListener.onDimensionChanged(8, 0);
        }

        PrefsHolder prefs = PrefsHolder.INSTANCE;
        String eulaVersion = prefs.getString("EulaVersionName");
        // Null or empty EulaVersionName means no EULA version has been stored, so the EULA screen
        // is opened.
        if (eulaVersion == null || eulaVersion.length() == 0) {
            ViewDataBinding viewDataBinding = this.binding;
            if (viewDataBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewHelper.navigateFromView(
                    viewDataBinding.getRoot(),
                    "binding.root",
                    viewDataBinding.getRoot(),
                    R.id.action_navigation_splash_to_eula
            );
        }

        Iterable<String> ownerEntry = prefs.getStringList("OwnerSsid");
        ArrayList<String> arrayList = new ArrayList<>();

        // Keeps the first copy of each SSID and drops any for which removeSsid returns true; for
        // example ["A","B","A"] with removeSsid false for both becomes ["A","B"].
        for (String inSsid : ownerEntry) {
            if (WifiSetupManager.INSTANCE.removeSsid(inSsid) || arrayList.contains(inSsid)) {
                continue;
            }
            arrayList.add(inSsid);
        }

        // The filtered list replaces the stored one, so drops and duplicates are removed from
        // preferences too.
        PrefsHolder.INSTANCE.putStringList("OwnerSsid", arrayList);

        for (String outSsid : arrayList) {
            // Compared with the currently connected SSID; the first match disconnects Wi-Fi and
            // ends onStart.
            if (Intrinsics.areEqual(outSsid, WifiSetupManager.INSTANCE.getConnectedSsid())) {
                // SimpleViewModel is a CameraSettingsViewModel.
                CameraSettingsViewModel cameraSettingsViewModel = this.viewModel;
                if (cameraSettingsViewModel != null) {
                    cameraSettingsViewModel.disconnectWifi();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The listener is set only here; a host that does not implement DimensionListener leaves
        // it null.
        if (context instanceof DimensionListener) {
            this.listener = (DimensionListener) context;
        }
    }
}
