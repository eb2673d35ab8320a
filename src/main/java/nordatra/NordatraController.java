/*
 * Drives a multi-step camera nordatra flow through confirm dialogs and camera requests.
 * DialogListener wires each dialog as it opens (NORDATRA_STEP3, NORDATRA_STEP4, NORDATRA_STEP5 or
 * NORDATRA_ERROR): it starts the dialog's animation and sends the camera request for that step,
 * then stops the animation when the dialog closes. Camera answers arrive in onEvent and onData.
 * These read CameraState and the status code, then send the next request, poll again, or post a
 * dialog task onto the main-thread handler. The shared fields status and step carry the outcome
 * and the phase between these callbacks. status also picks the error dialog's message, and any
 * error other than STATUS_ERROR_ETC and STATUS_CHECK_NG also pauses automatic shooting.
 */
package nordatra;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import camerafragment.BaseFragment;
import camera.CameraState;
import app.ui.click.ActionClickListener;
import app.ui.click.NavigationClickListener;
import command.CommandType;
import repository.RepositoryData;
import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;
import app.camera.events.DataCallbacks;
import app.camera.events.SettingsEventForwarder;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import app.settings.PrefsHolder;
import app.camera.event.ScreenController;
import camera.settings.CameraSettingsViewModel;
import util.Logger;

public final class NordatraController implements DataCallbacks.DataCallback, SettingsEventForwarder.SettingsEventListener {
    /**
     * Values stored in status; the error dialog maps each one to a message, and there the codes 4
     * and 5 are matched by number.
     */
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FIRMWARE_DATA_NOT_FOUND = 2;
    private static final int STATUS_INVALID_FIRMWARE_DATA = 3;
    private static final int STATUS_ERROR_ETC = 7;
    // The camera answered a nordatra check with something other than "ok"
    private static final int STATUS_CHECK_NG = 8;

    public AlertDialog initialDialog;
    /**
     * Set in onShown for the matching tag and read in onResult to stop that dialog's animation;
     * each stays null until its dialog has been shown once.
     */
    public AlertDialog step3Dialog;
    public AlertDialog step4Dialog;
    public AlertDialog step5Dialog;
    public byte[] firmwareData;
    public final BaseFragment fragment;
    public final CameraSettingsViewModel cameraController;
    /**
     * Bound to the main looper, so every task posted from onEvent or onData runs on the UI thread,
     * whatever thread delivers the camera answer.
     */
    public final Handler handler;
    /**
     * Outcome of the flow so far. In this class only the constructor stores STATUS_SUCCESS, so an
     * error code stays until status is reassigned, and every later onEvent or onData call then
     * posts an error task.
     */
    public int status;
    /**
     * Phase used to read battery-check answers in onData; only 2 and 3 are acted on, and any other
     * value leaves those answers unread.
     */
    public int step;

    public NordatraController(BaseFragment fragment, CameraSettingsViewModel cameraController) {
        this.fragment = fragment;
        this.cameraController = cameraController;
        handler = new Handler(Looper.getMainLooper());
        status = STATUS_SUCCESS;
        step = 2;
    }

    /**
     * Reacts to the confirm dialogs by tag. onShown fills in text, starts animations, sets click
     * handlers and sends the step's camera request; onResult undoes the animation and the screen
     * setting when a dialog closes. Both ignore tags they do not know.
     */
    public final class DialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {

