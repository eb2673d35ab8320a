/*
 * Runs one of seventeen small callbacks chosen by an integer type code, so a single Runnable class
 * can be posted to a handler or executor for many different screens. The constructor stores the
 * code and two untyped slots. run() switches on the code, casts both slots to the types that
 * branch expects, null-checks them, and then acts on them, mostly by changing views, dialogs,
 * connection status fields and shared preferences of the activity or fragment it was given. Codes
 * 0 to 15 have their own branches, and every other value falls through to the video-player step.
 * Callers must pair each code with objects of the matching types, because a mismatch fails with
 * ClassCastException when the task runs, not when it is created.
 */
package app.runnables;

import util.Logger;
import util.StringUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.strictmode.Violation;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import app.viewmodel.ContentsListViewModel2;
import app.viewmodel.UserAlbumViewModel;

import app.binding.GridViewBinding;
import app.binding.ListScreenBinding;
import app.binding.MainBaseBinding;
import app.binding.WebViewLayoutBinding;

import app.camera.event.HandOverScreen;
import app.camera.event.HomeConnectTask;
import app.camera.event.ScreenController;

import app.ui.callback.UpdateUiListTask;

import app.zalbevia.ZalbeVia;

import app.dialog.DialogMessage;

import app.wifi.SetupResult;

import app.callback.ViewHelper;

import app.work.executor.OperationExecutor;

import camera.settings.CameraSettingsViewModel;
import camera.settings.DeviceLogCollector;

import camera.firmware.FirmwareChecker;

import kotlin.jvm.internal.Ref;

import app.camera.ble.WapHandoverController;

import repository.RepositoryData;

import command.CommandType;

import cache.LocalCacheRequest;

import app.settings.PrefsHolder;

import camera.CameraState;
import camera.CommandDispatcher;

import app.queue.SyncRequest;

import nordatra.CommonUtil;

import camera.ble.CameraConnectionState;
import camera.ble.WaitingStatus;

import camerafragment.BaseFragment;
import camerafragment.ClickableScreenFragment;

import text.Strings;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity;
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.MessageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingInitializationFragment;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.VideoPlayWebViewFragment;

