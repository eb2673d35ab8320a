/*
 * Runs a multi-step camera firmware update as a chain of asynchronous requests and confirmation
 * dialogs. onData receives each reply, branches on the reply type, stores a result code, and
 * either issues the next camera request or posts a UI task to the main thread.
 * NordatraDialogListener reacts when tagged dialogs are shown or closed: it fills their text,
 * starts and stops their animations, and starts camera requests of its own. The two sides share
 * resultCode, step, the saved version strings, the saved dialogs, and the static
 * camera.CameraState.nordatraState, which is written before setNordatraState is called and read
 * back after state replies.
 */
package nordatra;

import util.Logger;
import util.StringUtils;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ui.click.NavigationClickListener;

import java.util.List;

import jp.co.fenrovex.ic.caca.R;

import app.camera.events.DataCallbacks;

import kotlin.jvm.internal.Intrinsics;

import app.camera.event.ScreenController;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;
import kotlin.text.StringsKt;

public final class NordatraFlow implements DataCallbacks.DataCallback {
    public AlertDialog dialog;
    /**
     * Kept by onShown so that onResult can stop the animation in the matching dialog's image when
     * that dialog closes.
     */
    public AlertDialog step3Dialog;
    public AlertDialog step4Dialog;
    public AlertDialog step5Dialog;
    /**
     * Set in onData after the version check succeeds, and shown side by side in the NORDATRA_STEP2
     * description.
     */
    public String currentVersion;
    public String newVersion;
    public final camerafragment.BaseFragment fragment;
    public final camera.settings.CameraSettingsViewModel cameraController;
    /**
     * Bound to the main looper, so UI tasks posted from onData run on the main thread whichever
     * thread delivers the reply.
     */
    public final Handler mainHandler;
    /**
     * Stays 1 while no failure has been recorded. onData only sends the next request while it is
     * 1, and the NORDATRA_ERROR dialog picks its title from it.
     */
    public int resultCode;
    /**
     * Starts at 1 and is set to 2 when the NORDATRA_STEP4 dialog is shown; the reply handler for
     * type ordinal 50 picks its branch from this value through text.Strings.ordinal.
     */
    public int step;