        @Override
        public final void onResult(String tag, int result) {
            Logger.analytics.logEvent(this, "onCloseDialog", "result = " + result);

            if ("NORDATRA_STEP3".equals(tag)) {
                AlertDialog dialog = step3Dialog;
                ImageView imageView = null;
                if (null != dialog) {
                    imageView = (ImageView) dialog.findViewById(R.id.dialog_nordatra_step3_img);
                }
                Drawable drawable = null;
                if (null != imageView) {
                    drawable = imageView.getDrawable();
                }
                // Nothing follows in this branch, so returning here only skips the stop when the
                // image holds no animation or the dialog or image is absent.
                if (!(drawable instanceof AnimationDrawable)) {
                    return;
                }
                ((AnimationDrawable) drawable).stop();
            } else if ("NORDATRA_STEP4".equals(tag)) {
                AlertDialog dialog = step4Dialog;
                ImageView imageView = null;
                if (null != dialog) {
                    imageView = (ImageView) dialog.findViewById(R.id.dialog_nordatra_step4_img);
                }
                Drawable drawable = null;
                if (null != imageView) {
                    drawable = imageView.getDrawable();
                }
                if (!(drawable instanceof AnimationDrawable)) {
                    return;
                }
                ((AnimationDrawable) drawable).stop();
            } else if ("NORDATRA_STEP5".equals(tag)) {
                AlertDialog dialog = step5Dialog;
                ImageView imageView = null;
                if (null != dialog) {
                    imageView = (ImageView) dialog.findViewById(R.id.dialog_nordatra_step5_img);
                }
                Drawable drawable = null;
                if (null != imageView) {
                    drawable = imageView.getDrawable();
                }
                // Unlike steps 3 and 4, this branch does not return early, because keep-screen-on
                // must be restored even when no animation is found.
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                // Turns keep-screen-on back on, reversing the false that was set when the step-5
                // dialog opened.
                CommonUtil.setKeepScreenOn(fragment.requireActivity(), true);
            }
        }

