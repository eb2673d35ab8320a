/*
 * Runs one of several small UI and network tasks picked by taskId, so that a single Runnable type
 * can be posted to handlers and executors in place of many separate lambdas. The constructor
 * captures two untyped values, target and argument, and run() switches on taskId, casts them to
 * the types that case expects and performs that case's work: font and strict-mode callbacks,
 * building and uploading a checksummed XML report, reacting to camera command responses in several
 * screens, dismissing dialogs, scrolling a list and submitting adapter data. Apart from the three
 * fields, the cases share only static state such as PrefsHolder and CameraState. Any exception,
 * checked or not, leaves run() unchanged through sneakyThrow.
 */
package app.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.recyclerview.widget.RecyclerView;

import java.security.MessageDigest;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.DirectWifiConnectionFragment;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SelectConnectionModeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkChannelFragment;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;

import camerafragment.BaseFragment;
import camerafragment.ClickableScreenFragment;

import camera.CameraState;

import command.CommandType;

import camera.ble.CameraConnectionState;
import camera.ble.BleHelper;

import app.binding.UserListBinding;

import app.dialog.ConfirmDialogFragment;
import app.dialog.DialogMessage;

import camera.firmware.FirmwareChecker;

import nordatra.CommonUtil;

import app.settings.PrefsHolder;

import app.network.DateFormats;
import app.network.PdispClient;

import repository.RepositoryData;

import app.camera.event.ScreenController;

import app.wifi.SetupResult;

import util.Logger;
import util.StringUtils;

import camera.settings.CameraSettingsViewModel;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.ListAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * 可分配なRunnableバージョン
 *
 */
public final class TaskRunnable implements Runnable{

    /**
     * インスタンス格納用
     */
    public final Object target;

    /**
     * インスタンス格納用
     */
    public final Object argument;

    /**
     * タスクを識別するID
     *
     */
    public final int taskId;