    /**
     * Dispatches on the ordinal of the reply type. Each branch checks the HTTP status and the
     * shared CameraState fields, then records a failure code or sends the next request. Any
     * Throwable, including the InterruptedException from Thread.sleep, is rethrown unchecked.
     */
    @Override
    public final void onData(repository.RepositoryData data) {
        try {
            switch (data.type.ordinal()) {
                case 49: {
                    Integer num = data.statusCode;
                    int code = 3;
                    // For a non-200 reply the code starts at 3. A 503 with "Invalid firmware data"
                    // keeps 3, a 503 with "Firmware data not found" gives 2, and a 503 with any
                    // other or a null message gives 7. Any other status, or a null status, also
                    // gives 7.
                    if (num == null || 200 != num.intValue()) {
                        Integer num2 = data.statusCode;
                        if (num2 != null && 503 == num2.intValue()) {
                            String errorMessage = camera.CameraState.nordatraMessage;
                            if (errorMessage != null) {
                                if (!Intrinsics.areEqual(errorMessage, "Invalid firmware data")) {
                                    if (Intrinsics.areEqual(errorMessage, "Firmware data not found")) {
                                        code = 2;
                                    } else {
                                        code = 7;
                                    }
                                }
                            } else {
                                code = 7;
                            }
                        } else {
                            code = 7;
                        }
                        this.resultCode = code;
                        break;
                    }
                    String str2 = camera.CameraState.nordatraFileVersion;
                    // The installed firmware version and the product name both come from
                    // preferences. If the installed version or the server's file version is null,
                    // the branch records 7 and skips the comparison.
                    SharedPreferences prefs = app.settings.PrefsHolder.prefs;
                    String string = prefs.getString("FirmwareVersion", null);
                    if (str2 != null && string != null) {
                        // Both versions are split on dots into string parts, for example "1.2.0"
                        // becomes ["1", "2", "0"].
                        List currentParts = StringsKt.split(string, new String[]{"."}, false, 0);
                        List latestParts = StringsKt.split(str2, new String[]{"."}, false, 0);
                        String string2 = prefs.getString("productName", null);
                        // For the two listed product names with installed version 1.0.0 or 1.1.0,
                        // the latest version is rebuilt from its first and third parts plus "0".
                        // For example, "2.5.7" becomes "2.7.0", and that rebuilt string is what
                        // gets compared and stored as newVersion.
                        if ((Intrinsics.areEqual(string2, "Canon PowerShot PICK") || Intrinsics.areEqual(string2, "Canon PowerShot PX"))
                                && (Intrinsics.areEqual(string, "1.0.0") || Intrinsics.areEqual(string, "1.1.0"))) {
                            // Needs at least three parts in the latest version; fewer makes get(2)
                            // throw, and the catch block rethrows that.
                            latestParts = Logger.listOf(new String[]{(String) latestParts.get(0), (String) latestParts.get(2), "0"});
                            str2 = app.collection.CollectionUtils.joinToString(latestParts, ".", null, null, null, 62);
                        }
                        // A part-count mismatch records 4 at once. Nothing below sets resultCode
                        // back to 1, so the comparison result cannot undo it.
                        if (currentParts.size() != latestParts.size()) {
                            this.resultCode = 4;
                        }
                        // Compare part by part; the update is offered only when the latest version is higher.
                        int size = Math.min(currentParts.size(), latestParts.size());
                        int index = 0;
                        boolean newer;
                        while (true) {
                            if (index < size) {
                                // A part that is not a decimal integer makes parseInt throw
                                // NumberFormatException, which leaves onData through the catch
                                // block.
                                int parseInt = Integer.parseInt((String) currentParts.get(index));
                                int parseInt2 = Integer.parseInt((String) latestParts.get(index));
                                // Parts are compared from left to right; the first unequal pair
                                // decides. Current 1.2.0 against latest 1.3.0 stops at index 1
                                // with newer true. Against 1.1.9 it stops at index 1 with newer
                                // false. Equal versions run out of parts with newer false, so only
                                // a strictly higher latest version keeps resultCode at 1.
                                if (parseInt <= parseInt2) {
                                    if (parseInt < parseInt2) {
                                        newer = true;
                                        break;
                                    }
                                    index++;
                                    continue;
                                }
                            }
                            newer = false;
                            break;
                        }
                        if (!newer) {
                            this.resultCode = 4;
                        }
                    } else {
                        this.resultCode = 7;
                    }
                    // Only a passed check stores both versions, resets step to 1, and starts the
                    // battery check whose reply arrives through this same callback.
                    if (this.resultCode == 1) {
                        this.newVersion = str2;
                        this.currentVersion = string;
                        this.step = 1;
                        this.cameraController.getNordatraBatteryCheck(this);
                    }
                    break;
                }
                case 50:
                    // Each of the three branches needs status 200 and a non-null nordatraResult,
                    // otherwise it records 7. A result other than "ok" records 5 in branch 0 and 8
                    // in branches 1 and 2.
                    switch (text.Strings.ordinal(this.step)) {
                        case 0: {
                            Integer num5 = data.statusCode;
                            if (num5 != null && 200 == num5.intValue()) {
                                String result = camera.CameraState.nordatraResult;
                                if (result != null) {
                                    if (!Intrinsics.areEqual(result, "ok")) {
                                        this.resultCode = 5;
                                        break;
                                    }
                                    // Branch 0 succeeded, so the next action goes to the main
                                    // thread as NordatraTask(this, 1).
                                    this.mainHandler.post(new NordatraTask(this, 1));
                                    break;
                                }
                            }
                            this.resultCode = 7;
                            break;
                        }
                        case 1: {
                            Integer num3 = data.statusCode;
                            if (num3 != null && 200 == num3.intValue()) {
                                String result = camera.CameraState.nordatraResult;
                                if (result != null) {
                                    if (!Intrinsics.areEqual(result, "ok")) {
                                        this.resultCode = 8;
                                        break;
                                    }
                                    // Branch 1 waits 500 ms and asks for the battery check again,
                                    // so it keeps polling while the camera answers "ok".
                                    Thread.sleep(500L);
                                    this.cameraController.getNordatraBatteryCheck(this);
                                    break;
                                }
                            }
                            this.resultCode = 7;
                            break;
                        }
                        case 2: {
                            Integer num4 = data.statusCode;
                            if (num4 != null && 200 == num4.intValue()) {
                                String result = camera.CameraState.nordatraResult;
                                if (result != null) {
                                    if (!Intrinsics.areEqual(result, "ok")) {
                                        this.resultCode = 8;
                                        break;
                                    }
                                    // The state is written to the shared field before the request
                                    // so setNordatraState sends "loading"; its reply comes back as
                                    // case 53.
                                    camera.CameraState.nordatraState = "loading";
                                    this.cameraController.setNordatraState(this);
                                    break;
                                }
                            }
                            this.resultCode = 7;
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                case 52: {
                    Integer num6 = data.statusCode;
                    // A non-200 reply records 7. On 200 the state read from CameraState decides
                    // what happens next, and a state string that matches none of the names below
                    // does nothing.
                    if (num6 != null && 200 == num6.intValue()) {
                        String str3 = camera.CameraState.nordatraState;
                        // "idle" only logs and then falls through to record 7 below; the other
                        // named states break out before that line.
                        if (!Intrinsics.areEqual(str3, "idle")) {
                            if (Intrinsics.areEqual(str3, "preparation")) {
                                Logger.AnalyticsLogger.debug(this, "NordatraCameraState.PREPARATION",
                                        StringUtils.builder("tag = ").append(this.fragment.getTag()).toString());
                                // "preparation" waits 500 ms and polls the state again, so this
                                // case repeats until the camera reports another state.
                                Thread.sleep(500L);
                                this.cameraController.getNordatraState(this);
                            } else if (Intrinsics.areEqual(str3, "ready")) {
                                Logger.AnalyticsLogger.debug(this, "NordatraCameraState.READY",
                                        StringUtils.builder("tag = ").append(this.fragment.getTag()).toString());
                                // "ready" hands over to the main thread as NordatraUiTask(this,
                                // 1); "updating" and "loading" only log and wait for the next
                                // reply.
                                this.mainHandler.post(new NordatraUiTask(this, 1));
                            } else if (Intrinsics.areEqual(str3, "updating")) {
                                Logger.AnalyticsLogger.debug(this, "NordatraCameraState.UPDATING",
                                        StringUtils.builder("tag = ").append(this.fragment.getTag()).toString());
                            } else if (Intrinsics.areEqual(str3, "loading")) {
                                Logger.AnalyticsLogger.debug(this, "NordatraCameraState.LOADING",
                                        StringUtils.builder("tag = ").append(this.fragment.getTag()).toString());
                            }
                            break;
                        }
                        Logger.AnalyticsLogger.debug(this, "NordatraCameraState.IDLE",
                                StringUtils.builder("tag = ").append(this.fragment.getTag()).toString());
                    }
                    this.resultCode = 7;
                    break;
                }
                case 53: {
                    Integer num7 = data.statusCode;
                    // Status 200 leads to a state poll whose reply comes back as ordinal 52.
                    // Status 202 while the shared state is still "loading" disconnects Wi-Fi and
                    // posts NordatraUiTask(this, 2) without recording a failure. Any other status
                    // records 7.
                    if (num7 == null || num7.intValue() != 200) {
                        if (num7 != null && num7.intValue() == 202
                                && Intrinsics.areEqual(camera.CameraState.nordatraState, "loading")) {
                            this.cameraController.disconnectWifi();
                            this.mainHandler.post(new NordatraUiTask(this, 2));
                            break;
                        }
                        this.resultCode = 7;
                        break;
                    }
                    this.cameraController.getNordatraState(this);
                    break;
                }
                default:
                    break;
            }
            // Runs after every reply type. Once resultCode is no longer 1, the failure UI task is
            // posted. For every code except 7 and 8, automatic shooting pause is also set with
            // true. resultCode goes back to 1 only in the constructor, so later replies land here
            // again.
            if (this.resultCode != 1) {
                this.mainHandler.post(new NordatraUiTask(this, 0));
                int i7 = this.resultCode;
                if (i7 != 7 && i7 != 8) {
                    camera.settings.CameraSettingsViewModel.setAutomaticShootingPauseWithDefaults(this.cameraController, true, null, 2, null);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw here only satisfies the compiler's
            // flow check.
            throw sneakyThrow(thrown);
        }
    }

    public NordatraFlow(camerafragment.BaseFragment fragment, camera.settings.CameraSettingsViewModel cameraController) {
        this.fragment = fragment;
        this.cameraController = cameraController;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The flow starts with no failure recorded and with step 1, the value onData also sets
        // before the first battery check.
        this.resultCode = 1;
        this.step = 1;
    }

    // Rethrows checked exceptions (e.g. from Thread.sleep) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and does no check, so the original throwable
        // propagates unchanged even though the method declares no checked exception.
        throw (T) thrown;
    }

    /**
     * Wires up each nordatra dialog by its tag when it is shown, and stops its animation when it
     * closes.
     */
    public final class NordatraDialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public final void onResult(String tag, int result) {
            Logger.AnalyticsLogger.debug(this, "onCloseDialog", "result = " + result);
            boolean isStep3 = Intrinsics.areEqual(tag, "NORDATRA_STEP3");
            Drawable drawable = null;
            if (isStep3) {
                AlertDialog dialog3 = NordatraFlow.this.step3Dialog;
                ImageView view = dialog3 != null ? (ImageView) dialog3.findViewById(R.id.dialog_nordatra_step3_img) : null;
                if (view != null) {
                    drawable = view.getDrawable();
                }
                // drawable stays null when the dialog or image view is missing, and the instanceof
                // test fails on null, so the stop below only runs on a real animation.
                if (!(drawable instanceof AnimationDrawable)) {
                    return;
                }
            } else {
                if (!Intrinsics.areEqual(tag, "NORDATRA_STEP4")) {
                    if (Intrinsics.areEqual(tag, "NORDATRA_STEP5")) {
                        AlertDialog dialog5 = NordatraFlow.this.step5Dialog;
                        ImageView view3 = dialog5 != null ? (ImageView) dialog5.findViewById(R.id.dialog_nordatra_step5_img) : null;
                        if (view3 != null) {
                            drawable = view3.getDrawable();
                        }
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).stop();
                        }
                        FragmentActivity activity = NordatraFlow.this.fragment.requireActivity();
                        CommonUtil.setKeepScreenOn(activity, true);
                    }
                    return;
                }
                AlertDialog dialog4 = NordatraFlow.this.step4Dialog;
                ImageView view2 = dialog4 != null ? (ImageView) dialog4.findViewById(R.id.dialog_nordatra_step4_img) : null;
                if (view2 != null) {
                    drawable = view2.getDrawable();
                }
                if (!(drawable instanceof AnimationDrawable)) {
                    return;
                }
            }
            ((AnimationDrawable) drawable).stop();
        }

        @Override
        public final void onShown(String tag, AlertDialog alertDialog) {
            Logger.AnalyticsLogger.debug(this, "onOpenDialog", "tag = " + tag);
            if (Intrinsics.areEqual(tag, "NORDATRA_STEP1")) {
                TextView textView = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step1_txt_ok_btn);
                TextView textView2 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step1_txt_cancel_btn);
                if (textView != null) {
                    // The OK listener receives both buttons, the dialog and this flow; the cancel
                    // button gets a separate listener bound to the dialog.
                    textView.setOnClickListener(new ActionClickListener(textView, textView2, alertDialog, NordatraFlow.this, 0));
                }
                if (textView2 != null) {
                    textView2.setOnClickListener(new DialogButtonListener(alertDialog, 0));
                }
                return;
            }
            if (Intrinsics.areEqual(tag, "NORDATRA_STEP2")) {
                // Builds "<current> <resource text> <new>", for example "1.2.0 <text> 1.3.0", from
                // the versions stored by onData. If the version check never stored them, they
                // print as null.
                String str2 = NordatraFlow.this.currentVersion + ' ' + NordatraFlow.this.fragment.getString(R.string.gl_nordatra_additional_06) + ' ' + NordatraFlow.this.newVersion;
                NordatraFlow nordatraFlow = NordatraFlow.this;
                TextView textView3 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step2_txt_description);
                if (textView3 != null) {
                    textView3.setText(str2);
                }
                TextView textView4 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step2_txt_ok_btn);
                TextView textView5 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step2_txt_cancel_btn);
                if (textView4 != null) {
                    textView4.setOnClickListener(new NavigationClickListener(alertDialog, nordatraFlow, 1));
                }
                if (textView5 != null) {
                    textView5.setOnClickListener(new DispatchClickListener(textView4, textView5, nordatraFlow, alertDialog, 0));
                }
                return;
            }
            if (Intrinsics.areEqual(tag, "NORDATRA_STEP3")) {
                TextView textView6 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step3_txt);
                if (textView6 != null) {
                    String string = NordatraFlow.this.fragment.getString(R.string.gl_nordatra_additional_07);
                    CommonUtil.setTextWithIcons(textView6, string);
                }
                TextView textView7 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step3_txt_progress);
                if (textView7 != null) {
                    String string2 = NordatraFlow.this.fragment.getString(R.string.gl_nordatra_additional_08);
                    CommonUtil.setTextWithIcons(textView7, string2);
                }
                NordatraFlow nordatraFlow2 = NordatraFlow.this;
                ImageView imageView = (ImageView) alertDialog.findViewById(R.id.dialog_nordatra_step3_img);
                camerafragment.BaseFragment baseFragment = nordatraFlow2.fragment;
                Drawable loaded = baseFragment.loadDrawable(R.drawable.anim_startup_guide_small);
                AnimationDrawable animationDrawable = !(loaded instanceof AnimationDrawable) ? null : (AnimationDrawable) loaded;
                if (animationDrawable != null) {
                    if (imageView != null) {
                        imageView.setImageDrawable(animationDrawable);
                    }
                    animationDrawable.start();
                }
                // The camera preview is stopped only when the hosting activity implements
                // ScreenController.
                FragmentActivity activity = baseFragment.requireActivity();
                if (activity instanceof ScreenController) {
                    ((ScreenController) activity).stopPreview();
                }
                NordatraFlow nordatraFlow3 = NordatraFlow.this;
                nordatraFlow3.step3Dialog = alertDialog;
                // The state field must be written before setNordatraState is called, because that
                // call sends it. The camera is then in "preparation", the state the ordinal 52
                // handler keeps polling on.
                camera.CameraState.nordatraState = "preparation";
                nordatraFlow3.cameraController.setNordatraState(nordatraFlow3);
                return;
            }
            if (Intrinsics.areEqual(tag, "NORDATRA_STEP4")) {
                NordatraFlow nordatraFlow4 = NordatraFlow.this;
                ImageView imageView2 = (ImageView) alertDialog.findViewById(R.id.dialog_nordatra_step4_img);
                camerafragment.BaseFragment baseFragment2 = nordatraFlow4.fragment;
                Drawable loaded2 = baseFragment2.loadDrawable(R.drawable.anim_status_lamp_guide);
                AnimationDrawable animationDrawable2 = !(loaded2 instanceof AnimationDrawable) ? null : (AnimationDrawable) loaded2;
                if (animationDrawable2 != null) {
                    if (imageView2 != null) {
                        imageView2.setImageDrawable(animationDrawable2);
                    }
                    animationDrawable2.start();
                }
                NordatraFlow nordatraFlow5 = NordatraFlow.this;
                TextView textView8 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step4_txt_description1);
                if (textView8 != null) {
                    String string3 = nordatraFlow5.fragment.getString(R.string.gl_nordatra_attention);
                    CommonUtil.setTextWithIcons(textView8, string3);
                }
                TextView textView9 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step4_txt_description2);
                if (textView9 != null) {
                    textView9.setText(nordatraFlow5.fragment.getString(R.string.nordatra_caution_01));
                }
                TextView textView10 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step4_txt_exec_btn);
                if (textView10 != null) {
                    textView10.setOnClickListener(new NavigationClickListener(textView10, nordatraFlow5, 2));
                }
                NordatraFlow nordatraFlow6 = NordatraFlow.this;
                nordatraFlow6.step4Dialog = alertDialog;
                // step has to become 2 before the battery check is sent, because the ordinal 50
                // reply handler chooses its branch from step when the reply arrives.
                nordatraFlow6.step = 2;
                nordatraFlow6.cameraController.getNordatraBatteryCheck(nordatraFlow6);
                return;
            }
            if (Intrinsics.areEqual(tag, "NORDATRA_STEP5")) {
                FragmentActivity activity2 = NordatraFlow.this.fragment.requireActivity();
                // Keep-screen-on is turned off while this dialog is shown and turned back on when
                // it closes.
                CommonUtil.setKeepScreenOn(activity2, false);
                NordatraFlow nordatraFlow7 = NordatraFlow.this;
                ImageView imageView3 = (ImageView) alertDialog.findViewById(R.id.dialog_nordatra_step5_img);
                camerafragment.BaseFragment baseFragment3 = nordatraFlow7.fragment;
                Drawable loaded3 = baseFragment3.loadDrawable(R.drawable.anim_status_lamp_guide);
                AnimationDrawable animationDrawable3 = !(loaded3 instanceof AnimationDrawable) ? null : (AnimationDrawable) loaded3;
                if (animationDrawable3 != null) {
                    if (imageView3 != null) {
                        imageView3.setImageDrawable(animationDrawable3);
                    }
                    animationDrawable3.start();
                }
                NordatraFlow nordatraFlow8 = NordatraFlow.this;
                TextView textView11 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step5_txt_description1);
                if (textView11 != null) {
                    String string4 = nordatraFlow8.fragment.getString(R.string.gl_nordatra_attention);
                    CommonUtil.setTextWithIcons(textView11, string4);
                }
                String string5 = nordatraFlow8.fragment.getString(R.string.gl_nordatra_running_description2);
                String string6 = nordatraFlow8.fragment.getString(R.string.gl_nordatra_running_description3);
                String string7 = nordatraFlow8.fragment.getString(R.string.gl_nordatra_running_description4);
                String string8 = nordatraFlow8.fragment.getString(R.string.gl_nordatra_running_description5);
                String string9 = nordatraFlow8.fragment.getString(R.string.gl_nordatra_running_description6);
                // Five resource strings are joined with a blank line after the first and single
                // line breaks between the rest.
                String str3 = string5 + "\n\n" + string6 + '\n' + string7 + '\n' + string8 + '\n' + string9;
                TextView textView12 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step5_txt_description2);
                if (textView12 != null) {
                    textView12.setText(str3);
                }
                TextView textView13 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_step5_txt_exec_btn);
                if (textView13 != null) {
                    textView13.setOnClickListener(new IndexedClickListener(nordatraFlow8, 0));
                }
                ImageView imageView4 = (ImageView) alertDialog.findViewById(R.id.dialog_nordatra_step5_checkbox);
                if (imageView4 != null) {
                    // The checkbox listener also receives the exec button, which may be null here
                    // if the layout lacks it.
                    imageView4.setOnClickListener(new LineHandler(imageView4, textView13, 0));
                }
                NordatraFlow.this.step5Dialog = alertDialog;
                return;
            }
            if (Intrinsics.areEqual(tag, "NORDATRA_ERROR")) {
                TextView textView14 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_error_txt_title);
                if (textView14 != null) {
                    NordatraFlow nordatraFlow9 = NordatraFlow.this;
                    String title;
                    // The title comes from resultCode through text.Strings.ordinal. Two mapped
                    // values share one single-line text, the others join two strings with a line
                    // break, and unmapped values give an empty title.
                    switch (text.Strings.ordinal(nordatraFlow9.resultCode)) {
                        case 1:
                            title = nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_16) + '\n' + nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_17);
                            break;
                        case 2:
                            title = nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_18) + '\n' + nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_19);
                            break;
                        case 3:
                            title = nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_20) + '\n' + nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_21);
                            break;
                        case 4:
                        case 7:
                            title = nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_23);
                            break;
                        case 5:
                            title = nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_24) + '\n' + nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_25);
                            break;
                        case 6:
                            title = nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_26) + '\n' + nordatraFlow9.fragment.getString(R.string.gl_nordatra_additional_27);
                            break;
                        default:
                            title = "";
                            break;
                    }
                    textView14.setText(title);
                }
                TextView textView15 = (TextView) alertDialog.findViewById(R.id.dialog_nordatra_error_txt_ok_btn);
                if (textView15 != null) {
                    textView15.setOnClickListener(new app.ui.click.ActionClickListener(alertDialog, NordatraFlow.this, 1));
                }
            }
        }
    }
}
