/*
 * Base for the app's screens. It logs its lifecycle callbacks, forwards polling updates to
 * onCameraEvent, and reaches the hosting activity through ScreenController for preview, zoom and
 * shutter state. It also manages the download folder: startDownload opens the system folder picker
 * through activityResultLauncher, handleActivityResult keeps access to the chosen tree and stores
 * it in the FileSavePath preference, and isDownloadAvailable checks that stored folder later and
 * clears it when it no longer works. Other helpers load and clear drawables, map animation types
 * to resources, show confirm dialogs once per tag, and reset Wi-Fi settings before closing the
 * activity.
 */
package camerafragment;

import util.Logger;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;

import app.camera.events.DeviceInfoRequester;
import app.camera.events.PollingController;

import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogMessage;

import enums.EnumChecks;

import app.settings.PrefsHolder;

import app.wifi.WifiSetupManager;

import camera.ble.CameraConnectionState;
import camera.ble.WaitingStatus;

import camera.settings.CameraSettingsViewModel;

import repository.RepositoryData;

import camera.CameraState;

import androidx.documentfile.provider.DocumentFile;

import compat.ResourceHelper;

import app.camera.event.ScreenController;

public class BaseFragment extends Fragment implements ClickableScreenFragment, PollingController.PollingListener {
    /**
     * Animation resource id for the next exit transition, where 0 means none; onCreateAnimation
     * uses it once and resets it to 0.
     */
    public int changeExitAnim;
    /**
     * Reset to false in onStart; no method of this class sets it to true.
     */
    public boolean navigating;
    /**
     * startDownload throws an uninitialized-property exception if this is still null when it runs.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * True only when FileSavePath holds a non-empty tree URI that still exists and can be read and
     * written; a stored value that fails any check is replaced with an empty string, so later
     * calls return false at once.
     */
    public final boolean isDownloadAvailable() {
        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
        String savePath = prefsHolder.getString("FileSavePath");
        if (savePath != null && savePath.length() != 0) {
            Context context = AIApplication.contextHolder.getContext();
            Uri parse = Uri.parse(savePath);
            // The stored value is the tree URI string that handleActivityResult writes.
            DocumentFile documentFileWrapper = DocumentFile.fromTreeUri(context, parse);
            if (documentFileWrapper.exists() && documentFileWrapper.canRead() && documentFileWrapper.canWrite()) {
                return true;
            }
            // The stored folder is no longer usable
            prefsHolder.putString("FileSavePath", "");
        }
        return false;
    }