        @Override
        public final void onShown(String tag, AlertDialog dialog) {
            Logger.analytics.logEvent(this, "onOpenDialog", "tag = " + tag);
            if ("WEB_NORDATRA_DID_CONNECT_CAMERA".equals(tag)) {
                View closeButton = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_did_connect_camera_btn_close);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new ClickActionListener(closeButton, NordatraController.this, dialog, 0));
                }
            } else if ("NORDATRA_STEP3".equals(tag)) {
                TextView description1 = (TextView) dialog.findViewById(R.id.dialog_nordatra_step3_txt);
                if (description1 != null) {
                    String text = fragment.getString(R.string.gl_nordatra_additional_07);
                    CommonUtil.setTextWithIcons(description1, text);
                }

                TextView description2 = (TextView) dialog.findViewById(R.id.dialog_nordatra_step3_txt_progress);
                if (description2 != null) {
                    String text2 = fragment.getString(R.string.gl_nordatra_additional_08);
                    CommonUtil.setTextWithIcons(description2, text2);
                }

                ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_nordatra_step3_img);
                Drawable drawable = fragment.loadDrawable(R.drawable.anim_startup_guide_small);
                AnimationDrawable animDrawable = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
                if (null != animDrawable) {
                    if (imageView != null) {
                        imageView.setImageDrawable(animDrawable);
                    }
                    // The animation is started even when the image view is missing; it is then
                    // simply not displayed.
                    animDrawable.start();
                }

                // Stops the camera preview before the flow begins when the hosting activity
                // implements ScreenController; otherwise the preview is left running.
                FragmentActivity activity = fragment.requireActivity();
                if (activity instanceof ScreenController) {
                    ((ScreenController) activity).stopPreview();
                }

                step3Dialog = dialog;
                // Written before setNordatraState, which sends this state to the camera.
                CameraState.nordatraState = "preparation";
                // This controller is passed as the callback for the camera's answer.
                cameraController.setNordatraState(NordatraController.this);
            } else if ("NORDATRA_STEP4".equals(tag)) {
                ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_nordatra_step4_img);
                Drawable drawable = fragment.loadDrawable(R.drawable.anim_status_lamp_guide);
                AnimationDrawable animDrawable = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
                if (null != animDrawable) {
                    if (imageView != null) {
                        imageView.setImageDrawable(animDrawable);
                    }
                    animDrawable.start();
                }

                TextView description1 = (TextView) dialog.findViewById(R.id.dialog_nordatra_step4_txt_description1);
                if (description1 != null) {
                    String text1 = fragment.getString(R.string.gl_nordatra_attention);
                    CommonUtil.setTextWithIcons(description1, text1);
                }

                TextView description2 = (TextView) dialog.findViewById(R.id.dialog_nordatra_step4_txt_description2);
                if (description2 != null) {
                    description2.setText(fragment.getString(R.string.nordatra_caution_01));
                }

                View confirm = (TextView) dialog.findViewById(R.id.dialog_nordatra_step4_txt_exec_btn);
                if (confirm != null) {
                    confirm.setOnClickListener(new NavigationClickListener(confirm, NordatraController.this, 3));
                }

                step4Dialog = dialog;
                // Resets the flow to the battery-check phase, so GET_NORDATRA answers go through the
                // step-2 branch.
                step = 2;

                // Starts the battery-check loop. Each "ok" answer at step 2 repeats this request
                // after 500 ms in onData, and any other answer ends the loop with an error status.
                cameraController.getNordatraBatteryCheck(NordatraController.this);
            } else if ("NORDATRA_STEP5".equals(tag)) {
                // Keep-screen-on is switched off while this dialog is open; onResult for
                // NORDATRA_STEP5 switches it back on.
                CommonUtil.setKeepScreenOn(fragment.requireActivity(), false);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_nordatra_step5_img);
                Drawable drawable = fragment.loadDrawable(R.drawable.anim_status_lamp_guide);
                AnimationDrawable animDrawable = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
                if (null != animDrawable) {
                    if (imageView != null) {
                        imageView.setImageDrawable(animDrawable);
                    }
                    animDrawable.start();
                }

                TextView description1 = (TextView) dialog.findViewById(R.id.dialog_nordatra_step5_txt_description1);
                if (description1 != null) {
                    String text1 = fragment.getString(R.string.gl_nordatra_attention);
                    CommonUtil.setTextWithIcons(description1, text1);
                }

                String line2 = fragment.getString(R.string.gl_nordatra_running_description2);
                String line3 = fragment.getString(R.string.gl_nordatra_running_description3);
                String line4 = fragment.getString(R.string.gl_nordatra_running_description4);
                String line5 = fragment.getString(R.string.gl_nordatra_running_description5);
                String line6 = fragment.getString(R.string.gl_nordatra_running_description6);

                // Joins the five lines with a blank line after the first and single line breaks
                // between the rest, giving for lines A to E the text "A\n\nB\nC\nD\nE".
                StringBuilder fullText = new StringBuilder();
                fullText.append(line2).append("\n\n");
                fullText.append(line3).append("\n");
                fullText.append(line4).append("\n");
                fullText.append(line5).append("\n");
                fullText.append(line6);

                TextView description2 = (TextView) dialog.findViewById(R.id.dialog_nordatra_step5_txt_description2);
                if (description2 != null) {
                    description2.setText(fullText.toString());
                }

                TextView execButton = (TextView) dialog.findViewById(R.id.dialog_nordatra_step5_txt_exec_btn);
                if (execButton != null) {
                    execButton.setOnClickListener(new IndexedClickListener(NordatraController.this, 1));
                }

                ImageView checkbox = (ImageView) dialog.findViewById(R.id.dialog_nordatra_step5_checkbox);
                if (checkbox != null) {
                    // The checkbox handler receives the exec button found above, which is null
                    // when the layout has none, together with index 1.
                    checkbox.setOnClickListener(new LineHandler(checkbox, execButton, 1));
                }

                step5Dialog = dialog;
            } else if ("NORDATRA_ERROR".equals(tag)) {
                TextView errorText = (TextView) dialog.findViewById(R.id.dialog_nordatra_error_txt_title);
                if (errorText != null) {
                    String errorMessage;
                    // Picks the title from the stored status. For example, a 503 with "Firmware
                    // data not found" in onEvent stores 2, which gives strings additional_16 and
                    // additional_17 on two lines. Codes 5 and STATUS_CHECK_NG share one string,
                    // and any other value, STATUS_SUCCESS included, shows an empty title.
                    switch (status) {
                        case STATUS_FIRMWARE_DATA_NOT_FOUND:
                            errorMessage = new StringBuilder().append(fragment.getString(R.string.gl_nordatra_additional_16)).append('\n').append(fragment.getString(R.string.gl_nordatra_additional_17)).toString();
                            break;
                        case STATUS_INVALID_FIRMWARE_DATA:
                            errorMessage = new StringBuilder().append(fragment.getString(R.string.gl_nordatra_additional_18)).append('\n').append(fragment.getString(R.string.gl_nordatra_additional_19)).toString();
                            break;
                        case 4:
                            errorMessage = new StringBuilder().append(fragment.getString(R.string.gl_nordatra_additional_20)).append('\n').append(fragment.getString(R.string.gl_nordatra_additional_21)).toString();
                            break;
                        case 5:
                            errorMessage = fragment.getString(R.string.gl_nordatra_additional_23);
                            break;
                        case STATUS_ERROR_ETC:
                            errorMessage = new StringBuilder().append(fragment.getString(R.string.gl_nordatra_additional_26)).append('\n').append(fragment.getString(R.string.gl_nordatra_additional_27)).toString();
                            break;
                        case STATUS_CHECK_NG:
                            errorMessage = fragment.getString(R.string.gl_nordatra_additional_23);
                            break;
                        default:
                            errorMessage = "";
                            break;
                    }
                    errorText.setText(errorMessage);
                }

                View okButton = (TextView) dialog.findViewById(R.id.dialog_nordatra_error_txt_ok_btn);
                if (okButton != null) {
                    okButton.setOnClickListener(new ActionClickListener(dialog, NordatraController.this, 2));
                }
            }
        }
    }

    @Override
    public final void onEvent(RepositoryData data) {
        // Only a SET_FIRMWARE_DATA answer can change status here; any other command goes straight
        // to the dispatch below with whatever status is already stored.
        if (data.command == CommandType.SET_FIRMWARE_DATA) {
            Integer statusCode = data.statusCode;
            // A missing status code counts as a failure, just like any code other than 200.
            if (statusCode == null || statusCode.intValue() != 200) {
                int code;
                // Only a 503 is refined by the camera's message. A 503 with "Invalid firmware
                // data" stores 3, while a 500, or a 503 with any other message, stores
                // STATUS_ERROR_ETC.
                if (statusCode != null && statusCode.intValue() == 503) {
                    String lastError = CameraState.nordatraMessage;
                    if ("Invalid firmware data".equals(lastError)) {
                        code = STATUS_INVALID_FIRMWARE_DATA;
                    } else if ("Firmware data not found".equals(lastError)) {
                        code = STATUS_FIRMWARE_DATA_NOT_FOUND;
                    } else {
                        code = STATUS_ERROR_ETC;
                    }
                } else {
                    code = STATUS_ERROR_ETC;
                }
                status = code;
            }
        }
        // On success this posts the step dialog task with index 0; on failure it posts the error
        // task with index 0 instead.
        if (status == STATUS_SUCCESS) {
            handler.post(new NordatraStepDialogTask(this, 0));
        } else {
            handler.post(new NordatraErrorStepTask(this, 0));
            // Automatic shooting is paused only for data errors such as 2 or 3; STATUS_ERROR_ETC
            // and STATUS_CHECK_NG leave it unchanged.
            if (status != STATUS_ERROR_ETC && status != STATUS_CHECK_NG) {
                CameraSettingsViewModel.setAutomaticShootingPauseWithDefaults(cameraController, true, null, 2, null);
                cameraController.setAutomaticShootingPause(true, true);
            }
        }
    }

    @Override
    public final void onData(RepositoryData data) {
        // Each Thread.sleep below blocks the thread that delivers this callback for 500 ms per
        // poll; its InterruptedException is rethrown unchecked at the end.
        try {
            if (data.command == CommandType.GET_FIRMWAREUPDATE_STATE) {
                Integer statusCode = data.statusCode;
                // A missing or non-200 code ends polling with STATUS_ERROR_ETC.
                if (statusCode != null && 200 == statusCode.intValue()) {
                    String state = CameraState.nordatraState;
                    if (!"idle".equals(state)) {
                        // While the camera reports preparation, this waits 500 ms and asks again.
                        // Each answer re-enters this branch, so polling goes on until the state
                        // changes or the request fails.
                        if ("preparation".equals(state)) {
                            Logger.analytics.logEvent(this, "NordatraCameraState.PREPARATION", "tag = " + fragment + ".tag");
                            Thread.sleep(500L);
                            cameraController.getNordatraState(this);
                        } else if ("ready".equals(state)) {
                            Logger.analytics.logEvent(this, "NordatraCameraState.READY", "tag = " + fragment + ".tag");
                            // Ready posts the error-step task with index 2. Updating and loading
                            // are only logged, and any state not listed here does nothing.
                            handler.post(new NordatraErrorStepTask(this, 2));
                        } else if ("updating".equals(state)) {
                            Logger.analytics.logEvent(this, "NordatraCameraState.UPDATING", "tag = " + fragment + ".tag");
                        } else if ("loading".equals(state)) {
                            Logger.analytics.logEvent(this, "NordatraCameraState.LOADING", "tag = " + fragment + ".tag");
                        }
                    } else {
                        Logger.analytics.logEvent(this, "NordatraCameraState.IDLE", "tag = " + fragment + ".tag");
                        // An idle camera at this point means the nordatra did not start, so it is
                        // treated as the generic error.
                        status = STATUS_ERROR_ETC;
                    }
                } else {
                    status = STATUS_ERROR_ETC;
                }
            } else if (data.command == CommandType.SET_FIRMWAREUPDATE_STATE) {
                Integer statusCode = data.statusCode;
                // A 200 starts state polling through getNordatraState. A 202 is accepted only
                // while the state is "updating", as set at step 3; any other code or state stores
                // STATUS_ERROR_ETC.
                if (statusCode == null || statusCode.intValue() != 200) {
                    if (statusCode != null && statusCode.intValue() == 202) {
                        if ("updating".equals(CameraState.nordatraState)) {
                            // Once the update is accepted, this drops the Wi-Fi link and stores
                            // the SSID from preferenceState under the "FirmwareVersion" key. It
                            // then posts the step dialog task with index 2.
                            cameraController.disconnectWifi();
                            PrefsHolder prefs = PrefsHolder.instance;
                            prefs.putString("FirmwareVersion", AIApplication.preferenceState.ssid);
                            handler.post(new NordatraStepDialogTask(this, 2));
                        } else {
                            status = STATUS_ERROR_ETC;
                        }
                    } else {
                        status = STATUS_ERROR_ETC;
                    }
                } else {
                    cameraController.getNordatraState(this);
                }
            } else if (data.command == CommandType.GET_FIRMWAREUPDATE_BATTERYCHECK) {
                // The step decides how a GET_NORDATRA answer is read. At step 2 an "ok" repeats the
                // battery check after 500 ms. At step 3 an "ok" starts the update.
                if (step == 2) {
                    Integer statusCode = data.statusCode;
                    if (statusCode != null && 200 == statusCode.intValue()) {
                        // A missing result or a missing or non-200 code stores STATUS_ERROR_ETC,
                        // and any result other than "ok" stores STATUS_CHECK_NG.
                        String result = CameraState.nordatraResult;
                        if (result != null) {
                            if (!"ok".equals(result)) {
                                status = STATUS_CHECK_NG;
                            } else {
                                Thread.sleep(500L);
                                cameraController.getNordatraBatteryCheck(this);
                            }
                        } else {
                            status = STATUS_ERROR_ETC;
                        }
                    } else {
                        status = STATUS_ERROR_ETC;
                    }
                } else if (step == 3) {
                    Integer statusCode = data.statusCode;
                    if (statusCode != null && 200 == statusCode.intValue()) {
                        // Failure handling matches the step-2 branch: a missing result or a
                        // non-200 answer stores STATUS_ERROR_ETC, and a result other than "ok"
                        // stores STATUS_CHECK_NG.
                        String result = CameraState.nordatraResult;
                        if (result != null) {
                            if (!"ok".equals(result)) {
                                status = STATUS_CHECK_NG;
                            } else {
                                // The state is set before setNordatraState so the request carries
                                // "updating". The later 202 handling also depends on this state.
                                CameraState.nordatraState = "updating";
                                cameraController.setNordatraState(this);
                            }
                        } else {
                            status = STATUS_ERROR_ETC;
                        }
                    } else {
                        status = STATUS_ERROR_ETC;
                    }
                }
            }
            // This runs after every command, handled or not, so while status holds an error each
            // onData call posts another error task with index 1. Automatic shooting is paused
            // under the same rule as in onEvent.
            if (status != STATUS_SUCCESS) {
                handler.post(new NordatraErrorStepTask(this, 1));
                if (status != STATUS_ERROR_ETC && status != STATUS_CHECK_NG) {
                    CameraSettingsViewModel.setAutomaticShootingPauseWithDefaults(cameraController, true, null, 2, null);
                    cameraController.setAutomaticShootingPause(true, true);
                }
            }
        } catch (InterruptedException e) {
            // sneakyThrow rethrows the same InterruptedException without wrapping it; the throw
            // keyword here only tells the compiler that the method ends.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original throwable
        // propagates unchanged; the method never actually returns a RuntimeException.
        throw (T) thrown;
    }
}
