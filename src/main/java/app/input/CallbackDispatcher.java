/*
 * Routes one of three callback kinds through a single object whose kind number and owner decide
 * what a call does. For activity results, kind 2 expects the owner to be a MyPhotoSingleFragment,
 * kind 3 a PhotoListFragment, and any other kind a StartUpFragment. For committed IME content
 * (performCommit) the owner must be a View, and for navigation-bar selection it must be a
 * NavController. Each cast fails with a ClassCastException if the owner does not match the
 * callback that is invoked.
 */
package app.input;

import android.content.ClipData;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import com.google.android.material.navigation.NavigationBarView;
import app.settings.PrefsHolder;
import app.view.ContentPayload;
import app.callback.ViewHelper;
import app.viewmodel.PhotoSingleViewModel;
import app.wifi.ClosedWifiAccessor;
import app.wifi.SetupResult;
import app.wifi.StringPair;

import util.Logger;
import util.StringUtils;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;

/**
 * The kind and owner are fixed at construction, so one instance only ever serves the branch and
 * owner type it was built for.
 */
public final class CallbackDispatcher implements InputContentListener, NavigationBarView.OnItemSelectedListener, ActivityResultCallback {
    public final int kind;
    public final Object owner;

    @Override
    public final void onActivityResult(Object result) {
        DialogMessage dialog = DialogMessage.DOWNLOAD_PROGRESS;
        boolean cancelOperation = false;
        String downloadUrl = null;
        switch (kind) {
            case 2:
                MyPhotoSingleFragment fragment = (MyPhotoSingleFragment)owner;
                ActivityResult activityResult = (ActivityResult)result;
                int i = MyPhotoSingleFragment.DEFAULT_FLAG;
                // The fragment handles the result first, and only then is the saved-path
                // preference checked.
                fragment.handleActivityResult(activityResult);
                PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                String stringValue = PrefsHolder.prefs.getString("FileSavePath", null);
                // The download dialog opens only when the "FileSavePath" preference is non-empty
                // and the shared view model yields a content id. A missing view model, a null id
                // or an empty path all fall through to clearing the navigating flag.
                if (stringValue != null && stringValue.length() != 0) {
                    PhotoSingleViewModel photoSingleViewModel = fragment.sharedViewModel;
                    if (photoSingleViewModel != null) {
                        downloadUrl = photoSingleViewModel.contentsId;
                    }
                    if (downloadUrl != null) {
                        fragment.dialogFragment = fragment.showDialog(dialog, fragment.new DialogEventHandler(downloadUrl), R.layout.dialog_progress_download, false, false);
                        cancelOperation = true;
                    }
                }
                // Without a dialog nothing else would clear navigating, so the fragment is reset
                // here.
                if (!cancelOperation) {
                    fragment.navigating = false;
                    return;
                }
                return;
            case 3:
                PhotoListFragment photoListFragment = (PhotoListFragment)owner;
                ActivityResult listResult = (ActivityResult)result;
                int i2 = PhotoListFragment.DEFAULT_FLAG;
                photoListFragment.handleActivityResult(listResult);
                PrefsHolder prefsHolder2 = PrefsHolder.INSTANCE;
                String stringValue2 = PrefsHolder.prefs.getString("FileSavePath", null);
                // Unlike kind 2, this branch needs no content id: a non-empty save path is enough
                // to show the download dialog.
                if (stringValue2 != null && stringValue2.length() != 0) {
                    photoListFragment.confirmDialog = photoListFragment.showDialog(dialog, photoListFragment.new DialogListener(), R.layout.dialog_progress_download, false, false);
                    cancelOperation = true;
                }
                // Polling restarts whether or not the dialog was shown, and only if the hosting
                // activity implements ScreenController.
                FragmentActivity requireActivity = photoListFragment.requireActivity();
                if (requireActivity instanceof ScreenController) {
                    ((ScreenController)requireActivity).startPolling();
                }
                if (!cancelOperation) {
                    photoListFragment.navigating = false;
                    return;
                }
                return;
            default:
                // The default branch handles the return from a setup step. It logs the status
                // before and after every change so each transition appears in the analytics log.
                StartUpFragment startUpFragment = (StartUpFragment)owner;
                ActivityResult startUpResult = (ActivityResult)result;
                int i3 = StartUpFragment.DEFAULT_INDEX;
                SetupResult value = SetupResult.ERROR;
                Logger logger = Logger.AnalyticsLogger;
                StringBuilder sb = new StringBuilder();
                sb.append("changingSsidStatus is ");
                sb.append(StringUtils.statusName(startUpFragment.changingSsidStatus));
                logger.log(startUpFragment, "onActivityResult", sb.toString());
                startUpFragment.changingSsidStatus = 5;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("-> changingSsidStatus is ");
                sb2.append(StringUtils.statusName(startUpFragment.changingSsidStatus));
                logger.log(startUpFragment, "onActivityResult", sb2.toString());
                WifiManager wifiManager = null;
                // The instanceof check makes a missing or unexpected service count as Wi-Fi
                // disabled rather than throw.
                Object systemService = AIApplication.contextHolder.getContext().getApplicationContext().getSystemService("wifi");
                if (systemService instanceof WifiManager) {
                    wifiManager = (WifiManager)systemService;
                }
                if (wifiManager == null ? false : wifiManager.isWifiEnabled()) {
                    StringPair b = startUpFragment.targetSSID;
                    String component1 = b != null ? b.first : null;
                    String component2 = null;
                    if (b != null) {
                        component2 = b.second;
                    }
                    // A reconnect is attempted only with Wi-Fi on and a non-empty first SSID
                    // element. The second element may be null and is passed as is. On success the
                    // status moves from 5 to 2 and the method returns without reporting a result.
                    if (component1 != null && component1.length() != 0) {
                        ClosedWifiAccessor.instance.connect(component1, component2, startUpFragment);
                        startUpFragment.changingSsidStatus = 2;
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("-> changingSsidStatus is ");
                        sb3.append(StringUtils.statusName(startUpFragment.changingSsidStatus));
                        logger.log(startUpFragment, "onActivityResult", sb3.toString());
                        return;
                    }
                }
                // In every other case, whether Wi-Fi is off, there is no target or the SSID is
                // empty, setup reports SetupResult.ERROR.
                startUpFragment.onSetupResult(value);
                return;
        }
    }