    /**
     * Removes the background and then either a TextView's compound drawables or an ImageView's
     * image; a null view is ignored.
     */
    public final void clearDrawable(View view) {
        if (view != null) {
            applyBackground(view, (Drawable) null);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                return;
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable((Drawable) null);
            }
        }
    }

    /**
     * Returns null for resource id 0 or when both attempts throw; any Throwable is caught,
     * including errors such as running out of memory.
     */
    public final Drawable loadDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        // A failed load is retried once after a garbage collection
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                Context context = AIApplication.contextHolder.getContext();
                Object resourceHelper = ResourceHelper.INSTANCE;
                return ResourceHelper.DrawableLoader.load(context, resId);
            } catch (Throwable unused) {
                System.gc();
            }
        }
        return null;
    }

    /**
     * Disconnects Wi-Fi, tries to remove each saved owner SSID, keeps in OwnerSsid only those
     * whose removal failed, and then finishes the activity.
     */
    public final void resetSettings(CameraSettingsViewModel cameraSettingsViewModel) {
        cameraSettingsViewModel.disconnectWifi();
        ArrayList<String> arrayList = new ArrayList<>();
        for (String next : PrefsHolder.INSTANCE.getStringList("OwnerSsid")) {
            WifiSetupManager wifiSetupManager = WifiSetupManager.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(next, "inSsid");
            // An SSID that could not be removed stays in the list, so a later call tries it again;
            // the contains check keeps each entry only once.
            if (!wifiSetupManager.removeSsid(next) && !arrayList.contains(next)) {
                arrayList.add(next);
            }
        }
        PrefsHolder.INSTANCE.putStringList("OwnerSsid", arrayList);
        Activity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Only MainActivity carries the finishing flag; any other activity is simply finished.
        if (requireActivity instanceof MainActivity) {
            ((MainActivity) requireActivity).finishing = true;
        }
        requireActivity.finish();
    }

    /**
     * The switch works on type - 1, so type 3 selects case 2 (anim_leftrightwatch) and type 29
     * selects case 28 (anim_connect_end); any type other than 0 outside 3..29, such as 1, 2 or 30,
     * falls back to anim_blink.
     */
    public final int animationResourceOf(int type) {
        EnumChecks.checkNotNull(type, "type");
        // 0 stands for a missing type
        if (type == 0) {
            // throw null raises a NullPointerException, so passing 0 never returns a resource.
            throw null;
        }
        switch (type - 1) {
            case 2:
                return R.drawable.anim_leftrightwatch;
            case 3:
                return R.drawable.anim_uplook_1;
            case 4:
                return R.drawable.anim_leftuplook_1;
            case 5:
                return R.drawable.anim_restless;
            case 6:
                return R.drawable.anim_sleep_1;
            case 7:
                return R.drawable.anim_trouble_1;
            case 8:
                return R.drawable.anim_attention;
            case 9:
                return R.drawable.anim_event_1;
            case 10:
                return R.drawable.anim_birthday_1;
            case 11:
                return R.drawable.anim_upjump;
            case 12:
                return R.drawable.anim_leftrightjump;
            case 13:
                return R.drawable.anim_heart;
            case 14:
                return R.drawable.anim_motivated;
            case 15:
                return R.drawable.anim_connecting;
            case 16:
                return R.drawable.anim_uplook_2;
            case 17:
                return R.drawable.anim_leftuplook_2;
            case 18:
                return R.drawable.anim_sleep_2;
            case 19:
                return R.drawable.anim_trouble_2;
            case 20:
                return R.drawable.anim_event_2;
            case 21:
                return R.drawable.anim_birthday_2;
            case 22:
                return R.drawable.anim_uplook_3;
            case 23:
                return R.drawable.anim_leftuplook_3;
            case 24:
                return R.drawable.anim_sleep_3;
            case 25:
                return R.drawable.anim_trouble_3;
            case 26:
                return R.drawable.anim_event_3;
            case 27:
                return R.drawable.anim_birthday_3;
            case 28:
                return R.drawable.anim_connect_end;
            default:
                return R.drawable.anim_blink;
        }
    }

    /**
     * The check uses the runtime type, so subclasses of CameraFragment count too; onStart skips
     * its shooting update for these screens.
     */
    public boolean isCameraFragment() {
        if (this instanceof CameraFragment) {
            return true;
        }
        return false;
    }

    /**
     * False when the activity is not a ScreenController; requireActivity throws if the fragment is
     * not attached.
     */
    public final boolean isCameraBusy() {
        Activity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        if (requireActivity instanceof ScreenController) {
            return ((ScreenController) requireActivity).isPreviewing();
        }
        return false;
    }

    /**
     * onResume passes this value to setShutterEnabled, so the base class leaves the shutter
     * disabled unless a subclass overrides it.
     */
    public boolean isReconnectOnResume() {
        return false;
    }

    /**
     * True only for MyPhotoSingleFragment; onStart compares it with
     * CameraState.lastPhotoSingleState to decide whether to send a shooting update.
     */
    public boolean isTransitionEnabled() {
        if (this instanceof MyPhotoSingleFragment) {
            return true;
        }
        return false;
    }

    /**
     * Sets AIApplication.isWifiConnectFromFw before opening the system folder picker; no code in
     * this class clears the flag again.
     */
    public final void startDownload() {
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        AIApplication.isWifiConnectFromFw = true;
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        ActivityResultLauncher<Intent> launcher = this.activityResultLauncher;
        if (launcher == null) {
            // The launcher has to be assigned before this is called; otherwise this throws instead
            // of opening the picker.
            Intrinsics.throwUninitializedPropertyAccessException("activityForResult");
            throw null;
        }
        launcher.launch(intent);
    }

    /**
     * Hook for subclasses; the base version only checks that state is non-null.
     */
    public void onBleStatusChanged(CameraConnectionState cameraConnectionState) {
        Intrinsics.checkNotNullParameter(cameraConnectionState, "state");
    }

    /**
     * Empty hook for subclasses.
     */
    public void refresh() {
    }

    /**
     * Hook for subclasses; the base version only checks that both arrays are non-null.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    }

    /**
     * The URI is saved only for a result code of -1 (Activity.RESULT_OK) with a data URI; a
     * cancelled picker or an empty result leaves FileSavePath unchanged.
     */
    public final void handleActivityResult(ActivityResult activityResult) {
        Intrinsics.checkNotNullParameter(activityResult, "activityresult");
        Logger logger = Logger.AnalyticsLogger;
        Uri data = null;
        logger.logCall(this, "setSavePath", null);
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null && intent.getData() != null) {
                Intent resultIntent = activityResult.getData();
                if (resultIntent != null) {
                    data = resultIntent.getData();
                }
                if (data != null) {
                    Context context = getContext();
                    if (context != null) {
                        ContentResolver contentResolver = context.getContentResolver();
                        if (contentResolver != null) {
                            // Keep read and write access across restarts
                            contentResolver.takePersistableUriPermission(data, 3);
                        }
                    }
                    PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                    String uri = data.toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "uri.toString()");
                    // Saved even when no context or content resolver was available, in which case
                    // the permission was not taken.
                    prefsHolder.putString("FileSavePath", uri);
                }
            }
        }
        // Zoom is disabled for every result, including a cancelled picker.
        setZoomEnabled(false);
    }

    /**
     * Hook for subclasses; the base version only checks that state is non-null.
     */
    public void onWifiStatusChanged(WaitingStatus waitingStatus) {
        Intrinsics.checkNotNullParameter(waitingStatus, "state");
    }

    /**
     * A tap on an area the activity has blocked is only logged here; screens that react to it
     * override this.
     */
    @Override
    public void onInoperableAreaClick() {
        Logger.AnalyticsLogger.logCall(this, "onInoperableAreaClick", null);
    }

    /**
     * Returns false without doing anything for a null view and true once the background is set; a
     * null drawable clears it.
     */
    public final boolean applyBackground(View view, Drawable drawable) {
        if (view == null) {
            return false;
        }
        view.setBackground(drawable);
        return true;
    }

    /**
     * Does nothing when the activity is not a ScreenController.
     */
    public final void setZoomEnabled(boolean enabled) {
        Activity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        if (requireActivity instanceof ScreenController) {
            ((ScreenController) requireActivity).setZoomEnabled(enabled);
        }
    }

    /**
     * Returns false and leaves the current image in place when the view is null or no drawable
     * could be loaded (resource 0 or two failed attempts).
     */
    public final boolean setImage(ImageView imageView, int resId) {
        if (imageView == null) {
            return false;
        }
        Drawable loadDrawable = loadDrawable(resId);
        if (loadDrawable == null) {
            return false;
        }
        imageView.setImageDrawable(loadDrawable);
        return true;
    }

    /**
     * Shows a dialog tagged with the message's enum name unless a fragment with that tag already
     * exists, in which case nothing is shown and null is returned, so callers must handle null.
     */
    public ConfirmDialogFragment showDialog(DialogMessage dialogMessage, ConfirmDialogFragment.DialogListener listener, int layoutRes, boolean firstOption, boolean secondOption) {
        ConfirmDialogFragment commonDialogFragment;
        String name = dialogMessage.name();
        if (requireActivity().getSupportFragmentManager().findFragmentByTag(name) == null) {
            commonDialogFragment = new ConfirmDialogFragment(listener, null, null, null, null, layoutRes, firstOption, secondOption, true);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
            commonDialogFragment.show(fragmentManager, name);
        } else {
            commonDialogFragment = null;
        }
        return commonDialogFragment;
    }

    /**
     * Uses the same once-per-tag rule with the fixed tag COMMON_WIFI_SETTING and a fixed title,
     * but does not return the dialog; str and str2 become its fourth and fifth constructor
     * arguments.
     */
    public final void showWifiSettingDialog(ConfirmDialogFragment.DialogListener listener, String str, String str2) {
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("COMMON_WIFI_SETTING") == null) {
            ConfirmDialogFragment commonDialogFragment = new ConfirmDialogFragment(listener, "Wi-Fi \u8a2d\u5b9a", null, str, str2, R.layout.dialog_debug_wifi_setting, true, true, false);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
            commonDialogFragment.show(fragmentManager, "COMMON_WIFI_SETTING");
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Logger.AnalyticsLogger.logCall(this, "onAttach", null);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        Logger.AnalyticsLogger.logCall(this, "onConfigurationChanged", null);
    }

    /**
     * Declared final, so subclasses cannot override onCreate and must do their setup in other
     * callbacks.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.AnalyticsLogger.logCall(this, "onCreate", null);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Logger logger = Logger.AnalyticsLogger;
        StringBuilder sb = new StringBuilder("transit = ");
        sb.append(transit);
        sb.append(", enter = ");
        sb.append(enter);
        sb.append(", nextAnim = ");
        sb.append(nextAnim);
        sb.append(", changeExitAnim = ");
        sb.append(this.changeExitAnim);
        logger.logCall(this, "onCreateAnimation", sb.toString());
        int exitAnim = this.changeExitAnim;
        // A pending exit animation is used once, then cleared
        if (exitAnim != 0 && !enter) {
            this.changeExitAnim = 0;
            FragmentActivity activity = getActivity();
            // Without an activity the pending animation has already been cleared, so the default
            // animation is used and the pending one is lost.
            if (activity != null) {
                return AnimationUtils.loadAnimation(activity, exitAnim);
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Declared final, so subclasses cannot override onDestroy.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.AnalyticsLogger.logCall(this, "onDestroy", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.AnalyticsLogger.logCall(this, "onDestroyView", null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.AnalyticsLogger.logCall(this, "onDetach", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.AnalyticsLogger.logCall(this, "onPause", null);
    }

    @Override
    public void onPollingUpdate(RepositoryData repositoryData, List<String> list, Map<String, ? extends Object> map) {
        onCameraEvent(repositoryData, list, map);
    }

    /**
     * The polling result as this screen sees it. Screens override it and call super, which logs
     * the call.
     */
    public void onCameraEvent(RepositoryData repositoryData, List<String> list, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(repositoryData, "data");
        Intrinsics.checkNotNullParameter(list, "commandList");
        Intrinsics.checkNotNullParameter(map, "param");
        Logger.AnalyticsLogger.logCall(this, "onCameraEvent", null);
    }

    /**
     * The shutter is enabled only when isReconnectOnResume returns true and the activity is a
     * ScreenController.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.AnalyticsLogger.logCall(this, "onResume", null);
        Activity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        if (requireActivity instanceof ScreenController) {
            ((ScreenController) requireActivity).setShutterEnabled(isReconnectOnResume());
        }
    }

    /**
     * For screens that are not CameraFragment, a shooting update is sent only when the
     * photo-single state flips. For example, going from another screen (false) to
     * MyPhotoSingleFragment (true) stores true and sends setAutomaticShootingPause(false, false),
     * while two non-photo screens in a row send nothing the second time.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger logger = Logger.AnalyticsLogger;
        logger.logCall(this, "onStart", null);
        if (!isCameraFragment()) {
            CameraState cameraState = CameraState.INSTANCE;
            boolean isTransitionEnabled = isTransitionEnabled();
            if (CameraState.lastPhotoSingleState != isTransitionEnabled) {
                CameraState.lastPhotoSingleState = isTransitionEnabled;
                DeviceInfoRequester deviceInfoRequester = new DeviceInfoRequester();
                boolean paused = !isTransitionEnabled;
                deviceInfoRequester.setAutomaticShootingPause(paused, paused);
            }
        }
        // Cleared on every start, whether or not the shooting update ran.
        this.navigating = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.AnalyticsLogger.logCall(this, "onStop", null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Logger.AnalyticsLogger.logCall(this, "onViewCreated", null);
    }
}