    /**
     *
     * @param taskId タスクを識別するID
     * @param target 任意のインスタンス
     * @param argument 任意のインスタンス
     */
    public TaskRunnable(Object target, Object argument , int taskId) {
        // The fields are final and carry no type, so their meaning comes only from taskId; a
        // caller that pairs a taskId with the wrong kinds of objects gets a ClassCastException
        // when run() executes, not here.
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Everything inside the switch sits in one try so that checked exceptions, such as the one
        // MessageDigest.getInstance declares, can escape run(), which itself declares none.
        try {
            // Both command constants are read once up front because cases 3 and 9 compare the
            // response's command against them with ==.
            CommandType getDeviceInfoCommand = CommandType.GET_DEVICE_INFO;
            CommandType getWifiInfoCommand = CommandType.GET_WIFI_INFO;
            switch (taskId) {
                // taskId 0 forwards the retrieved Typeface in argument to the FontCallback held in
                // target.
                case 0:
                    ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                    return;
                case 1:
                    {
                        // taskId 1 hands the Violation in argument to the listener registered on
                        // the strict-mode policy held in target.
                        FragmentStrictMode.Policy policy = (FragmentStrictMode.Policy) target;
                        Violation violation = (Violation) argument;
                        policy.getListener$fragment_release().onViolation(violation);
                        return;
                    }
                case 2:
                    {
                        // taskId 2 uses the Logger in target only to format XML elements; argument
                        // is an optional callback that runs after the upload attempt and may be
                        // null.
                        Logger logger = (Logger) target;
                        Function0 callback = (Function0) argument;
                        String formattedDate = null;
                        Calendar calendar = Calendar.getInstance();
                        Date time = calendar.getTime();
                        // タイムゾーン(+0900形式)を+09:00形式に変換する
                        String zone = String.format(Locale.ENGLISH, "%1Tz", calendar);
                        // Trace for a device in UTC+9: "%1Tz" gives "+0900", substring(0, 3) is
                        // "+09" and substring(3) is "00", so the date string ends in "+09:00"
                        // after the date, a literal "T" and the time.
                        String dateStr = DateFormats.dateFormat.format(time) + "T" + DateFormats.timeFormat.format(time)
                                + zone.substring(0, 3) + ":" + zone.substring(3);
                        // The report body starts with four elements in a fixed order: Version,
                        // OSVersion ("Android " plus the release string), Date (the string built
                        // above) and Locale (language and country joined by "_").
                        StringBuilder builder = StringUtils.builderOf(StringUtils.builderOf(StringUtils.builderOf(
                                StringUtils.builderOf(logger.xmlElement("Version", "19200"))
                                .append(logger.xmlElement("OSVersion",
                                        StringUtils.builderOf("Android ").append(Build.VERSION.RELEASE).toString()))
                                .toString()).append(logger.xmlElement("Date", dateStr)).toString())
                                .append(logger.xmlElement("Locale",
                                Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry())).toString());
                        // The XML fragment saved in preferences under "PespInfoXml" goes after the
                        // four generated elements, and the checksum below covers this combined
                        // body.
                        String body = builder.append(PrefsHolder.prefs.getString("PespInfoXml", null)).toString();
                        // 本文のMD5をチェックサムとして付与する
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        byte[] bytes = body.getBytes(Charsets.UTF_8);
                        md5.update(bytes);
                        byte[] digest = md5.digest();
                        // The SUM attribute holds the uppercase hex form of the MD5 digest with
                        // any spaces removed; it describes only the body, so the body must not
                        // change between hashing and wrapping.
                        StringBuilder sumBuilder = StringUtils.builderOf("<ReportData SUM=\"");
                        String sum = BleHelper.bytesToHex(digest).toUpperCase(Locale.ROOT);
                        // The final document is the XML declaration, the opening ReportData tag
                        // with SUM, the body and the closing tag, joined in that order.
                        String xml = ViewHelper.concatStrings(ViewHelper.concatStrings(ViewHelper.concatStrings("<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                                sumBuilder.append(StringsKt.replace(sum, " ", "", false)).append("\">").toString()), body), "</ReportData>");
                        PdispClient client = new PdispClient(dateStr);
                        client.appVersion = "19200";
                        // Locking on the PdispClient class serialises the parse-and-upload
                        // sequence, so two report tasks in this process never talk to the endpoint
                        // at the same time.
                        synchronized (PdispClient.class) {
                            Date date = null;
                            try {
                                // The date string is parsed back with the ISO format only to
                                // reformat it for the log name; on a parse failure date stays
                                // null, formattedDate stays null and nothing is uploaded.
                                date = DateFormats.isoDateTimeFormat.parse(dateStr);
                            } catch (ParseException ignored) {}
                            if (date != null) {
                                formattedDate = PdispClient.logTimeFormat.format(date);
                            }
                            if (formattedDate != null) {
                                client.baseUrl = "https://report.example/upload/";
                                // fetchVersionId supplies the endpoint that both later calls need;
                                // when it returns null, sendLog and cancelSession are both
                                // skipped, and when it does not, the log is sent before the
                                // session on that same endpoint is cancelled.
                                String endpoint = client.fetchVersionId();
                                if (endpoint != null) {
                                    client.sendLog(xml, formattedDate, endpoint);
                                    client.cancelSession(endpoint);
                                }
                            }
                        }
                        // The stored fragment is removed and the callback invoked whether or not
                        // the upload ran, but an exception thrown earlier skips both and leaves
                        // the fragment in place.
                        PrefsHolder.INSTANCE.remove("PespInfoXml");
                        if (callback != null) {
                            callback.invoke();
                        }
                        return;
                    }
                case 3:
                    {
                        // taskId 3 handles a command response on MainActivity; the message
                        // HOME_WIFI_CONNECT_ERROR and the socket-error layout are defaults that
                        // the branches below replace when they reach a dialog.
                        RepositoryData data = (RepositoryData) target;
                        MainActivity activity = (MainActivity) argument;
                        int layoutId = R.layout.dialog_socket_error;
                        DialogMessage dialogMessage = DialogMessage.HOME_WIFI_CONNECT_ERROR;
                        CommandType getDalvezoCommand = CommandType.GET_DALVEZO;
                        CommandType command = data.command;
                        // A successful GET_DALVEZO response cancels the pending runnable on the
                        // activity handler and clears the field, so it will not fire later. A
                        // GET_DALVEZO response with any other status does nothing and shows no
                        // dialog.
                        if (getDalvezoCommand == command) {
                            Integer statusCode = data.statusCode;
                            if (statusCode != null && statusCode.intValue() == 200) {
                                Runnable runnable = activity.getWifiConnectTask();
                                if (runnable != null) {
                                    activity.mainHandler.removeCallbacks(runnable);
                                    activity.setWifiConnectTask(null);
                                }
                            }
                        } else {
                            // Inside this branch every path either returns early or assigns
                            // callback, which is why showDialog at the end can use it.
                            MainActivity.HomeDialogListener callback;
                            if (getWifiInfoCommand == command) {
                                Integer statusCode = data.statusCode;
                                if (statusCode != null && statusCode.intValue() == 200) {
                                    // A successful GET_WIFI_INFO response is acted on only while
                                    // the activity's connection mode is "WiFi"; in any other mode
                                    // the task ends with no dialog.
                                    if (!"WiFi".equals(activity.connectionMode)) {
                                        return;
                                    }
                                    String uuid = PrefsHolder.INSTANCE.getInitiatorUuid().toString();
                                    CameraState.InitiatorInfo wifiInfo = CameraState.initiatorInfo;
                                    // 接続先カメラのイニシエーターUUIDが自端末と一致するか確認する
                                    if (wifiInfo != null && uuid.equals(wifiInfo.initiatorUuid)) {
                                        // When the UUIDs match, the initial camera info is
                                        // requested, the BLE status becomes CONNECTED and the
                                        // current fragment is told about it only if it is a
                                        // ClickableScreenFragment; no dialog follows.
                                        CameraSettingsViewModel viewModel = activity.viewModel;
                                        viewModel.getInitialInfo(activity);
                                        activity.bleStatus = CameraConnectionState.CONNECTED;
                                        BaseFragment currentFragment = activity.getCurrentFragment();
                                        if (currentFragment instanceof ClickableScreenFragment) {
                                            currentFragment.onBleStatusChanged(activity.bleStatus);
                                        }
                                        return;
                                    }
                                    // A missing initiator info or a different UUID is shown as
                                    // WIFI_ERROR_UUID with the home-message layout.
                                    dialogMessage = DialogMessage.WIFI_ERROR_UUID;
                                    callback = activity.new HomeDialogListener();
                                    layoutId = R.layout.dialog_home_message;
                                } else {
                                    // A failed GET_WIFI_INFO keeps the default
                                    // HOME_WIFI_CONNECT_ERROR message but switches to the
                                    // connect-error layout, and unlike success it does not depend
                                    // on the connection mode.
                                    Logger.INSTANCE.log(activity, "dev374check", "dialog_home_connect_error 9");
                                    callback = activity.new HomeDialogListener();
                                    layoutId = R.layout.dialog_home_connect_error;
                                }
                            } else {
                                // Commands other than GET_WIFI_INFO, GET_DEVICE_INFO and GET_DALVEZO
                                // are ignored.
                                if (getDeviceInfoCommand != command) {
                                    return;
                                }
                                // From here the command is GET_DEVICE_INFO, split into failure
                                // (null or non-200 status) and success.
                                Integer statusCode = data.statusCode;
                                if (statusCode == null || statusCode.intValue() != 200) {
                                    Integer errorCode = data.statusCode;
                                    // Status 900 while in "WiFi" mode shows HOME_WIFI_SOCKET_ERROR
                                    // and keeps the default socket-error layout, because layoutId
                                    // is not reassigned here; status 900 in another mode ends
                                    // silently.
                                    if (errorCode != null && 900 == errorCode.intValue()) {
                                        if (!"WiFi".equals(activity.connectionMode)) {
                                            return;
                                        }
                                        Logger.INSTANCE.log(activity, "onReceiveDeviceSetting",
                                                "HOME_WIFI_SOCKET_ERROR - SOCKET_ERROR\u306b\u3088\u308a\u5931\u6557");
                                        dialogMessage = DialogMessage.HOME_WIFI_SOCKET_ERROR;
                                        callback = activity.new HomeDialogListener();
                                    } else {
                                        // Any other failure, such as status 500 or a null status,
                                        // shows the default message with the connect-error layout
                                        // whatever the mode.
                                        Logger.INSTANCE.log(activity, "dev374check", "dialog_home_connect_error 11");
                                        callback = activity.new HomeDialogListener();
                                        layoutId = R.layout.dialog_home_connect_error;
                                    }
                                } else {
                                    // A successful response outside "WiFi" mode is ignored.
                                    if (!"WiFi".equals(activity.connectionMode)) {
                                        return;
                                    }
                                    PrefsHolder preference = PrefsHolder.INSTANCE;
                                    String savedSerialNumber = PrefsHolder.prefs.getString("SerialNumber", null);
                                    String serialNumber = CameraState.serialNumber;
                                    Logger logger = Logger.INSTANCE;
                                    logger.log(activity, "onReceiveDeviceSetting",
                                            "beforeSerialNumber:" + savedSerialNumber + " afterSerialNumber:" + serialNumber);
                                    // The serial number comes from the shared CameraState; a null
                                    // value counts as a failure and leads to the connect-error
                                    // dialog.
                                    if (serialNumber != null) {
                                        CameraSettingsViewModel viewModel;
                                        // 未保存ならそのまま保存、保存済みなら一致する場合のみ続行する
                                        if (savedSerialNumber == null || savedSerialNumber.length() == 0) {
                                            // Both accepting branches store the serial number and
                                            // ask for the Wi-Fi connection status; for example a
                                            // saved "A1" with a received "A1" continues, while a
                                            // saved "A1" with "B2" falls through to
                                            // WIFI_ERROR_SERIAL_NUMBER.
                                            preference.putString("SerialNumber", serialNumber);
                                            viewModel = activity.viewModel;
                                            viewModel.autoShootSettings.requestWifiConnectStatus(activity);
                                            return;
                                        }
                                        if (savedSerialNumber.equals(serialNumber)) {
                                            preference.putString("SerialNumber", serialNumber);
                                            viewModel = activity.viewModel;
                                            viewModel.autoShootSettings.requestWifiConnectStatus(activity);
                                            return;
                                        }
                                        dialogMessage = DialogMessage.WIFI_ERROR_SERIAL_NUMBER;
                                        callback = activity.new HomeDialogListener();
                                        layoutId = R.layout.dialog_home_message;
                                    } else {
                                        logger.log(activity, "dev374check", "dialog_home_connect_error 10");
                                        callback = activity.new HomeDialogListener();
                                        layoutId = R.layout.dialog_home_connect_error;
                                    }
                                }
                            }
                            // Reached only by branches that have chosen a message, listener and
                            // layout; every early return above skips the dialog.
                            activity.showDialog(dialogMessage, callback, layoutId);
                        }
                        return;
                    }
                case 4:
                    {
                        // taskId 4 handles the response to INITIALIZE on the direct Wi-Fi screen;
                        // any other command does nothing.
                        RepositoryData data = (RepositoryData) target;
                        DirectWifiConnectionFragment fragment = (DirectWifiConnectionFragment) argument;
                        if (CommandType.INITIALIZE == data.command) {
                            Integer statusCode = data.statusCode;
                            // A failed INITIALIZE shows the socket-error dialog only for status
                            // 900; any other failure status, or a null status, shows nothing.
                            if (statusCode == null || 200 != statusCode.intValue()) {
                                Integer errorCode = data.statusCode;
                                if (errorCode != null && errorCode.intValue() == 900) {
                                    fragment.showDialog(DialogMessage.WIFI_SOCKET_ERROR, fragment.new DialogCallback(),
                                            R.layout.dialog_socket_error, false, false);
                                }
                            } else {
                                // The global flag is set and the shared partial info reset before
                                // the view model requests below, which then start from a cleared
                                // state.
                                AIApplication.wifiReceiverRegistered = true;
                                CommonUtil.resetPartialInfo();
                                // 初期化完了後に各種情報を取得する
                                fragment.viewModel.setWifiSetting(null, null, null, null);
                                fragment.viewModel.setLiveViewInfo();
                                CameraSettingsViewModel.setAutoShootFrequency(fragment.viewModel, null, false, 3, null);
                                fragment.viewModel.setSearchRange();
                                fragment.viewModel.setZoomRange();
                                fragment.viewModel.setStillPercentage();
                                fragment.viewModel.setInitialLanguage();
                                fragment.viewModel.setGpsSend();
                                fragment.viewModel.getAutomaticShootingRecordable();
                                // Infrastructure settings are requested only when the checker
                                // accepts the saved firmware version and product name; either
                                // value may be null when never stored.
                                FirmwareChecker firmwareChecker = new FirmwareChecker();
                                PrefsHolder preference = PrefsHolder.INSTANCE;
                                SharedPreferences prefs = PrefsHolder.prefs;
                                if (firmwareChecker.supportsInfrastructureSettings(prefs.getString("FirmwareVersion", null),
                                        prefs.getString("productName", null))) {
                                    Logger.INSTANCE.log(fragment, "onReceiveDeviceStatus", "HOGE getInfrastructureSettings");
                                    fragment.viewModel.autoShootSettings.requestInfrastructureSettings(fragment);
                                }
                                // The current SSID joins the owner list only when it is non-null
                                // and not already present, so repeated setups add no duplicates;
                                // the list is written back even when unchanged.
                                ArrayList<String> ownerSsids = preference.getStringList("OwnerSsid");
                                String ssid = prefs.getString("WiFiSsid", null);
                                if (ssid != null && !ownerSsids.contains(ssid)) {
                                    ownerSsids.add(ssid);
                                }
                                preference.putStringList("OwnerSsid", ownerSsids);
                                // The setup is marked done with the string "true" before
                                // navigation, so it is stored even if the screen changes right
                                // after.
                                preference.putString("IsInitializedCommunicationSetting", "true");
                                // Only the exact string "false" leads to the walkthrough; a null
                                // or any other stored value takes the else branch.
                                if ("false".equals(prefs.getString("IsDisplayedWalkthrough", null))) {
                                    FragmentActivity fragmentActivity = fragment.requireActivity();
                                    if (fragmentActivity instanceof ScreenController) {
                                        ((ScreenController) fragmentActivity).onInitialSettingCompleted();
                                    }
                                    // The navigating flag keeps a second completed INITIALIZE
                                    // response from navigating again while the first navigation is
                                    // still pending.
                                    if (!fragment.navigating) {
                                        fragment.navigating = true;
                                        ViewDataBinding binding = fragment.binding;
                                        View root = binding.getRoot();
                                        ViewHelper.navigateFromView(root, "binding.root", root,
                                                R.id.action_navigation_system_wifi_setting_to_walkthrough);
                                    }
                                } else {
                                    // Outside the walkthrough path, MainActivity is started and
                                    // the current activity finished only when the host is a
                                    // LaunchActivity; any other host stays where it is.
                                    Activity activity = fragment.requireActivity();
                                    if (activity instanceof LaunchActivity) {
                                        ((LaunchActivity) activity).startMainActivity();
                                        activity.finish();
                                    }
                                }
                            }
                        }
                        return;
                    }
                case 5:
                    {
                        // taskId 5 closes the AlertDialog in target before the download-failure
                        // dialog opens on the HomeFragment in argument, so the two never show
                        // together.
                        AppCompatDialog dialog = (AlertDialog) target;
                        HomeFragment fragment = (HomeFragment) argument;
                        dialog.dismiss();
                        fragment.showDialog(DialogMessage.WEB_NORDATRA_FAIL_DOWNLOAD, fragment.new NordatraDialogListener(),
                                R.layout.dialog_common_1_button, false, false);
                        return;
                    }
                case 6:
                    {
                        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) target;
                        // taskId 6 reads the IntRef when the task runs, not when it was built, so
                        // the latest value written into element is the position scrolled to.
                        Ref.IntRef position = (Ref.IntRef) argument;
                        layoutManager.scrollToPosition(position.element);
                        return;
                    }
                case 7:
                    {
                        // taskId 7 reacts to a Wi-Fi setup result: SUCCESSFUL loads the initial
                        // info and closes the launch activity, and every other result shows a
                        // connection-failure dialog.
                        SetupResult setupResult = (SetupResult) target;
                        SelectConnectionModeFragment fragment = (SelectConnectionModeFragment) argument;
                        if (setupResult == SetupResult.SUCCESSFUL) {
                            fragment.viewModel.getInitialInfo(null);
                            fragment.closeLaunchActivity();
                        } else {
                            SelectConnectionModeFragment.WifiDialogCallback callback = fragment.new WifiDialogCallback();
                            // 同じエラーダイアログが表示中でなければ表示する
                            if (fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("WIFI_CONNECT_ERROR") == null) {
                                // The same "WIFI_CONNECT_ERROR" tag is used for the lookup above
                                // and for show(), so both must stay equal for the duplicate check
                                // to work.
                                ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment(callback, null,
                                        "\u30ab\u30e1\u30e9\u3068\u306e\u63a5\u7d9a\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002",
                                        fragment.getString(R.string.gl_ok), null, 0, true, true, false);
                                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                                dialogFragment.show(fragmentManager, "WIFI_CONNECT_ERROR");
                            }
                        }
                        return;
                    }
                case 8:
                    {
                        SettingNetworkChannelFragment fragment = (SettingNetworkChannelFragment) target;
                        RepositoryData data = (RepositoryData) argument;
                        // taskId 8 closes the channel-change progress dialog if one exists and
                        // clears the field whatever the outcome; only status 200 leads to the
                        // completion dialog, and any other status ends with no dialog.
                        DialogFragment progressDialog = fragment.progressDialog;
                        Dialog dialog;
                        if (progressDialog != null) {
                            dialog = progressDialog.getDialog();
                        } else {
                            dialog = null;
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        fragment.progressDialog = null;
                        Integer statusCode = data.statusCode;
                        if (statusCode != null && statusCode.intValue() == 200) {
                            fragment.showDialog(DialogMessage.CHANGE_CHANNEL_COMPLETE, fragment.new ChannelDialogListener(),
                                    R.layout.dialog_change_channel_complete, false, false);
                        }
                        return;
                    }
                case 9:
                    {
                        // taskId 9 handles a command response during start-up pairing;
                        // INITIALIZE_PAIRING_ERROR is the default message, and handled marks the
                        // success paths that must not show a dialog.
                        RepositoryData data = (RepositoryData) target;
                        StartUpFragment fragment = (StartUpFragment) argument;
                        DialogMessage dialogMessage = DialogMessage.INITIALIZE_PAIRING_ERROR;
                        boolean handled = false;
                        CommandType command = data.command;
                        StartUpFragment.PairingDialogListener callback;
                        int dialogLayoutId;
                        if (getWifiInfoCommand == command) {
                            Integer statusCode = data.statusCode;
                            if (statusCode != null && statusCode.intValue() == 200) {
                                PrefsHolder preference = PrefsHolder.INSTANCE;
                                String uuid = preference.getInitiatorUuid().toString();
                                CameraState.InitiatorInfo wifiInfo = CameraState.initiatorInfo;
                                boolean matched;
                                // A null initiator info counts as a match, as does an empty
                                // initiator UUID; for example "" or the device's own UUID
                                // continues, while any other UUID ends in the pairing-error
                                // dialog.
                                if (wifiInfo != null) {
                                    String initiatorUuid = wifiInfo.initiatorUuid;
                                    // 未設定または自端末のUUIDと一致する場合のみ続行する
                                    matched = initiatorUuid.length() == 0 || uuid.equals(initiatorUuid);
                                } else {
                                    matched = true;
                                }
                                if (matched) {
                                    // A matching response records "BLE" as the connection mode
                                    // before the initial info is requested.
                                    preference.putString("ConnectionMode", "BLE");
                                    CameraSettingsViewModel viewModel = fragment.viewModel;
                                    viewModel.getInitialInfo(fragment);
                                    handled = true;
                                }
                            }
                            if (handled) {
                                return;
                            }
                            // A failed or mismatched GET_WIFI_INFO shows the pairing-error layout
                            // with the default message.
                            callback = fragment.new PairingDialogListener();
                            dialogLayoutId = R.layout.dialog_pairing_error;
                        } else {
                            // Commands other than GET_WIFI_INFO and GET_DEVICE_INFO are ignored.
                            if (getDeviceInfoCommand != command) {
                                return;
                            }
                            Integer statusCode = data.statusCode;
                            if (statusCode != null && statusCode.intValue() == 200) {
                                String serialNumber = CameraState.serialNumber;
                                Logger.INSTANCE.log(fragment, "onReceiveDeviceSetting", "serialNumber:" + serialNumber);
                                // A 200 response with a null or empty serial number is not
                                // handled, so it falls through to the dialogs below; with status
                                // 200 it gets the pairing-error layout, not the socket one.
                                if (serialNumber != null && serialNumber.length() != 0) {
                                    PrefsHolder.INSTANCE.putString("SerialNumber", serialNumber);
                                    CameraSettingsViewModel viewModel = fragment.viewModel;
                                    viewModel.autoShootSettings.requestWifiConnectStatus(fragment);
                                    handled = true;
                                }
                            }
                            if (handled) {
                                return;
                            }
                            Integer errorCode = data.statusCode;
                            // Only status 900 switches to INITIALIZE_SOCKET_ERROR with the
                            // socket-error layout; any other failure keeps the pairing-error pair.
                            if (errorCode != null && errorCode.intValue() == 900) {
                                dialogMessage = DialogMessage.INITIALIZE_SOCKET_ERROR;
                                callback = fragment.new PairingDialogListener();
                                dialogLayoutId = R.layout.dialog_socket_error;
                            } else {
                                callback = fragment.new PairingDialogListener();
                                dialogLayoutId = R.layout.dialog_pairing_error;
                            }
                        }
                        // The dialog returned by showDialog is kept on the fragment in
                        // sMoveActivityDialog.
                        fragment.sMoveActivityDialog = fragment.showDialog(dialogMessage, callback, dialogLayoutId, false, false);
                        return;
                    }
                case 10:
                    {
                        // taskId 10 reports SetupResult.ERROR only when the flag is still false at
                        // run time; a true flag does nothing.
                        Ref.BooleanRef result = (Ref.BooleanRef) target;
                        StartUpFragment fragment = (StartUpFragment) argument;
                        if (!result.element) {
                            fragment.onSetupResult(SetupResult.ERROR);
                        }
                        return;
                    }
                default:
                    {
                        // Every taskId outside 0 to 10, negative values included, lands here and
                        // expects a List and a UserPhotoListFragment.
                        List dataList = (List) target;
                        UserPhotoListFragment fragment = (UserPhotoListFragment) argument;
                        if (dataList.isEmpty()) {
                            UserListBinding binding = fragment.binding;
                            // For an empty list the progress view is hidden with visibility 8,
                            // which is View.GONE; for a non-empty list it is left as it is.
                            binding.progressA.setVisibility(8);
                        }
                        ListAdapter adapter = fragment.adapter;
                        // The list is submitted in both cases, so an empty result still clears the
                        // adapter's earlier contents.
                        adapter.submitList(dataList);
                        return;
                    }
            }
        } catch (Throwable throwable) {
            // The original throwable is rethrown without wrapping, so callers see, for example,
            // the checked exception from MessageDigest.getInstance itself; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * チェック例外をラップせずにそのまま再スローする
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no runtime check happens and the JVM throws
        // the object as it is, checked or not.
        throw (T) thrown;
    }

}