/**
 * All three fields are final and set once in a constructor, so the branch taken and the objects
 * acted on are fixed when the task is built. Only the state of those objects changes when it runs,
 * and the same instance may be run more than once.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 15 are handled explicitly, and any other
     * value, including a negative one, runs showVideoPlayer.
     */
    public final int type;
    /**
     * First slot; its meaning depends on type. It is a tag string for 0, a params array for 2 to
     * 4, an activity or fragment for several others, and the count string for 8 and 14 when built
     * through the fragment constructor.
     */
    public final Object target;
    /**
     * Second slot, usually the activity or fragment whose state the branch changes. For 1 it holds
     * the new layout info, and for 15 the position holder.
     */
    public final Object argument;

    /**
     * General constructor that stores the slots in the order given. The parameter order is target,
     * argument, then type, unlike the fields' declaration order.
     */
    public DispatchRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Overload for a fragment plus a string. The string goes into target and the fragment into
     * argument, the reverse of the parameter order, which is the layout codes 8 and 14 cast to.
     * Java picks this overload whenever the static types are BaseFragment and String, so new
     * DispatchRunnable(fragment, "3", 8) yields target "3" and argument fragment. Passing the same
     * values through Object-typed variables picks the general constructor and leaves them
     * unswapped, which would make those branches fail their casts.
     */
    public DispatchRunnable(BaseFragment target, String argument, int type) {
        this.type = type;
        this.target = argument;
        this.argument = target;
    }

    /**
     * Dispatches on type. Most branches first pass their cast slots through
     * Intrinsics.checkNotNullParameter, so a null slot throws at once, named in the message,
     * instead of failing later inside a view call. Code 0 always ends by throwing. Other branches
     * throw only through failed casts, null checks or uninitialized properties.
     */
    @Override
    public final void run() {

        switch (type) {

            // Strict-mode path: target holds the tag of the fragment that broke the policy, and
            // argument holds the Violation.
            case 0: {
                String tag = (String) target;
                Violation violation = (Violation) argument;
                // The quoted names passed to the null checks only label the exception message if
                // the value is null; they have no other effect.
                Intrinsics.checkNotNullParameter(
                        violation,
                        "$violation");

                // ★★★ PENALTY_DEATH のため例外を再送出する
                Log.e(
                        "FragmentStrictMode",
                        "Policy violation with PENALTY_DEATH in " + tag,
                        violation);
                // Violation is a RuntimeException, so this leaves run() on whatever thread
                // executes the task, and that thread gets an uncaught exception. No break is
                // needed after it.
                throw violation;
            }

            // Forwards a new window layout to the consumer held by the sidecar backend's callback
            // wrapper. It does this on whatever thread runs this task. Target is the wrapper and
            // argument the WindowLayoutInfo.
            case 1: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper callbackWrapper = (SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target;
                WindowLayoutInfo newLayoutInfo = (WindowLayoutInfo) argument;
                Intrinsics.checkNotNullParameter(
                        callbackWrapper,
                        "this$0");
                Intrinsics.checkNotNullParameter(
                        newLayoutInfo,
                        "$newLayoutInfo");

                // getCallback() returns the wrapped consumer, and accept hands it the layout
                // unchanged. No filtering or comparison with an earlier layout happens here.
                callbackWrapper.getCallback().accept(newLayoutInfo);
                break;
            }

            // Error-notification path for the camera activity. Target is an Object[] whose first
            // entry must be a ZalbeVia and second an Integer error code; if either entry is null
            // or of another type, the branch does nothing. Code 3 and any unlisted code clear the
            // current error, while the listed codes build a message. That message is posted only
            // when its code differs from the one remembered in tabIdCache. Codes 3 and 4 of this
            // switch repeat the same logic for the sub activity and the main activity, each with
            // its own fields.
            case 2: {
                Object[] objs2 = (Object[]) target;
                CameraActivity cameraActivity2 = (CameraActivity) argument;
                int DEFAULT_INDEX2 = CameraActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(
                        objs2,
                        "$params"
                );

                Intrinsics.checkNotNullParameter(
                        cameraActivity2,
                        "this$0"
                );

                // Reading entries 0 and 1 assumes the array has at least two entries; a shorter
                // array throws ArrayIndexOutOfBoundsException. The instanceof tests leave the
                // locals null on a type mismatch rather than throwing.
                Object arg = objs2[0];
                ZalbeVia zalbeVia = null;
                if (arg instanceof ZalbeVia) {
                    zalbeVia = (ZalbeVia) arg;
                }

                Object arg1 = objs2[1];
                Integer num2 = null;
                if (arg1 instanceof Integer) {
                    num2 = (Integer) arg1;
                }

                // Both entries must be present and of the right type before any message work
                // starts. Otherwise the branch ends with no notification change.
                if (zalbeVia != null && num2 != null) {
                    int intValue = num2.intValue();
                    String p;

                    // ★★★ エラーコードに応じたメッセージを生成
                    switch (intValue) {
                        // Two-part message: each part is loaded from resources and checked for
                        // null. The first part is then passed before the second to Strings.concat
                        // with a fresh builder. Codes 4, 5 and 6 follow the same pattern with
                        // their own string pairs.
                        case 1:
                            String string2 = cameraActivity2.getString(R.string.gl_message_error_message_err1_1);
                            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.gl_me\u2026age_error_message_err1_1)");
                            String string22 = cameraActivity2.getString(R.string.gl_message_error_message_err1_2);
                            Intrinsics.checkNotNullExpressionValue(string22, "getString(R.string.gl_me\u2026age_error_message_err1_2)");
                            StringBuilder sb2 = new StringBuilder();
                            p = Strings.concat(sb2, string2, string22);
                            break;
                        // Single-string message taken directly from resources, with no null check
                        // on the result.
                        case 2:
                            int errorCode = R.string.gl_message_error_message_err2;
                            p = cameraActivity2.getString(errorCode);

                            break;
                        // Code 3 shares the default label, so it and every unlisted code (0,
                        // negatives, 15 and above) mean there is no current error. The message
                        // stays null, which later skips the notify step. If an error code is
                        // remembered, the notification with id 0 is cancelled and the memory reset
                        // to -1. For example, with tabIdCache at 5, code 3 cancels the
                        // notification and sets tabIdCache to -1; a second code 3 then finds -1
                        // and does nothing.
                        case 3:
                        default:
                            p = null;
                            if (cameraActivity2.tabIdCache != -1) {
                                // The notification manager is looked up through the
                                // application-wide context held by AIApplication, not through the
                                // activity. The instanceof test turns a null or unexpected service
                                // into a skipped cancel instead of an exception.
                                Object service2 = AIApplication.contextHolder.getContext()
                                        .getSystemService("notification");
                                NotificationManager manager2 = null;
                                if (service2 instanceof NotificationManager) {
                                    manager2 = (NotificationManager) service2;
                                }
                                if (manager2 != null) {
                                    manager2.cancel(0);
                                }
                                // Resetting to -1 lets the same error code be posted again the
                                // next time it arrives, because the comparison below will then see
                                // a different value.
                                cameraActivity2.tabIdCache = -1;
                            }
                            break;
                        case 4:
                            String string3 = cameraActivity2.getString(R.string.gl_message_error_message_err4_1);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.gl_me\u2026age_error_message_err4_1)");
                            String string4 = cameraActivity2.getString(R.string.gl_message_error_message_err4_2);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.gl_me\u2026age_error_message_err4_2)");
                            StringBuilder sb4 = new StringBuilder();
                            p = Strings.concat(sb4, string3, string4);
                            break;
                        case 5:
                            String string5 = cameraActivity2.getString(R.string.gl_message_error_message_err5_1);
                            Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.gl_me\u2026age_error_message_err5_1)");
                            String string6 = cameraActivity2.getString(R.string.gl_message_error_message_err5_2);
                            Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.gl_me\u2026age_error_message_err5_2)");
                            StringBuilder sb6 = new StringBuilder();
                            p = Strings.concat(sb6, string5, string6);
                            break;
                        case 6:
                            String string7 = cameraActivity2.getString(R.string.gl_message_error_message_err6_1);
                            Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.gl_me\u2026age_error_message_err6_1)");
                            String string8 = cameraActivity2.getString(R.string.gl_message_error_message_err6_2);
                            Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.gl_me\u2026age_error_message_err6_2)");
                            StringBuilder sb8 = new StringBuilder();
                            p = Strings.concat(sb8, string7, string8);
                            break;
                        // Code 7 uses an auto-delete string resource rather than one of the
                        // error-message pairs.
                        case 7:
                            int errorCode7 = R.string.gl_autodelete_additional03;
                            p = cameraActivity2.getString(errorCode7);
                            break;
                        // Codes 8 and 11 to 14 delegate to the activity's buildErrorMessage with a
                        // fixed two-digit argument per code. The text is whatever that method
                        // returns, and a null result skips the notify step just like code 3.
                        case 8:
                            p = cameraActivity2.buildErrorMessage("03");
                            break;
                        // Codes 9 and 10 format their first string with a single argument, "01"
                        // for 9 and "02" for 10, and then append the shared webcamera string.
                        // ViewHelper.newBuilder receives that second string and its null-check
                        // label and returns the builder that Strings.concat fills.
                        case 9:
                            String string5_9 = cameraActivity2.getString(R.string.gl_message_error_message_err9_1);
                            Intrinsics.checkNotNullExpressionValue(string5_9, "getString(R.string.gl_me\u2026age_error_message_err9_1)");
                            String result9 = StringUtils.format(new Object[]{"01"},
                                    1,
                                    string5_9,
                                    "format(format, *args)");
                            String string6_9 = cameraActivity2.getString(R.string.gl_message_error_message_err_webcamera_2);
                            StringBuilder sb9 = ViewHelper.newBuilder(string6_9,
                                    "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                            p = Strings.concat(sb9, result9, string6_9);
                            break;
                        case 10:
                            String string7_10 = cameraActivity2.getString(R.string.gl_message_error_message_err10_1);
                            Intrinsics.checkNotNullExpressionValue(string7_10, "getString(R.string.gl_me\u2026ge_error_message_err10_1)");
                            String result10 = StringUtils.format(new Object[]{"02"},
                                    1,
                                    string7_10,
                                    "format(format, *args)");
                            String string8_10 = cameraActivity2.getString(R.string.gl_message_error_message_err_webcamera_2);
                            StringBuilder sb10 = ViewHelper.newBuilder(string8_10,
                                    "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                            p = Strings.concat(sb10, result10, string8_10);
                            break;
                        case 11:
                            p = cameraActivity2.buildErrorMessage("04");
                            break;
                        case 12:
                            p = cameraActivity2.buildErrorMessage("05");
                            break;
                        case 13:
                            p = cameraActivity2.buildErrorMessage("06");
                            break;
                        case 14:
                            p = cameraActivity2.buildErrorMessage("07");
                            break;
                    }

                    // ★★★ 前回と異なるエラーの場合のみ表示
                    if (p != null) {
                        // De-duplication: whenever a message exists and its code differs from the
                        // remembered one, the remembered code is replaced, even if the started
                        // flag then blocks posting. For example, with tabIdCache at -1, code 5
                        // stores 5 and posts; code 5 again is skipped; code 6 stores 6 and posts.
                        int i = cameraActivity2.tabIdCache;
                        if (num2.intValue() != i) {
                            cameraActivity2.tabIdCache = num2.intValue();
                            // The message is posted through Logger.notifyMessage only while
                            // started is false. When started is true the code is still remembered,
                            // so if the same code arrives again later, the comparison above skips
                            // it whatever started is by then.
                            if (!cameraActivity2.started) {
                                Logger.notifyMessage(p);
                            }
                        }
                    }

                }
                break;
            }

            // Same error-to-message logic as code 2, for the sub activity. Here lastErrorCode
            // plays the role of tabIdCache, and started gates posting. Keep this branch and codes
            // 2 and 4 in step when error codes are added or changed.
            case 3: {
                Object[] objs3 = (Object[]) target;
                CameraSubActivity cameraSubActivity3 = (CameraSubActivity) argument;
                int DEFAULT_INDEX3 = CameraSubActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(
                        objs3,
                        "$params"
                );

                Intrinsics.checkNotNullParameter(
                        cameraSubActivity3,
                        "this$0"
                );

                // As in code 2, the array must hold at least two entries. Wrong types leave the
                // locals null and skip the whole branch.
                Object arg3 = objs3[0];
                ZalbeVia zalbeVia3 = null;
                if (arg3 instanceof ZalbeVia) {
                    zalbeVia3 = (ZalbeVia) arg3;
                }

                Object arg3_1 = objs3[1];
                Integer num3 = null;
                if (arg3_1 instanceof Integer) {
                    num3 = (Integer) arg3_1;
                }

                // ★★★ エラーメッセージの生成
                if (zalbeVia3 != null && num3 != null) {
                    int intValue3 = num3.intValue();
                    String p;

                    switch (intValue3) {
                        case 1:
                            String string3_1 = cameraSubActivity3.getString(R.string.gl_message_error_message_err1_1);
                            Intrinsics.checkNotNullExpressionValue(string3_1, "getString(R.string.gl_me\u2026age_error_message_err1_1)");
                            String string3_1_2 = cameraSubActivity3.getString(R.string.gl_message_error_message_err1_2);
                            Intrinsics.checkNotNullExpressionValue(string3_1_2, "getString(R.string.gl_me\u2026age_error_message_err1_2)");
                            StringBuilder sb3_1 = new StringBuilder();
                            p = Strings.concat(sb3_1, string3_1, string3_1_2);
                            break;
                        case 2:
                            int errorCode3_2 = R.string.gl_message_error_message_err2;
                            p = cameraSubActivity3.getString(errorCode3_2);

                            break;
                        // Code 3 and unlisted codes build no message. They cancel notification 0
                        // only if lastErrorCode is not already -1, and then reset it to -1.
                        case 3:
                        default:
                            p = null;
                            if (cameraSubActivity3.lastErrorCode != -1) {
                                Object service3 = AIApplication.contextHolder.getContext()
                                        .getSystemService("notification");
                                NotificationManager manager3 = null;
                                if (service3 instanceof NotificationManager) {
                                    manager3 = (NotificationManager) service3;
                                }
                                if (manager3 != null) {
                                    manager3.cancel(0);
                                }
                                cameraSubActivity3.lastErrorCode = -1;
                            }
                            break;
                        case 4:
                            String string4_3 = cameraSubActivity3.getString(R.string.gl_message_error_message_err4_1);
                            Intrinsics.checkNotNullExpressionValue(string4_3, "getString(R.string.gl_me\u2026age_error_message_err4_1)");
                            String string4_3_4 = cameraSubActivity3.getString(R.string.gl_message_error_message_err4_2);
                            Intrinsics.checkNotNullExpressionValue(string4_3_4, "getString(R.string.gl_me\u2026age_error_message_err4_2)");
                            StringBuilder sb4_3 = new StringBuilder();
                            p = Strings.concat(sb4_3, string4_3, string4_3_4);
                            break;
                        case 5:
                            String string5_3 = cameraSubActivity3.getString(R.string.gl_message_error_message_err5_1);
                            Intrinsics.checkNotNullExpressionValue(string5_3, "getString(R.string.gl_me\u2026age_error_message_err5_1)");
                            String string6_3 = cameraSubActivity3.getString(R.string.gl_message_error_message_err5_2);
                            Intrinsics.checkNotNullExpressionValue(string6_3, "getString(R.string.gl_me\u2026age_error_message_err5_2)");
                            StringBuilder sb5_3 = new StringBuilder();
                            p = Strings.concat(sb5_3, string5_3, string6_3);
                            break;
                        case 6:
                            String string6_3_1 = cameraSubActivity3.getString(R.string.gl_message_error_message_err6_1);
                            Intrinsics.checkNotNullExpressionValue(string6_3_1, "getString(R.string.gl_me\u2026age_error_message_err6_1)");
                            String string6_3_2 = cameraSubActivity3.getString(R.string.gl_message_error_message_err6_2);
                            Intrinsics.checkNotNullExpressionValue(string6_3_2, "getString(R.string.gl_me\u2026age_error_message_err6_2)");
                            StringBuilder sb6_3 = new StringBuilder();
                            p = Strings.concat(sb6_3, string6_3_1, string6_3_2);
                            break;
                        case 7:
                            int errorCode3_7 = R.string.gl_autodelete_additional03;
                            p = cameraSubActivity3.getString(errorCode3_7);
                            break;
                        case 8:
                            p = cameraSubActivity3.buildErrorMessage("03");
                            break;
                        // Same formatting as code 2: "01" is substituted into the err9_1 text,
                        // which is followed by the shared webcamera text.
                        case 9:
                            String string6_3_9 = cameraSubActivity3.getString(R.string.gl_message_error_message_err9_1);
                            Intrinsics.checkNotNullExpressionValue(string6_3_9, "getString(R.string.gl_me\u2026age_error_message_err9_1)");
                            String result3_9 = StringUtils.format(new Object[]{"01"},
                                    1,
                                    string6_3_9,
                                    "format(format, *args)");
                            String string7_3_9 = cameraSubActivity3.getString(R.string.gl_message_error_message_err_webcamera_2);
                            StringBuilder sb3_9 = ViewHelper.newBuilder(string7_3_9,
                                    "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                            p = Strings.concat(sb3_9, result3_9, string7_3_9);
                            break;
                        case 10:
                            String string8_3 = cameraSubActivity3.getString(R.string.gl_message_error_message_err10_1);
                            Intrinsics.checkNotNullExpressionValue(string8_3, "getString(R.string.gl_me\u2026ge_error_message_err10_1)");
                            String result10_3 = StringUtils.format(new Object[]{"02"},
                                    1,
                                    string8_3,
                                    "format(format, *args)");
                            String string9_3 = cameraSubActivity3.getString(R.string.gl_message_error_message_err_webcamera_2);
                            StringBuilder sb3_10 = ViewHelper.newBuilder(string9_3,
                                    "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                            p = Strings.concat(sb3_10, result10_3, string9_3);
                            break;
                        case 11:
                            p = cameraSubActivity3.buildErrorMessage("04");
                            break;
                        case 12:
                            p = cameraSubActivity3.buildErrorMessage("05");
                            break;
                        case 13:
                            p = cameraSubActivity3.buildErrorMessage("06");
                            break;
                        case 14:
                            p = cameraSubActivity3.buildErrorMessage("07");
                            break;
                    }

                    // lastErrorCode is updated whenever a non-null message arrives with a new
                    // code. The notify call then depends only on started being false.
                    if (p != null) {
                        int i = cameraSubActivity3.lastErrorCode;
                        if (num3.intValue() != i) {
                            cameraSubActivity3.lastErrorCode = num3.intValue();

                            if (!cameraSubActivity3.started) {
                                Logger.notifyMessage(p);
                            }
                        }
                    }

                }


                break;
            }

            // Third copy of the error-message logic, for the main activity. lastState holds the
            // remembered code, and inForeground, not started, gates posting. A new error is
            // therefore posted only while inForeground is false.
            case 4: {
                Object[] objs4 = (Object[]) target;
                MainActivity mainActivity4 = (MainActivity) argument;
                int defaultCode4 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(
                        objs4,
                        "$params"
                );

                Intrinsics.checkNotNullParameter(
                        mainActivity4,
                        "this$0"
                );

                // Same two-entry contract as codes 2 and 3: a ZalbeVia first and an Integer
                // second, or the branch does nothing.
                Object arg4 = objs4[0];
                ZalbeVia zalbeVia4 = null;
                if (arg4 instanceof ZalbeVia) {
                    zalbeVia4 = (ZalbeVia) arg4;
                }

                Object arg4_1 = objs4[1];
                Integer num4 = null;
                if (arg4_1 instanceof Integer) {
                    num4 = (Integer) arg4_1;
                }

                // ★★★ エラーメッセージの生成
                if (zalbeVia4 != null && num4 != null) {
                    int intValue4 = num4.intValue();
                    String p;

                    switch (intValue4) {
                        case 1:
                            String string4_1 = mainActivity4.getString(R.string.gl_message_error_message_err1_1);
                            Intrinsics.checkNotNullExpressionValue(string4_1, "getString(R.string.gl_me\u2026age_error_message_err1_1)");
                            String string4_1_2 = mainActivity4.getString(R.string.gl_message_error_message_err1_2);
                            Intrinsics.checkNotNullExpressionValue(string4_1_2, "getString(R.string.gl_me\u2026age_error_message_err1_2)");
                            StringBuilder sb4_1 = new StringBuilder();
                            p = Strings.concat(sb4_1, string4_1, string4_1_2);
                            break;
                        case 2:
                            int errorCode4_2 = R.string.gl_message_error_message_err2;
                            p = mainActivity4.getString(errorCode4_2);

                            break;
                        // Code 3 and unlisted codes produce no message. They cancel notification 0
                        // and reset lastState to -1 only when lastState is not already -1.
                        case 3:
                        default:
                            p = null;
                            if (mainActivity4.lastState != -1) {
                                Object service4 = AIApplication.contextHolder.getContext()
                                        .getSystemService("notification");
                                NotificationManager manager4 = null;
                                if (service4 instanceof NotificationManager) {
                                    manager4 = (NotificationManager) service4;
                                }
                                if (manager4 != null) {
                                    manager4.cancel(0);
                                }
                                mainActivity4.lastState = -1;
                            }
                            break;
                        case 4:
                            String string4_4 = mainActivity4.getString(R.string.gl_message_error_message_err4_1);
                            Intrinsics.checkNotNullExpressionValue(string4_4, "getString(R.string.gl_me\u2026age_error_message_err4_1)");
                            String string4_4_4 = mainActivity4.getString(R.string.gl_message_error_message_err4_2);
                            Intrinsics.checkNotNullExpressionValue(string4_4_4, "getString(R.string.gl_me\u2026age_error_message_err4_2)");
                            StringBuilder sb4_4 = new StringBuilder();
                            p = Strings.concat(sb4_4, string4_4, string4_4_4);
                            break;
                        case 5:
                            String string5_4 = mainActivity4.getString(R.string.gl_message_error_message_err5_1);
                            Intrinsics.checkNotNullExpressionValue(string5_4, "getString(R.string.gl_me\u2026age_error_message_err5_1)");
                            String string5_4_2 = mainActivity4.getString(R.string.gl_message_error_message_err5_2);
                            Intrinsics.checkNotNullExpressionValue(string5_4_2, "getString(R.string.gl_me\u2026age_error_message_err5_2)");
                            StringBuilder sb5_4 = new StringBuilder();
                            p = Strings.concat(sb5_4, string5_4, string5_4_2);
                            break;
                        case 6:
                            String string6_4 = mainActivity4.getString(R.string.gl_message_error_message_err6_1);
                            Intrinsics.checkNotNullExpressionValue(string6_4, "getString(R.string.gl_me\u2026age_error_message_err6_1)");
                            String string6_4_2 = mainActivity4.getString(R.string.gl_message_error_message_err6_2);
                            Intrinsics.checkNotNullExpressionValue(string6_4_2, "getString(R.string.gl_me\u2026age_error_message_err6_2)");
                            StringBuilder sb6_4 = new StringBuilder();
                            p = Strings.concat(sb6_4, string6_4, string6_4_2);
                            break;
                        case 7:
                            int errorCode4_7 = R.string.gl_autodelete_additional03;
                            p = mainActivity4.getString(errorCode4_7);
                            break;
                        case 8:
                            p = mainActivity4.buildErrorMessage("03");
                            break;
                        case 9:
                            String string6_4_9 = mainActivity4.getString(R.string.gl_message_error_message_err9_1);
                            Intrinsics.checkNotNullExpressionValue(string6_4_9, "getString(R.string.gl_me\u2026age_error_message_err9_1)");
                            String result4_9 = StringUtils.format(new Object[]{"01"},
                                    1,
                                    string6_4_9,
                                    "format(format, *args)");
                            String string7_4_9 = mainActivity4.getString(R.string.gl_message_error_message_err_webcamera_2);
                            StringBuilder sb4_9 = ViewHelper.newBuilder(string7_4_9,
                                    "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                            p = Strings.concat(sb4_9, result4_9, string7_4_9);
                            break;
                        case 10:
                            String string8_4 = mainActivity4.getString(R.string.gl_message_error_message_err10_1);
                            Intrinsics.checkNotNullExpressionValue(string8_4, "getString(R.string.gl_me\u2026ge_error_message_err10_1)");
                            String result10_4 = StringUtils.format(new Object[]{"02"},
                                    1,
                                    string8_4,
                                    "format(format, *args)");
                            String string9_4 = mainActivity4.getString(R.string.gl_message_error_message_err_webcamera_2);
                            StringBuilder sb4_10 = ViewHelper.newBuilder(string9_4,
                                    "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                            p = Strings.concat(sb4_10, result10_4, string9_4);
                            break;
                        case 11:
                            p = mainActivity4.buildErrorMessage("04");
                            break;
                        case 12:
                            p = mainActivity4.buildErrorMessage("05");
                            break;
                        case 13:
                            p = mainActivity4.buildErrorMessage("06");
                            break;
                        case 14:
                            p = mainActivity4.buildErrorMessage("07");
                            break;
                    }

                    // lastState is overwritten with the new code before the foreground check. An
                    // error that arrives while inForeground is true is recorded but not posted,
                    // and it stays unposted for repeats until a different code or a clear changes
                    // lastState.
                    if (p != null) {
                        int i2 = mainActivity4.lastState;
                        if (num4.intValue() != i2) {
                            mainActivity4.lastState = num4.intValue();

                            if (!mainActivity4.inForeground) {
                                Logger.notifyMessage(p);
                            }
                        }
                    }

                }

                break;
            }

            // Handles a repository response on the main activity: target is the RepositoryData and
            // argument the activity. Only INITIALIZE responses are acted on. A status other than
            // 200 shows a connect or socket error dialog chosen by connectionMode. A 200 status
            // then branches on CameraState.state into an app-update dialog, a reset to
            // unconnected, or the full post-initialization setup.
            case 5: {
                RepositoryData data5 = (RepositoryData) target;
                MainActivity mainActivity5 = (MainActivity) argument;
                int defaultCode5 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(
                        data5,
                        "$data"
                );
                Intrinsics.checkNotNullParameter(
                        mainActivity5,
                        "this$0"
                );

                // ★★★ 初期化コマンド以外は処理しない
                if (CommandType.INITIALIZE != data5.command) {
                    // Any other command leaves the activity untouched.
                    break;
                }

                // ★★★ 初期化失敗
                if (data5.statusCode == null || 200 != data5.statusCode) {

                    // A null status fails the 200 test and, through the short-circuit, also enters
                    // this inner branch, so null is treated as a connect error rather than a
                    // socket error. For example, status 500 gives the connect error dialog, status
                    // 900 skips to the socket-error dialogs below, and status 200 skips both.
                    if (data5.statusCode == null || 900 != data5.statusCode) {
                        // The three locals are assigned in both mode branches. The else branch
                        // breaks out of the switch, so showDialog never runs with them unassigned.
                        DialogMessage dialogMessage;
                        MainActivity.HomeDialogListener listener;
                        int dialogLayout;

                        // ★★★ BLE 接続の場合
                        if (Intrinsics.areEqual(
                                "BLE",
                                mainActivity5.connectionMode)) {
                            // BLE mode logs two analytics entries, an error description and the
                            // marker numbered 7. WiFi mode logs only the marker numbered 8. Both
                            // modes use the same dialog layout and a new HomeDialogListener bound
                            // to this activity.
                            Logger.AnalyticsLogger.log(
                                    mainActivity5,
                                    "onReceiveDeviceStatus",
                                    "HOME_BLE_CONNECT_ERROR - 初期通信に失敗");

                            Logger.AnalyticsLogger.log(
                                    mainActivity5,
                                    "dev374check",
                                    "dialog_home_connect_error 7");

                            // The BLE and WiFi branches differ only in the DialogMessage value;
                            // the listener type and layout are the same.
                            dialogMessage = DialogMessage.HOME_BLE_CONNECT_ERROR;
                            listener = mainActivity5.new HomeDialogListener();
                            dialogLayout = R.layout.dialog_home_connect_error;

                        } else if (Intrinsics.areEqual(
                                "WiFi",
                                mainActivity5.connectionMode)) {

                            // ★★★ WiFi 接続の場合
                            Logger.AnalyticsLogger.log(
                                    mainActivity5,
                                    "dev374check",
                                    "dialog_home_connect_error 8");

                            dialogMessage = DialogMessage.HOME_WIFI_CONNECT_ERROR;
                            listener = mainActivity5.new HomeDialogListener();
                            dialogLayout = R.layout.dialog_home_connect_error;

                        } else {
                            // A connectionMode other than exactly "BLE" or "WiFi" shows no dialog.
                            // The comparison is case-sensitive, and areEqual accepts a null mode
                            // without throwing.
                            break;
                        }

                        // showDialog receives the message, a listener created as an inner instance
                        // of this activity, and the layout to inflate.
                        mainActivity5.showDialog(
                                dialogMessage,
                                listener,
                                dialogLayout);

                        break;

                    }

                    // ★★★ SOCKET_ERROR の場合
                    DialogMessage dialogMessage;
                    // Status 900 path: the same mode split as above, but with socket-error
                    // messages, the socket-error layout and a single analytics entry per mode.
                    MainActivity.HomeDialogListener listener;
                    int dialogLayout_9;

                    if (Intrinsics.areEqual(
                            "BLE",
                            mainActivity5.connectionMode)) {
                        Logger.AnalyticsLogger.log(
                                mainActivity5,
                                "onReceiveDeviceStatus",
                                "HOME_BLE_SOCKET_ERROR - SOCKET_ERRORにより失敗");

                        dialogMessage = DialogMessage.HOME_BLE_SOCKET_ERROR;
                        listener = mainActivity5.new HomeDialogListener();
                        dialogLayout_9 = R.layout.dialog_socket_error;

                    } else if (Intrinsics.areEqual(
                            "WiFi",
                            mainActivity5.connectionMode)) {
                        Logger.AnalyticsLogger.log(
                                mainActivity5,
                                "onReceiveDeviceStatus",
                                "HOME_WIFI_SOCKET_ERROR - SOCKET_ERRORにより失敗");

                        dialogMessage = DialogMessage.HOME_WIFI_SOCKET_ERROR;
                        listener = mainActivity5.new HomeDialogListener();
                        dialogLayout_9 = R.layout.dialog_socket_error;

                    } else {
                        // ★★★ BLEでもWiFiでもない場合、終了
                        break;
                    }

                    // Shows the socket-error dialog chosen above and ends handling; no status
                    // field or view model is changed on this path.
                    mainActivity5.showDialog(
                            dialogMessage,
                            listener,
                            dialogLayout_9);

                    break;
                }

                // ★★★ カメラの内部状態を確認
                CameraState cameraState5 = CameraState.instance;
                // The state is a static field on CameraState, read only after the status check, so
                // it holds whatever value was last stored there. Value 4 leads to the app-update
                // dialog, 3 to a reset, and any other value to the full setup.
                int q = CameraState.state;

                // Showing the update dialog ends handling: there are no status changes, no
                // settings requests and no onSetupFinished call.
                if (q == 4) {
                    // ★★★ アプリの更新が必要
                    DialogMessage h2 = DialogMessage.NEED_APP_UPDATE_ERROR;
                    MainActivity.HomeDialogListener listener2 = mainActivity5.new HomeDialogListener();
                    int dialogLayoutApp = R.layout.dialog_need_app_update;

                    mainActivity5.showDialog(
                            h2,
                            listener2,
                            dialogLayoutApp);

                    break;
                }

                // State 3 resets the settings view model and hides the live view, then marks the
                // active link as unconnected. This path never calls onSetupFinished.
                if (q == 3) {
                    CameraSettingsViewModel settingsViewModel = mainActivity5.viewModel;

                    // viewModel is a late-initialized property.
                    // throwUninitializedPropertyAccessException raises
                    // UninitializedPropertyAccessException naming it, and the following throw null
                    // is unreachable, serving only to end the block for Java's flow analysis. The
                    // same pattern recurs for binding, adapter and navController throughout this
                    // class.
                    if (settingsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    settingsViewModel.reset();
                    mainActivity5.setLiveViewVisible(false);

                    // ★★★ 未接続状態に戻す
                    if (Intrinsics.areEqual(
                            "BLE",
                            mainActivity5.connectionMode)) {
                        // Only BLE releases its link, as the home dialogs do. The WiFi path below
                        // only resets its own status.
                        mainActivity5.releaseBleConnection(true);
                        // The status is stored on the activity before the fragment is told, so the
                        // fragment and any later reader see the same value.
                        mainActivity5.bleStatus = CameraConnectionState.UNCONNECTED;
                        BaseFragment currentFrag = mainActivity5.getCurrentFragment();
                        // Only a current fragment that is a ClickableScreenFragment is told. Any
                        // other fragment, or none, gets no callback.
                        if (currentFrag instanceof ClickableScreenFragment) {
                            currentFrag.onBleStatusChanged(mainActivity5.bleStatus);
                        }

                        break;
                    }

                    if (Intrinsics.areEqual(
                            "WiFi",
                            mainActivity5.connectionMode)) {
                        // The WiFi link uses the WaitingStatus type rather than
                        // CameraConnectionState, and the fragment is told through
                        // onWifiStatusChanged.
                        mainActivity5.wifiStatus = WaitingStatus.UNCONNECTED;

                        BaseFragment currentFrag2 = mainActivity5.getCurrentFragment();
                        if (currentFrag2 instanceof ClickableScreenFragment) {
                            currentFrag2.onWifiStatusChanged(mainActivity5.wifiStatus);
                        }
                        break;
                    }

                } else {
                    // Full setup after a successful INITIALIZE. The static wifiReceiverRegistered
                    // flag is set to true here; code 10 sets it back to false after a full
                    // settings reset.
                    AIApplication.ContextHolder contextHolder5 = AIApplication.contextHolder;
                    AIApplication.wifiReceiverRegistered = true;

                    NavController navController5 = mainActivity5.navController;
                    if (navController5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }

                    // A null current destination counts as not home, so the bottom navigation is
                    // switched to home in that case too.
                    NavDestination currentDest5 = navController5.getCurrentDestination();
                    boolean isHome5 = currentDest5 != null && R.id.navigation_home == currentDest5.getId();

                    // ★★★ ホーム画面以外の場合はホームに切り替える
                    if (!isHome5) {
                        MainBaseBinding binding5 = mainActivity5.binding;
                        if (binding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        // Selecting the home item moves the bottom bar and its navigation to home.
                        // onDimensionChanged is then called with zero for both values.
                        binding5.bottomNavView.setSelectedItemId(R.id.navigation_home);
                        mainActivity5.onDimensionChanged(0, 0);
                    }

                    // This is a partial reset, unlike code 10, which calls resetAllInfo.
                    CommonUtil.resetPartialInfo();
                    mainActivity5.setLiveViewVisible(false);

                    // ★★★ 接続完了（初期化完了）：BLE
                    if (Intrinsics.areEqual(
                            "BLE",
                            mainActivity5.connectionMode)) {
                        // COMPLETE_INITIAL is published through the same fragment callback as the
                        // other BLE status changes.
                        mainActivity5.bleStatus = CameraConnectionState.COMPLETE_INITIAL;

                        BaseFragment currentFrag5 = mainActivity5.getCurrentFragment();
                        if (currentFrag5 instanceof ClickableScreenFragment) {
                            currentFrag5.onBleStatusChanged(mainActivity5.bleStatus);
                        }

                    } else if (Intrinsics.areEqual(
                            "WiFi",
                            mainActivity5.connectionMode)) {
                        // ★★★ 接続完了（初期化完了）：WiFi
                        mainActivity5.wifiStatus = WaitingStatus.COMPLETE_INITIAL;

                        BaseFragment currentFrag8 = mainActivity5.getCurrentFragment();
                        if (currentFrag8 instanceof ClickableScreenFragment) {
                            currentFrag8.onWifiStatusChanged(mainActivity5.wifiStatus);
                        }

                    }

                    // Requests settings through the view model in a fixed order: WiFi setting,
                    // live view info, auto-shoot frequency, search range, zoom range, still
                    // percentage, language, GPS send, and automatic shooting recordability. Code
                    // 12 issues the same sequence, so keep the two in step. Each step re-reads
                    // viewModel and repeats the initialization check.
                    CameraSettingsViewModel vmUpdate5 = mainActivity5.viewModel;

                    if (vmUpdate5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    // All four arguments are passed as null.
                    vmUpdate5.setWifiSetting(
                            null,
                            null,
                            null,
                            null
                    );
                    CameraSettingsViewModel vmInfo5 = mainActivity5.viewModel;
                    if (vmInfo5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    vmInfo5.setLiveViewInfo();
                    CameraSettingsViewModel vmContents5 = mainActivity5.viewModel;
                    if (vmContents5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Static helper that takes the view model as its first argument. The remaining
                    // fixed arguments are passed as they stand.
                    CameraSettingsViewModel.setAutoShootFrequency(
                            vmContents5,
                            null,
                            false,
                            3,
                            null);

                    CameraSettingsViewModel vmSettings5 = mainActivity5.viewModel;
                    if (vmSettings5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    vmSettings5.setSearchRange();
                    CameraSettingsViewModel vmStorage5 = mainActivity5.viewModel;
                    if (vmStorage5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vmStorage5.setZoomRange();

                    CameraSettingsViewModel vmNetwork5 = mainActivity5.viewModel;
                    if (vmNetwork5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vmNetwork5.setStillPercentage();
                    CameraSettingsViewModel vmLocation5 = mainActivity5.viewModel;
                    if (vmLocation5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vmLocation5.setInitialLanguage();
                    CameraSettingsViewModel vmClock5 = mainActivity5.viewModel;
                    if (vmClock5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                    vmClock5.setGpsSend();
                    CameraSettingsViewModel vmMessages5 = mainActivity5.viewModel;
                    if (vmMessages5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    vmMessages5.getAutomaticShootingRecordable();

                    // ★★★ ファームウェア更新の有無を確認
                    FirmwareChecker firmwareChecker5 = new FirmwareChecker();
                    // PrefsHolder.instance is kept for the putString call below, while reads go
                    // through the static preferences object.
                    PrefsHolder prefsHolder5 = PrefsHolder.instance;
                    SharedPreferences prefs5 = PrefsHolder.preferences;

                    // Infrastructure settings are requested only when FirmwareChecker accepts the
                    // stored firmware version and product name. Either value may be null if it was
                    // never saved.
                    if (firmwareChecker5.supportsInfrastructureSettings(
                            prefs5.getString("FirmwareVersion", null),
                            prefs5.getString("productName", null))) {

                        CameraSettingsViewModel vmFirmware5 = mainActivity5.viewModel;
                        if (vmFirmware5 != null) {
                            vmFirmware5.autoShootSettings.requestInfrastructureSettings(mainActivity5);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }

                    // ★★★ PESPの送信
                    CameraSettingsViewModel vmTracer5 = mainActivity5.viewModel;
                    if (vmTracer5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    DeviceLogCollector tracer5 = vmTracer5.tracer;
                    Objects.requireNonNull(tracer5);

                    // ★★★ 統計情報の使用に同意していない場合は送らない
                    if (!Intrinsics.areEqual(
                            prefs5.getString("AgreeAnalytics", null),
                            "true")) {
                        // Consent must be the exact string "true". A missing preference or any
                        // other value logs a note against the collector and sends nothing,
                        // although onSetupFinished still runs afterwards.
                        Logger.AnalyticsLogger.log(
                                tracer5,
                                "PESPに同意していない",
                                null);
                    } else {
                        // Once-a-day limit: the saved date is parsed with LocalDate.parse and
                        // compared with today in whole days. A date saved yesterday gives 1 and
                        // sends; one saved today gives 0 and skips; a saved date later than today
                        // gives a negative count and also skips. A value not in ISO form makes
                        // parse throw DateTimeParseException.
                        LocalDate now5 = LocalDate.now();
                        String string = prefs5.getString("DateOfPespCreated", null);

                        // ★★★ 1日1回のみ送信する
                        if (string == null || ChronoUnit.DAYS.between(LocalDate.parse(string), now5) >= 1L) {
                            // The date is written before the request is built, so any later run on
                            // the same day takes the already-sent branch, however this request
                            // ends.
                            String nowText5 = now5.toString();
                            Intrinsics.checkNotNullExpressionValue(nowText5, "now.toString()");
                            prefsHolder5.putString("DateOfPespCreated", nowText5);

                            // Linear search of the camera's listed API entries for the exact path
                            // "/devicelog". The first match ends the loop.
                            Iterator<CameraState.ApiEntry> iterator5 = CameraState.apiEntries.iterator();
                            CameraState.ApiEntry found5 = null;
                            while (iterator5.hasNext()) {
                                CameraState.ApiEntry entry5 = iterator5.next();
                                if (Intrinsics.areEqual(
                                        entry5.path,
                                        "/devicelog")) {
                                    found5 = entry5;
                                    break;
                                }
                            }

                            RepositoryData dataObj6;
                            LocalCacheRequest cacheRequest;

                            // ★★★ devicelog対応の場合はデバイスログを取得
                            if (found5 != null) {
                                // The collector is set as the request's callback. Commands whose
                                // ordinal is 61 or 62 are wrapped in a LocalCacheRequest and
                                // queued on the LOCAL_CACHE operation queue, and any other command
                                // goes directly to CommandDispatcher. Reordering CommandType
                                // entries changes which commands take the cache route.
                                dataObj6 = new RepositoryData(CommandType.GET_DEVICE_LOG);
                                dataObj6.callback = tracer5;
                                int ordinal_6 = dataObj6.command.ordinal();
                                if (ordinal_6 == 61 || ordinal_6 == 62) {
                                    cacheRequest = new LocalCacheRequest(dataObj6);
                                    OperationExecutor.instance.addOperation(
                                            "LOCAL_CACHE",
                                            cacheRequest);

                                } else {
                                    CommandDispatcher.instance.send(dataObj6);
                                }
                            } else {
                                // ★★★ devicelog非対応の場合はデバイス情報を取得
                                Logger.AnalyticsLogger.log(
                                        tracer5,
                                        "devicelogはサポート外",
                                        null);

                                // When the camera does not list /devicelog, device info is
                                // requested instead, routed by the same ordinal test.
                                dataObj6 = new RepositoryData(CommandType.GET_DEVICE_INFO);
                                dataObj6.callback = tracer5;
                                int c6 = dataObj6.command.ordinal();
                                if (c6 == 61 || c6 == 62) {
                                    cacheRequest = new LocalCacheRequest(dataObj6);
                                    OperationExecutor.instance.addOperation(
                                            "LOCAL_CACHE",
                                            cacheRequest);
                                } else {
                                    CommandDispatcher.instance.send(dataObj6);
                                }
                            }
                        } else {
                            Logger.AnalyticsLogger.log(
                                    tracer5,
                                    "今日はすでに送信済み",
                                    null);
                        }
                    }

                    // Reached for every state other than 3 and 4 once INITIALIZE succeeded,
                    // whether or not the device request was sent.
                    mainActivity5.onSetupFinished();
                }
                break;
            }

            // Starts the BLE-to-WiFi handover on the main activity: target is the activity and
            // argument the ZalbeVia link. It sets GPS writing, logs the handover values and starts
            // the handover. On success it arms a timeout task and marks BLE as connecting; on
            // failure it shows the BLE connect error dialog.
            case 6: {
                MainActivity mainActivity6 = (MainActivity) target;
                ZalbeVia zalbeVia6 = (ZalbeVia) argument;
                int defaultCode6 = MainActivity.defaultCode;
                Intrinsics.checkNotNullParameter(
                        mainActivity6,
                        "this$0"
                );
                Intrinsics.checkNotNullParameter(
                        zalbeVia6,
                        "$zalbeVia"
                );

                // GPS data is written only when pespController exists and GPS is enabled.
                // Otherwise writing is stopped, so each run leaves GPS writing explicitly on or
                // off.
                boolean enabled6 = CommonUtil.isGpsEnabled();

                if (mainActivity6.pespController != null && enabled6) {
                    AIApplication.ContextHolder contextHolder6 = AIApplication.contextHolder;
                    zalbeVia6.writeGpsInformation(AIApplication.lastLocation);

                } else {
                    zalbeVia6.stopWriteGpsInformation();
                }

                // wifiCharacteristics may be null. Each handover value then becomes null and is
                // logged and passed on as null.
                WapHandoverController controller6 = zalbeVia6.wifiCharacteristics;

                String h1 = controller6 != null ? controller6.bssid : null;
                String s1 = controller6 != null ? controller6.cameraSsid : null;
                String p1 = controller6 != null ? controller6.cameraPassword : null;
                String i1 = controller6 != null ? controller6.ipAddress : null;
                String w1 = controller6 != null ? controller6.waitTime : null;

                // The log line includes BSSID, SSID, IP address and wait time. The password is
                // read but not included in the log.
                Logger.AnalyticsLogger.log(
                        mainActivity6,
                        "startHandOverSequence",
                        "[BLE]BSSID:" + h1 + " SSID:" + s1 + " IPAddress:" + i1 + " WaitTime:" + w1);

                // connectAborted is true while the start call runs and is cleared only at the end
                // of the success path, so after a failed start it stays true.
                mainActivity6.connectAborted = true;

                // HandOverScreen receives the activity, wait time, SSID and password. The boolean
                // result of startWifiHandOver decides between the timeout setup and the error
                // dialog.
                boolean started1 = zalbeVia6.startWifiHandOver(new HandOverScreen(mainActivity6, w1, s1, p1));

                if (!started1) {
                    Logger.AnalyticsLogger.log(
                            mainActivity6,
                            "startHandOverSequence",
                            "HOME_BLE_CONNECT_ERROR - ハンドオーバーの開始に失敗");

                    Logger.AnalyticsLogger.log(
                            mainActivity6,
                            "dev374check",
                            "dialog_home_connect_error 4");

                    // This is the same error dialog that code 5 uses for a BLE connect failure,
                    // and the branch ends without touching pendingTask or bleStatus.
                    mainActivity6.showDialog(
                            DialogMessage.HOME_BLE_CONNECT_ERROR,
                            mainActivity6.new HomeDialogListener(),
                            R.layout.dialog_home_connect_error);

                    break;
                }

                // ★★★ 古いタスクがある場合はキャンセル
                Runnable connectTask6 = mainActivity6.pendingTask;

                if (connectTask6 != null) {
                    // The task posted by an earlier run of this branch is removed from the main
                    // handler first, so it cannot fire during the new attempt.
                    mainActivity6.mainHandler.removeCallbacks(connectTask6);
                    mainActivity6.pendingTask = null;
                }

                // The new HomeConnectTask is created with the activity and the value 3. It is
                // stored in pendingTask so a later run can cancel it, and posted to run after
                // longTimeoutMs milliseconds.
                HomeConnectTask t = new HomeConnectTask(mainActivity6, 3);
                mainActivity6.pendingTask = t;

                mainActivity6.mainHandler.postDelayed(t, mainActivity6.longTimeoutMs);

                // ★★★ 接続中に更新
                mainActivity6.bleStatus = CameraConnectionState.CONNECTING;
                // bleStatus becomes CONNECTING before the fragment callback, matching the order
                // used for the other status changes.
                BaseFragment currentFrag_6 = mainActivity6.getCurrentFragment();

                if (currentFrag_6 instanceof ClickableScreenFragment) {
                    currentFrag_6.onBleStatusChanged(mainActivity6.bleStatus);
                }

                mainActivity6.connectAborted = false;

                break;
            }

            // Applies a freshly loaded message list to the message screen. It hides the progress
            // bar, records how many leading entries are failed, submits the list and scrolls to
            // its end.
            case 7: {
                MessageFragment msgF7 = (MessageFragment) target;
                List messageList7 = (List) argument;
                int defaultIndex7 = MessageFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(
                        msgF7,
                        "this$0"
                );
                Intrinsics.checkNotNullParameter(
                        messageList7,
                        "$messageList"
                );

                ListScreenBinding listScreenB7 = msgF7.binding;

                if (listScreenB7 != null) {
                    // The progress bar is hidden before the list is applied, including when the
                    // list is empty.
                    listScreenB7.progressBar.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // ★★★ 先頭から続く該当メッセージの件数を数える
                Iterator iterator7 = messageList7.iterator();
                // Counts only the unbroken run of failed entries at the start; the loop stops at
                // the first entry whose failed flag is false. For example, failed, failed, ok,
                // failed gives 2, and an empty list or a first entry that is not failed gives 0.
                // Each element is cast to SyncRequest, so other element types throw
                // ClassCastException.
                int index7 = 0;
                while (iterator7.hasNext() && ((SyncRequest) iterator7.next()).failed) {
                    index7++;
                }

                // selectedPosition is therefore the index of the first non-failed entry, or the
                // list size if every entry failed.
                msgF7.selectedPosition = index7;
                ListAdapter adapter7 = msgF7.adapter;

                if (adapter7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageListAdapter");
                    throw null;
                }
                // The same list object is handed to the adapter without copying or sorting.
                adapter7.submitList(messageList7);

                // ★★★ 一番下までスクロール
                if (!messageList7.isEmpty()) {
                    // Skipped for an empty list, so scrollToPosition is never called with -1.
                    ListScreenBinding lb = msgF7.binding;
                    if (lb == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView recyclerView7 = lb.itemList;
                    ListAdapter adapter7_1 = msgF7.adapter;
                    if (adapter7_1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageListAdapter");
                        throw null;
                    }
                    // The last position is taken from the adapter's item count at this moment.
                    recyclerView7.scrollToPosition(
                            adapter7_1.getItemCount() - 1);
                }
                break;
            }

            // Updates the download progress text in the photo list's confirm dialog. When built
            // through the fragment constructor, target holds the completed count as a string and
            // argument holds the fragment.
            case 8: {
                PhotoListFragment photoListF8 = (PhotoListFragment) argument;
                String r8 = (String) target;
                int defaultFlag8 = PhotoListFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(
                        photoListF8,
                        "this$0"
                );
                Intrinsics.checkNotNullParameter(
                        r8,
                        "$count"
                );

                // ★★★ ダイアログのTextViewを取得
                DialogFragment pDialog8 = photoListF8.confirmDialog;
                // Each lookup tolerates null: no dialog fragment, no shown dialog or no matching
                // view leaves label8 null. The text is then not set, but the view model is still
                // checked.
                Dialog dialog8 = pDialog8 != null ? pDialog8.getDialog() : null;
                TextView label8 = dialog8 != null ? (TextView) dialog8.findViewById(R.id.dialog_progress_download_txt_progress) : null;

                // ★★★ 選択件数を取得
                ContentsListViewModel2 vm8 = photoListF8.viewModel;

                if (vm8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

                // The selected id list is cast to ArrayList, and its size is the total. For
                // example, count "3" with 10 selected ids gives "3/10". The count string is used
                // as given, not parsed.
                ArrayList list8 = (ArrayList) vm8.getSelectedContentsIds();
                String text8 = r8 + "/" + String.valueOf(list8.size());
                if (label8 != null) {
                    label8.setText(text8);
                }
                break;
            }


            // Submits a new content list to the photo grid: target is the list and argument the
            // fragment.
            case 9: {
                List dataList9 = (List) target;
                PhotoListFragment photoListF9 = (PhotoListFragment) argument;
                int START9 = UpdateUiListTask.VARIANT;
                Intrinsics.checkNotNullParameter(
                        dataList9,
                        "$dataList"
                );

                Intrinsics.checkNotNullParameter(
                        photoListF9,
                        "this$0"
                );

                // ★★★ リストが空の場合
                if (dataList9.isEmpty()) {
                    // The loading bar is hidden here only when the new list is empty. A non-empty
                    // list leaves its visibility unchanged.
                    GridViewBinding gridViewB9 = photoListF9.binding;
                    if (gridViewB9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    gridViewB9.loadingBar.setVisibility(View.GONE);
                }

                // ★★★ リスト反映
                ListAdapter adapter9 = photoListF9.adapter;
                if (adapter9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The list is submitted whether it is empty or not.
                adapter9.submitList(dataList9);

                break;
            }

            // Handles the camera's reply to a full settings initialization. It closes the waiting
            // dialog and then shows a result dialog with a success or failure message.
            case 10: {
                SettingInitializationFragment settingB10 = (SettingInitializationFragment) target;
                RepositoryData data10 = (RepositoryData) argument;
                int NOTHING10 = SettingInitializationFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(
                        settingB10,
                        "this$0"
                );

                Intrinsics.checkNotNullParameter(
                        data10,
                        "$data"
                );

                // ★★★ダイアログ閉じる
                DialogFragment diag_10 = settingB10.dialogFragment;
                // Dismisses the shown dialog if there is one and clears the reference either way,
                // so a later reply cannot dismiss it again.
                Dialog dialog_10 = diag_10 != null ? diag_10.getDialog() : null;
                if (dialog_10 != null) {
                    dialog_10.dismiss();
                }
                settingB10.dialogFragment = null;

                DialogMessage msg10;
                SettingInitializationFragment.DialogEventListener listener10;

                // ★★★処理失敗
                if (data10.statusCode == null || 200 != data10.statusCode) {
                    // A null status or any value other than 200 is a failure, and no state is
                    // reset in that case.
                    msg10 = DialogMessage.INITIALIZE_ALL_ERROR;
                    listener10 = settingB10.new DialogEventListener();

                } else {
                    Logger.AnalyticsLogger.log(
                            settingB10,
                            "onReceiveDeviceSetting",
                            "カメラ設定の初期化完了");

                    AIApplication.ContextHolder contextHolder_10 = AIApplication.contextHolder;
                    // On success the static wifiReceiverRegistered flag is cleared and
                    // resetAllInfo runs before the completion dialog is shown.
                    AIApplication.wifiReceiverRegistered = false;

                    CommonUtil.resetAllInfo();
                    msg10 = DialogMessage.INITIALIZE_ALL_COMPLETE;
                    listener10 = settingB10.new DialogEventListener();
                }

                // Both outcomes use the same layout and a new DialogEventListener; only the
                // message differs. The two trailing flags are passed as false.
                settingB10.showDialog(msg10,
                        listener10,
                        R.layout.dialog_initialization_result,
                        false,
                        false);

                break;
            }

            // Applies a pairing result on the start-up screen: target is the SetupResult and
            // argument the fragment.
            case 11: {
                SetupResult setupResult11 = (SetupResult) target;
                StartUpFragment startUpF11 = (StartUpFragment) argument;
                int DEFAULT_INDEX11 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(
                        setupResult11,
                        "$setupResult"
                );
                Intrinsics.checkNotNullParameter(
                        startUpF11,
                        "this$0"
                );

                // ★★★ ペアリング処理結果が成功の場合と失敗の場合で処理を分ける
                if (setupResult11 == SetupResult.SUCCESSFUL) {
                    // Only SUCCESSFUL counts as success, and every other SetupResult value shows
                    // the pairing error dialog, whose returned instance is kept in
                    // sMoveActivityDialog. On success the fragment is unregistered from the
                    // auto-shoot settings before its BLE state changes.
                    CameraSettingsViewModel e11 = startUpF11.viewModel;
                    if (e11 != null) {
                        e11.autoShootSettings.unregister(startUpF11);

                        // The assignment inside the call stores CONNECTED in connectbleCameraState
                        // and passes the same value to onBleStatusChanged.
                        startUpF11.onBleStatusChanged(startUpF11.connectbleCameraState = CameraConnectionState.CONNECTED);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }

                } else {
                    // ★★★ ペアリング失敗ダイアログを表示する
                    startUpF11.sMoveActivityDialog = startUpF11.showDialog(DialogMessage.INITIALIZE_PAIRING_ERROR,
                            startUpF11.new PairingDialogListener(),
                            R.layout.dialog_pairing_error,
                            false,
                            false);

                }
                break;
            }

            // Handles the INITIALIZE reply during start-up. A 200 status runs the same settings
            // sequence as code 5, marks communication as initialized, and then moves on to the
            // walkthrough or the main activity. A non-INITIALIZE command or a failed status shows
            // the pairing error dialog.
            case 12: {
                RepositoryData data12 = (RepositoryData) target;
                StartUpFragment startUpF12 = (StartUpFragment) argument;
                int DEFAULT_INDEX12 = StartUpFragment.DEFAULT_INDEX;
                // The failure dialog always uses INITIALIZE_PAIRING_ERROR, whatever the command or
                // status.
                DialogMessage msgCode12 = DialogMessage.INITIALIZE_PAIRING_ERROR;
                Intrinsics.checkNotNullParameter(
                        data12,
                        "$data"
                );

                Intrinsics.checkNotNullParameter(
                        startUpF12,
                        "this$0"
                );

                StartUpFragment.PairingDialogListener listener12;
                // Unlike code 5, which ignores other commands, any other command here goes
                // straight to the pairing error dialog below.
                if (CommandType.INITIALIZE == data12.command) {
                    // ★★★ 初期化成功
                    if (data12.statusCode != null && 200 == data12.statusCode) {
                        AIApplication.ContextHolder contextHolder_12 = AIApplication.contextHolder;
                        // Sets the static flag to true as code 5 does, then performs a partial
                        // reset before requesting settings.
                        AIApplication.wifiReceiverRegistered = true;

                        CommonUtil.resetPartialInfo();

                        // Same request order as code 5: WiFi setting, live view info, auto-shoot
                        // frequency, search range, zoom range, still percentage, language, GPS
                        // send, and automatic shooting recordability. No device log or info
                        // request is sent on this path.
                        CameraSettingsViewModel vmUpdate12 = startUpF12.viewModel;
                        if (vmUpdate12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmUpdate12.setWifiSetting(
                                null,
                                null,
                                null,
                                null);

                        CameraSettingsViewModel vmInfo12 = startUpF12.viewModel;
                        if (vmInfo12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmInfo12.setLiveViewInfo();

                        CameraSettingsViewModel vmContents12 = startUpF12.viewModel;
                        if (vmContents12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        CameraSettingsViewModel.setAutoShootFrequency(
                                vmContents12,
                                null,
                                false,
                                3,
                                null);

                        CameraSettingsViewModel vmSettings12 = startUpF12.viewModel;
                        if (vmSettings12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmSettings12.setSearchRange();

                        CameraSettingsViewModel vmStorage12 = startUpF12.viewModel;
                        if (vmStorage12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmStorage12.setZoomRange();

                        CameraSettingsViewModel vmNetwork12 = startUpF12.viewModel;
                        if (vmNetwork12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmNetwork12.setStillPercentage();

                        CameraSettingsViewModel vmLocation12 = startUpF12.viewModel;
                        if (vmLocation12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmLocation12.setInitialLanguage();

                        CameraSettingsViewModel vmClock12 = startUpF12.viewModel;
                        if (vmClock12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmClock12.setGpsSend();

                        CameraSettingsViewModel vmMessages12 = startUpF12.viewModel;
                        if (vmMessages12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        vmMessages12.getAutomaticShootingRecordable();

                        // ★★★ ファームウェア更新の有無を確認
                        FirmwareChecker checker12 = new FirmwareChecker();
                        PrefsHolder prefsH12 = PrefsHolder.instance;
                        SharedPreferences p12 = PrefsHolder.preferences;

                        // Infrastructure settings are requested with the fragment as receiver, and
                        // only when the stored firmware version and product name pass the check.
                        if (checker12.supportsInfrastructureSettings(
                                p12.getString("FirmwareVersion", null),
                                p12.getString("productName", null))) {
                            CameraSettingsViewModel vmFirmware12 = startUpF12.viewModel;

                            if (vmFirmware12 != null) {
                                vmFirmware12.autoShootSettings.requestInfrastructureSettings(startUpF12);

                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }

                        // Stored as the string "true" before the next screen is chosen, so it is
                        // set on both the walkthrough and main-activity paths.
                        prefsH12.putString(
                                "IsInitializedCommunicationSetting",
                                "true");

                        // ★★★ ウォークスルー未表示の場合はウォークスルーへ遷移する
                        if (Intrinsics.areEqual(p12.getString("IsDisplayedWalkthrough", null),
                                "false")) {
                            // The walkthrough is chosen only when the preference is exactly
                            // "false"; a missing preference takes the main-activity path.
                            // requireActivity throws if the fragment is not attached.
                            FragmentActivity fragmentActivity12 = startUpF12.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(fragmentActivity12, "requireActivity()");

                            // The activity receives onSetupFinished only if it implements
                            // ScreenController, and it receives it on every run of this path, even
                            // when navigation is skipped.
                            if (fragmentActivity12 instanceof ScreenController) {
                                ((ScreenController) fragmentActivity12).onSetupFinished();
                            }

                            // ★★★ 遷移処理が複数回実行されないように
                            if (!startUpF12.navigating) {
                                // The flag is set before navigating and is not cleared here, so a
                                // repeated reply cannot trigger a second navigation to the
                                // walkthrough.
                                startUpF12.navigating = true;
                                ViewDataBinding binding12 = startUpF12.binding;

                                if (binding12 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                View root12 = binding12.getRoot();
                                // Navigates from the binding's root view using the
                                // start-up-to-walkthrough action.
                                ViewHelper.navigateFromView(root12,
                                        "binding.root",
                                        root12,
                                        R.id.action_navigation_startup_to_walkthrough);
                            }
                            break;
                        }

                        // Otherwise the main activity is started and the launch activity finished.
                        // If the host is any other activity, nothing happens.
                        Activity activity12 = startUpF12.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity12, "requireActivity()");

                        if (activity12 instanceof LaunchActivity) {
                            ((LaunchActivity) activity12).startMainActivity();
                            activity12.finish();
                        }
                        break;
                    }

                    // Reached when INITIALIZE failed. The listener is the same type as in the
                    // other-command branch, and both fall through to the dialog below.
                    listener12 = startUpF12.new PairingDialogListener();
                } else {
                    listener12 = startUpF12.new PairingDialogListener();
                }

                // ★★★ ペアリング失敗ダイアログを表示する
                startUpF12.sMoveActivityDialog = startUpF12.showDialog(
                        msgCode12,
                        listener12,
                        R.layout.dialog_pairing_error,
                        false,
                        false);

                break;
            }

            // Checks a boolean holder when the task runs: if its element is still false, the
            // start-up fragment is told setup failed with SetupResult.ERROR, and a true element
            // does nothing. Because the holder is read at run time, setting it to true before the
            // task runs suppresses the error.
            case 13: {
                Ref.BooleanRef result13 = (Ref.BooleanRef) target;
                StartUpFragment startUpF13 = (StartUpFragment) argument;
                Intrinsics.checkNotNullParameter(
                        result13,
                        "$result"
                );
                Intrinsics.checkNotNullParameter(
                        startUpF13,
                        "this$0"
                );

                if (!result13.element) {
                    startUpF13.onSetupResult(SetupResult.ERROR);
                }
                break;
            }

            // Same progress update as code 8, for the user album screen's progress dialog and its
            // UserAlbumViewModel. Target is the count string and argument the fragment, as stored
            // by the fragment constructor.
            case 14: {
                UserPhotoListFragment userPhotoF14 = (UserPhotoListFragment) argument;
                String t14 = (String) target;
                int DEFAULT_VALUE = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(
                        userPhotoF14,
                        "this$0"
                );
                Intrinsics.checkNotNullParameter(
                        t14,
                        "$count"
                );

                DialogFragment progressDlg14 = userPhotoF14.progressDialog;
                Dialog dlg14 = progressDlg14 != null ? progressDlg14.getDialog() : null;
                TextView txtProgress14 = dlg14 != null ? (TextView) dlg14.findViewById(R.id.dialog_progress_download_txt_progress) : null;

                UserAlbumViewModel vm14 = userPhotoF14.viewModel;
                if (vm14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ArrayList selectedIds14 = (ArrayList) vm14.getSelectedContentsIds();

                // For example, count "4" with 12 selected ids shows "4/12". A missing dialog or
                // label skips the update, but the view model check still runs.
                String progress14 = t14 + "/" + String.valueOf(selectedIds14.size());
                if (txtProgress14 != null) {
                    txtProgress14.setText(progress14);
                }
                break;
            }

            // Passes the stored value to the layout manager's scrollToPosition. The layout manager
            // itself is not checked for null.
            case 15: {
                Ref.IntRef positon = (Ref.IntRef) argument;
                RecyclerView.LayoutManager viewHolder = (RecyclerView.LayoutManager) target;
                Intrinsics.checkNotNullParameter(positon, "$positon");
                // element is read when the task runs, so a position changed after the task was
                // created is the one used.
                viewHolder.scrollToPosition(positon.element);
                break;
            }

            // Any code outside 0 to 15 runs the video step, which then casts target to
            // VideoPlayWebViewFragment and argument to its JsBridge.
            default:
                showVideoPlayer();
                break;

        }
    }

    /**
     * Starts or reveals web video playback: target is the fragment and argument its JsBridge.
     * Unless playState is 2, the page's startPlay() script is invoked through loadUrl and the call
     * is logged against the bridge. In every case the web view is then made visible and the
     * progress bar hidden.
     */
    private final void showVideoPlayer() {
        VideoPlayWebViewFragment fragment = (VideoPlayWebViewFragment) this.target;
        VideoPlayWebViewFragment.JsBridge bridge = (VideoPlayWebViewFragment.JsBridge) this.argument;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(bridge, "this$1");
        if (fragment.playState != 2) {
            WebViewLayoutBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // loadUrl with a javascript: URL evaluates the script in the page already loaded
            // rather than navigating to a new page.
            binding.webView.loadUrl("javascript:startPlay();");
            Logger.AnalyticsLogger.log(bridge, "startPlay", "★★★startPlay()");
        }
        WebViewLayoutBinding binding2 = fragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The visibility changes run even when playState is 2, so repeated runs still show the web
        // view and hide the progress bar.
        binding2.webView.setVisibility(View.VISIBLE);
        WebViewLayoutBinding binding3 = fragment.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.progressBar.setVisibility(View.GONE);
    }

}