    /**
     * Bit 0 of the flags is the read-URI grant flag. When it is set, permission is requested
     * first, and a failure makes the method return false without delivering anything. The content
     * is then wrapped as a ClipData with its description and URI, built with the API-31+ or legacy
     * builder, and given the link URI and extras. The method returns true only when
     * ViewHelper.performReceiveContent returns null.
     */
    public final boolean performCommit(CommittedContent contentInfoCompat, int i, Bundle bundle) {
        View recomPromository = (View)owner;
        if ((i & 1) != 0) {
            try {
                ((CommittedContent.ContentInfoImpl)contentInfoCompat.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo contentInfo = (InputContentInfo)((CommittedContent.ContentInfoImpl)contentInfoCompat.impl).unwrap();
            // The caller's bundle is copied rather than modified, so adding the content-info extra
            // never changes the original options.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        ClipData clipData = new ClipData(((CommittedContent.ContentInfoImpl)contentInfoCompat.impl).info.getDescription(), new ClipData.Item(((CommittedContent.ContentInfoImpl)contentInfoCompat.impl).info.getContentUri()));
        ContentPayload.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentPayload.PlatformBuilder(clipData, 2);
        } else {
            builder = new ContentPayload.LegacyBuilder(clipData, 2);
        }
        builder.setLinkUri(((CommittedContent.ContentInfoImpl)contentInfoCompat.impl).info.getLinkUri());
        builder.setExtras(bundle);
        boolean z = ViewHelper.performReceiveContent(recomPromository, builder.build()) == null;
        return z;
    }

    @Override // NavBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        NavController navController = (NavController)owner;
        return NavigationUI.onNavDestinationSelected(menuItem, navController);
    }

    public CallbackDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
