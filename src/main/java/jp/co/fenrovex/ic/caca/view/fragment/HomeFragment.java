package jp.co.fenrovex.ic.caca.view.fragment;

import app.callback.ViewHelper;

import util.Logger;
import util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import e4.AppSessionManager;

import app.settings.PrefsHolder;

import app.cache.DiskCache;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import camera.CameraState;
import camera.FaceInfo;

import app.collection.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;

import text.Strings;

import app.binding.ProgressImageBinding;
import app.binding.UserImageLayoutBinding;
import app.binding.HomeBaseBinding;

import contents.ContentsItem;
import contents.ContentsCache;

import character.CharacterState;

import nordatra.CommonUtil;
import nordatra.NordatraStepDialogTask;
import nordatra.NordatraController;

import app.camera.event.CameraEventListener;

import app.ui.callback.HomeFragmentRunnable2;
import app.ui.callback.SettingsSwitchListener;
import app.ui.callback.NordatraCheckCallback;

import drawable.AnimatedCharacterDrawable;

public final class HomeFragment extends camerafragment.BaseFragment implements CameraEventListener, Runnable {
    /**
     * Within this class it is only copied into a local inside the internet-setup callback of
     * startNordatraSequence; nothing here branches on its value.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Delay in milliseconds (30 s) that run() waits before its next tick after showing anything
     * other than a message whose variant is 2, 3 or 4, and after showing nothing at all.
     */
    public final long messageIntervalMs = 30000;
    /**
     * Shorter 3 s delay that run() uses right after a message with variant 2, 3 or 4 was shown, so
     * the following pick comes ten times sooner than with messageIntervalMs.
     */
    public final long shortIntervalMs = 3000;
    /**
     * Dismissed by the internet-setup callback when UsbProductId or FirmwareVersion is missing
     * from preferences; the null check there lets it be absent.
     */
    public app.dialog.ConfirmDialogFragment confirmDialog;
    /**
     * Bytes stored by the download completion handler, but only while preferenceState.version is
     * 3; nordatraIfNeeded passes them to the controller once version is 4, and stays idle while
     * this is null.
     */
    public byte[] nordatraData;
    /**
     * Holds the resolver created for the most recent version check in the internet-setup callback;
     * a new check replaces it.
     */
    public nordatra.NordatraUrlResolver nordatraRequest;
    /**
     * Set in onAttach only when the host context implements DimensionListener, otherwise null;
     * onStart sends it (0, 0) when present.
     */
    public app.camera.event.DimensionListener activityListener;
    /**
     * Bound to the main looper, so every run() tick and every runnable this fragment posts
     * executes on the UI thread; removeCallbacks(this) on it cancels a queued run() tick.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in onCreateView. Every read goes through a null check that throws
     * UninitializedPropertyAccessException, so any method that touches views fails if called
     * before onCreateView.
     */
    public HomeBaseBinding binding;
    /**
     * Fragment-scoped view model assigned in onCreateView; guarded the same way as binding, so
     * event callbacks arriving before onCreateView throw instead of silently doing nothing.
     */
    public app.viewmodel.HomeViewModel viewModel;
    /**
     * Created in onViewCreated. onWifiStatusChanged and onBleStatusChanged call
     * notifyDataSetChanged on it in their completion case, which throws if the view has not been
     * set up yet.
     */
    public UserListAdapter userListAdapter;
    /**
     * Created in onViewCreated with the RECOMMENDED list type; refreshed by the completion case of
     * both connection callbacks and guarded like userListAdapter.
     */
    public RecommendedAdapter recommendedAdapter;
    /**
     * State passed to the last showCharacterAnimation call that found an AnimationDrawable.
     * onCameraEvent reads its type and does not trigger an immediate run() while it is 16 or 29.
     */
    public CharacterState currentCharacterState;
    /**
     * Message currently on screen, or null. Cleared by the WAITING states and by a run() that
     * finds nothing. onCameraEvent compares its subtype and mode with new queue entries to decide
     * whether to run early.
     */
    public app.queue.SyncRequest currentMessage;
    /**
     * Camera message taken from the main queue and held for the next run(). run() shows it only
     * when the side queue is empty, and clears it as it shows it.
     */
    public app.queue.SyncRequest pendingMessage;
    /**
     * Created in onCreateView from this fragment and its view model; nordatraIfNeeded hands it
     * downloaded data, and onDestroyView dismisses and nulls its four dialogs.
     */
    public NordatraController nordatraController;
    /**
     * Passed as the timeout argument to NordatraUrlResolver.startRequest when the internet-setup
     * callback starts a version check.
     */
    public final int timeoutMs = 30000;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death or a configuration change.
     */
    public HomeFragment() {
    }

    /**
     * Handles a batch of camera event names after the base class has seen them. Battery, contents
     * and face events refresh their data. Camera and error message events decide whether run()
     * must fire at once, by cancelling the queued tick and posting a new one, or whether the
     * message can wait for the next regular tick. While connected, it posts the camera nickname
     * once per event name. After the loop, an error still on screen after the side queue has
     * emptied forces a rerun.
     */
    @Override
    public final void onCameraEvent(repository.RepositoryData data, List<String> eventNames, Map<String, ? extends Object> extraData) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.onCameraEvent(data, eventNames, extraData);
        // Limits the recommended-list reload to one per call, whatever the number of add, delete
        // or update events; e.g. the names [addedcontents, deletedcontents, updatedcontents]
        // produce a single getImageList request.
        boolean contentsUpdated = false;

        for (String eventName : eventNames) {
            Logger logger = Logger.AnalyticsLogger;
            logger.log(this, "onCameraEvent", "event : " + eventName);

            if (Intrinsics.areEqual(eventName, "battery")) {
                // Battery handling is deferred to HomeFragmentRunnable2 variant 3 on the main
                // handler rather than done inline.
                handler.post(new HomeFragmentRunnable2(this, 3));
            } else if (Intrinsics.areEqual(eventName, "addedcontents") || Intrinsics.areEqual(eventName, "deletedcontents")
                    || Intrinsics.areEqual(eventName, "updatedcontents")) {
                if (!contentsUpdated) {
                    app.viewmodel.HomeViewModel viewModel = this.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    // The result is delivered into viewModel.recommendedContents, the LiveData
                    // that onViewCreated subscribes an observer to; setting the flag after the
                    // call keeps later content events in this batch from repeating it.
                    viewModel.imageRepository.getImageList(ContentsListType.RECOMMENDED, null, viewModel.recommendedContents, false, true, 100);
                    contentsUpdated = true;
                }
            } else if (Intrinsics.areEqual(eventName, "faceinformation")) {
                app.viewmodel.HomeViewModel viewModel = this.viewModel;
                if (null == viewModel) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }

                // Reloads the user list through the view model's user list manager, with this view
                // model passed as its target.
                viewModel.userListManager.getUserList(viewModel);
            } else if (Intrinsics.areEqual(eventName, "cameramessage")) {
                app.queue.RequestRegistry requestRegistry = app.queue.RequestRegistry.INSTANCE;
                app.queue.SyncRequest request;
                // mainQueue is static state shared through RequestRegistry. Only the entry at the
                // index Logger.lastIndex returns is considered, and a null or empty queue means no
                // camera message is handled.
                ArrayList<app.queue.SyncRequest> requests = app.queue.RequestRegistry.mainQueue;
                if (requests != null && !requests.isEmpty()) {
                    request = requests.get(Logger.lastIndex(requests));
                } else {
                    request = null;
                }

                // With a message already on screen, a new camera message is only parked in
                // pendingMessage when its subtype differs from the shown one; an equal subtype is
                // not stored. The next regular tick shows the parked message.
                if (request != null) {
                    app.queue.SyncRequest msg = this.currentMessage;
                    if (msg != null) {
                        if (request.subtype != msg.subtype) {
                            pendingMessage = request;
                        }
                    } else {
                        // Nothing on screen: the message is parked and run() is triggered now. The
                        // exception is a character animation of type 16 or 29, which leaves the
                        // message for a later tick.
                        pendingMessage = request;
                        CharacterState charaState = currentCharacterState;
                        if (16 != (charaState != null ? charaState.type : 0) && 29 != (charaState != null ? charaState.type : 0)) {
                            // Cancelling before posting leaves exactly one queued tick: the
                            // delayed repost from the last run() is dropped and run() executes on
                            // the next turn of the main loop.
                            handler.removeCallbacks(this);
                            logger.log(this, "messageRequest", "\u30e1\u30c3\u30bb\u30fc\u30b8\u4f9d\u983c:2");
                            handler.post(this);
                        }
                    }
                }
            } else if (Intrinsics.areEqual(eventName, "errormessage")) {
                app.queue.RequestRegistry requestRegistry1 = app.queue.RequestRegistry.INSTANCE;
                // Error messages live in the separate side queue, which run() reads before
                // anything else.
                ArrayList<app.queue.SyncRequest> errorMessages = app.queue.RequestRegistry.sideQueue;
                if (errorMessages != null && !errorMessages.isEmpty()) {
                    // Picks the side-queue entry with the greatest channel. The first entry is
                    // always taken, and a later one replaces it only when both channels are
                    // non-null and the new one is strictly larger. E.g. channels [2, 5, null, 5]
                    // select the entry at index 1.
                    app.queue.SyncRequest earliestRequest = null;
                    for (app.queue.SyncRequest msg : errorMessages) {
                        if (earliestRequest != null) {
                            Integer priority = msg.channel;
                            Integer currentPriority = earliestRequest.channel;
                            if (priority == null || currentPriority == null || priority.intValue() <= currentPriority.intValue()) {
                                continue;
                            }
                        }

                        earliestRequest = msg;
                    }

                    // An error already showing (mode != 0) is replaced early only when the chosen
                    // entry has a different mode; a same-mode error stays until the regular tick.
                    app.queue.SyncRequest message = this.currentMessage;
                    if ((message != null ? message.mode : 0) != 0) {
                        if (message.mode != (earliestRequest != null ? earliestRequest.mode : 0)) {
                            handler.removeCallbacks(this);
                            Logger.AnalyticsLogger.log(this, "messageRequest", "\u30e1\u30c3\u30bb\u30fc\u30b8\u4f9d\u983c:3");
                            handler.post(this);
                        }
                    } else {
                        // No error showing: run at once unless the character type is 16 or 29, the
                        // same rule the camera-message branch uses.
                        CharacterState charaState = currentCharacterState;
                        if (16 != (charaState != null ? charaState.type : 0) && 29 != (charaState != null ? charaState.type : 0)) {
                            handler.removeCallbacks(this);
                            Logger.AnalyticsLogger.log(this, "messageRequest", "\u30e1\u30c3\u30bb\u30fc\u30b8\u4f9d\u983c:4");
                            handler.post(this);
                        }
                    }
                }
            }

            // For every event name while connected, a fresh ContentsItem is posted to cameraInfo.
            // It carries CameraState.nickname under the key nickname, or no entry when the
            // nickname is null. postValue lets this run from any thread.
            AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
            if (AIApplication.wifiReceiverRegistered) {
                app.viewmodel.HomeViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }

                ContentsItem value = new ContentsItem();
                CameraState cameraManager = CameraState.INSTANCE;
                String modelName = CameraState.nickname;
                if (modelName != null) {
                    value.values.put("nickname", modelName);
                }

                viewModel.cameraInfo.postValue(value);
            }
        }

        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        // After all events: once the side queue is empty but an error (mode != 0) is still on
        // screen, run() fires now so the stale error is replaced instead of staying up to 30 s.
        if (AIApplication.wifiReceiverRegistered) {
            app.queue.RequestRegistry requestRegistry = app.queue.RequestRegistry.INSTANCE;
            ArrayList<app.queue.SyncRequest> errorMessages = app.queue.RequestRegistry.sideQueue;
            if (errorMessages == null || errorMessages.isEmpty()) {
                app.queue.SyncRequest message = this.currentMessage;
                if ((message != null ? message.mode : 0) != 0) {
                    handler.removeCallbacks(this);
                    Logger.AnalyticsLogger.log(this, "messageRequest", "\u30e1\u30c3\u30bb\u30fc\u30b8\u4f9d\u983c:5");
                    handler.post(this);
                }
            }
        }
    }

    /**
     * Shows the Wi-Fi connection state in the bubble and on the character. It first resets the
     * bubble to its plain look: thumbnails gone, 292 dp max width, normal background and standard
     * text colour. It then switches on the state's ordinal, and each case logs the state name it
     * handles. Cases ending in break play a type 16 character state. BUTTON_PUSH_WAITING,
     * CONNECTED and COMPLETE_INITIAL return early, COMPLETE_INITIAL after starting type 29 itself,
     * and an unknown ordinal returns after the reset alone.
     */
    @Override
    public final void onWifiStatusChanged(camera.ble.WaitingStatus state) {
        Intrinsics.checkNotNullParameter(state, "state");
        HomeBaseBinding binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeImgContentsThumb.setVisibility(8);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeImgUserThumb.setVisibility(8);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // 292 dp converted to pixels with the display density and truncated; e.g. density 2.0
        // gives 584 px. showSpeechBubble narrows this to 244 or 242 dp when a thumbnail sits
        // beside the text.
        binding.homeTxtSpeechBubble.setMaxWidth((int) (this.getResources().getDisplayMetrics().density * 292.0F));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Returns the bubble to the normal nine-slice background, undoing any warning or selector
        // background that an earlier showSpeechBubble call applied.
        this.clearDrawable(binding.homeLayoutSpeechBubble);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_normal));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        TextView speechBubble = binding.homeTxtSpeechBubble;
        Context context = AIApplication.contextHolder.getContext();
        Object lock = compat.ResourceHelper.lock;
        // The text colour is reset too, because warning messages switch it to txt_font_warning and
        // nothing else switches it back.
        speechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(context, R.color.txt_font_a));
        CharacterState stateObj;
        // Dispatches on the ordinal directly, so the case numbers follow the declaration order of
        // WaitingStatus; reordering its constants changes which branch runs.
        switch (state.ordinal()) {
            case 0:
                Logger.AnalyticsLogger.log(this, "onWifiConnectStateChanged", "state:WAITING");
                // WAITING discards the message on screen, every queued request and the queued
                // run() tick, so nothing from the previous connection appears once the link
                // returns.
                this.currentMessage = null;
                app.queue.RequestRegistry.INSTANCE.clearAll();
                this.handler.removeCallbacks(this);
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_home_searching));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                // Like CONNECTING and UNCONNECTED, this ends in a type 16 state; onCameraEvent
                // holds back immediate message runs while that type is current.
                stateObj = new CharacterState(16);
                break;
            case 1:
                Logger.AnalyticsLogger.log(this, "onWifiConnectStateChanged", "state:BUTTON_PUSH_WAITING");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                TextView homeTxtSpeechBubble = binding.homeTxtSpeechBubble;
                Intrinsics.checkNotNullExpressionValue(homeTxtSpeechBubble, "binding.homeTxtSpeechBubble");
                String pushText = this.getString(R.string.gl_message_wifi_request_push);
                Intrinsics.checkNotNullExpressionValue(pushText, "getString(R.string.gl_message_wifi_request_push)");
                // setTextWithIcons is used instead of setText, the same way showSpeechBubble
                // renders message text.
                CommonUtil.setTextWithIcons(homeTxtSpeechBubble, pushText);
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                return;
            case 2:
                Logger.AnalyticsLogger.log(this, "onWifiConnectStateChanged", "state:CONNECTING");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_home_connecting));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                stateObj = new CharacterState(16);
                break;
            case 3:
                Logger.AnalyticsLogger.log(this, "onWifiConnectStateChanged", "state:CONNECTED");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                // CONNECTED only shows the preparing text; the full refresh waits for
                // COMPLETE_INITIAL.
                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_home_preparing));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                return;
            case 4:
                Logger.AnalyticsLogger.log(this, "onWifiConnectStateChanged", "state:COMPLETE_INITIAL");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_message_connect_completed));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                // COMPLETE_INITIAL does a full refresh: reload the view model, redraw both lists,
                // update the battery icon, then play type 29. The type 29 animation-end listener
                // in setCharacterState starts the run() loop, so messages begin after that
                // animation and not here.
                app.viewmodel.HomeViewModel viewModel = this.viewModel;
                if (null == viewModel) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }

                viewModel.refresh();
                RecyclerView.Adapter adapter = this.userListAdapter;
                if (null == adapter) {
                    Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                }

                adapter.notifyDataSetChanged();
                adapter = this.recommendedAdapter;
                if (null == adapter) {
                    Intrinsics.throwUninitializedPropertyAccessException("recommendedAdapter");
                }

                adapter.notifyDataSetChanged();
                this.updateBatteryIcon();
                this.setCharacterState(new CharacterState(29));
                // Last step: resumes an update whose data was already downloaded, if version is 4.
                this.nordatraIfNeeded();
                return;
            case 5:
                Logger.AnalyticsLogger.log(this, "onWifiConnectStateChanged", "state:UNCONNECTED");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                // UNCONNECTED hides the bubble entirely rather than showing a text.
                binding.homeLayoutSpeechBubble.setVisibility(8);
                stateObj = new CharacterState(16);
                break;
            default:
                return;
        }

        this.setCharacterState(stateObj);
    }

    /**
     * Shows the BLE connection state with the same plain-bubble reset as onWifiStatusChanged,
     * switching on the ordinal of CameraConnectionState with nine handled values. WAITING,
     * RECONNECTING and UNCONNECTED end in a type 16 state. WARNING, CONNECTING and CONNECTED only
     * change the text. BUTTON_PUSH_WAITING and BUTTON_PUSHED only log. COMPLETE_INITIAL runs the
     * same refresh, type 29 start and nordatraIfNeeded call as the Wi-Fi version.
     */
    @Override
    public final void onBleStatusChanged(camera.ble.CameraConnectionState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        HomeBaseBinding binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeImgContentsThumb.setVisibility(8);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeImgUserThumb.setVisibility(8);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Same 292 dp default width as the Wi-Fi handler, e.g. 876 px at density 3.0.
        binding.homeTxtSpeechBubble.setMaxWidth((int) (this.getResources().getDisplayMetrics().density * 292.0F));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.clearDrawable(binding.homeLayoutSpeechBubble);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_normal));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        TextView speechBubble = binding.homeTxtSpeechBubble;
        Context context = AIApplication.contextHolder.getContext();
        Object lock = compat.ResourceHelper.lock;
        speechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(context, R.color.txt_font_a));
        CharacterState stateObj;
        String messageText;
        // Ordinal-based like the Wi-Fi handler, so the cases depend on the declaration order of
        // CameraConnectionState.
        switch (state.ordinal()) {
            case 0:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:WAITING");
                // Identical reset to the Wi-Fi WAITING case: current message, all queues and the
                // pending tick are dropped.
                this.currentMessage = null;
                app.queue.RequestRegistry.INSTANCE.clearAll();
                this.handler.removeCallbacks(this);
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_home_searching));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                stateObj = new CharacterState(16);
                break;
            case 1:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:WARNING");
                // Both variants start with the same connect_error_1 sentence followed by a single
                // space; only the second sentence depends on isInfrastructureConnected.
                if (PrefsHolder.INSTANCE.isInfrastructureConnected()) {
                    messageText = this.getString(R.string.gl_home_connect_error_1) + " " + this.getString(R.string.gl_message_request_show_web_camera_mode);
                    binding = this.binding;
                    if (null == binding) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    binding.homeTxtSpeechBubble.setText(messageText);
                } else {
                    messageText = this.getString(R.string.gl_home_connect_error_1) + " " + this.getString(R.string.gl_nordatra_additional_27);
                    binding = this.binding;
                    if (null == binding) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    binding.homeTxtSpeechBubble.setText(messageText);
                }

                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                return;
            case 2:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:CONNECTING");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_home_connecting));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                return;
            // These two states change nothing on screen; the bubble keeps the plain style applied
            // above.
            case 3:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:BUTTON_PUSH_WAITING");
                return;
            case 4:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:BUTTON_PUSHED");
                return;
            case 5:
                // RECONNECTING reuses the searching text and the type 16 state of WAITING, but
                // keeps the message queues.
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:RECONNECTING");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_home_searching));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                stateObj = new CharacterState(16);
                break;
            case 6:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:CONNECTED");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_home_preparing));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                return;
            case 7:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:COMPLETE_INITIAL");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeTxtSpeechBubble.setText(this.getString(R.string.gl_message_connect_completed));
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(0);
                app.viewmodel.HomeViewModel viewModel = this.viewModel;
                if (null == viewModel) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }

                // Same refresh sequence as the Wi-Fi completion case; the adapters must already
                // exist, or the null checks throw.
                viewModel.refresh();
                RecyclerView.Adapter adapter = this.userListAdapter;
                if (null == adapter) {
                    Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                }

                adapter.notifyDataSetChanged();
                adapter = this.recommendedAdapter;
                if (null == adapter) {
                    Intrinsics.throwUninitializedPropertyAccessException("recommendedAdapter");
                }

                adapter.notifyDataSetChanged();
                this.updateBatteryIcon();
                this.setCharacterState(new CharacterState(29));
                this.nordatraIfNeeded();
                return;
            case 8:
                Logger.AnalyticsLogger.log(this, "onBleConnectStateChanged", "state:UNCONNECTED");
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                binding.homeLayoutSpeechBubble.setVisibility(8);
                stateObj = new CharacterState(16);
                break;
            default:
                return;
        }

        this.setCharacterState(stateObj);
    }

    /**
     * Applies a downloaded package only when preferenceState.version is 4 and nordatraData is set.
     * version is moved to 1 before the controller is used, so a second call does nothing even if
     * the controller was null. The controller receives the bytes, automatic shooting pause is
     * called with (false, false), and step 1 of NordatraStepDialogTask is posted on the
     * controller's own handler.
     */
    public final void nordatraIfNeeded() {
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        if (AIApplication.preferenceState.version == 4 && nordatraData != null) {
            Logger.AnalyticsLogger.log(this, "nordatraIfNeeded", "\u30d5\u30a1\u30fc\u30e0\u30a2\u30c3\u30d7\u958b\u59cb");
            AIApplication.ContextHolder.PreferenceState pref = AIApplication.preferenceState;
            Objects.requireNonNull(pref);
            pref.version = 1;
            NordatraController controller = nordatraController;
            if (controller != null) {
                controller.firmwareData = nordatraData;
                controller.cameraController.setAutomaticShootingPause(false, false);
                controller.handler.post(new NordatraStepDialogTask(controller, 1));
            }
        }
    }

    /**
     * Advances the update flow one step from the index Strings.categoryIndex gives for
     * preferenceState.version. Index 0 requests an internet connection and, on success, starts a
     * version check against the camera's stored product id and version. Index 1 compares the
     * stored version with the target and posts the matching dialog or finishing runnable. Index 2
     * posts HomeFragmentRunnable2 variant 2. Any other index does nothing. Each UI step is posted
     * to the main handler, not run inline.
     */
    public final void startNordatraSequence() {
        Logger logger = Logger.AnalyticsLogger;
        StringBuilder builder = StringUtils.builder("nordatraCheckState: ");
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        logger.log(this, "startNordatraSequence", builder.append(StringUtils.nordatraStateName(AIApplication.preferenceState.version)).toString());
        // version is a shared state field also written by nordatraIfNeeded, the download handlers
        // and the setup callback below, so its value at call time decides the branch.
        int idx = Strings.categoryIndex(AIApplication.preferenceState.version);
        ConnectivityManager manager = null;
        boolean result = true;
        if (idx != 0) {
            if (idx != 1) {
                if (idx == 2) {
                    this.handler.post(new HomeFragmentRunnable2(this, 2));
                }
            } else {
                PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                // The stored version comes from SharedPreferences and the target from
                // preferenceState.ssid; either one null means no update is needed.
                String myVersionType0 = PrefsHolder.prefs.getString("FirmwareVersion", null);
                String targetVersion = AIApplication.preferenceState.ssid;
                int needsUpdate;
                // Compares the versions segment by segment, split on dots and parsed as ints.
                // needsUpdate becomes 1 only when a stored segment is smaller before any stored
                // segment is larger. E.g. 1.2.9 against 1.3.0: 1 = 1, then 2 < 3, so 1; 1.4.0
                // against 1.3.9: 4 > 3 ends the loop, so 0. Equal versions or differing segment
                // counts give 0, and a non-numeric segment throws NumberFormatException.
                compare: {
                    if (myVersionType0 != null && targetVersion != null) {
                        List myVersionString = kotlin.text.StringsKt.split(myVersionType0, new String[]{"."}, false, 0);
                        List targetVersionString = kotlin.text.StringsKt.split(targetVersion, new String[]{"."}, false, 0);
                        if (myVersionString.size() == targetVersionString.size()) {
                            int size = myVersionString.size();
                            for (int i = 0; i < size; i++) {
                                int mine = Integer.parseInt((String) myVersionString.get(i));
                                int target = Integer.parseInt((String) targetVersionString.get(i));
                                if (mine > target) {
                                    break;
                                }

                                if (mine < target) {
                                    needsUpdate = 1;
                                    break compare;
                                }
                            }
                        }
                    }

                    needsUpdate = 0;
                }

                Handler nextHandler;
                Runnable nextRunnable;
                // An older stored version posts HomeFragmentRunnable variant 0.
                if (needsUpdate != 0) {
                    nextHandler = this.handler;
                    nextRunnable = new app.ui.callback.HomeFragmentRunnable(this, 0);
                } else {
                    // Up to date: with autoConnect set, which the startup path in onStart sets,
                    // the flow ends here: the session is released, useSecureMode cleared and
                    // version reset to 1 before HomeFragmentRunnable2 variant 1. Without it,
                    // HomeFragmentRunnable variant 1 is posted and the state is left as is.
                    AIApplication.ContextHolder holder = AIApplication.contextHolder;
                    if (AIApplication.preferenceState.autoConnect) {
                        Logger.AnalyticsLogger.log(this, "startNordatraSequence",
                                "FIRM_DETECTED \u30d5\u30a1\u30fc\u30e0\u304c\u6700\u65b0\u3000\u30d5\u30a1\u30fc\u30e0\u30a2\u30c3\u30d7\u30b7\u30fc\u30b1\u30f3\u30b9\u7d42\u4e86");
                        AppSessionManager.INSTANCE.release();
                        AIApplication.ContextHolder.PreferenceState pre = AIApplication.preferenceState;
                        pre.useSecureMode = false;
                        pre.version = 1;
                        nextHandler = this.handler;
                        nextRunnable = new HomeFragmentRunnable2(this, 1);
                    } else {
                        Logger.AnalyticsLogger.log(this, "startNordatraSequence",
                                "FIRM_DETECTED \u30d5\u30a1\u30fc\u30e0\u304c\u6700\u65b0\u3000\u30c0\u30a4\u30a2\u30ed\u30b0\u8868\u793a");
                        nextHandler = this.handler;
                        nextRunnable = new app.ui.callback.HomeFragmentRunnable(this, 1);
                    }
                }

                nextHandler.post(nextRunnable);
            }
        } else {
            // Index 0 posts HomeFragmentRunnable2 variant 0 and clears autoConnect, so a later
            // up-to-date result takes the non-automatic branch and the notification dialog labels
            // its cancel button gl_cancel.
            this.handler.post(new HomeFragmentRunnable2(this, 0));
            AIApplication.preferenceState.autoConnect = false;
            // On API 29 and above, the network callback kept in ClosedWifiAccessor is unregistered
            // before internet is requested. unregisterNetworkCallback throws
            // IllegalArgumentException for a callback that is not registered; that case, a missing
            // manager and a missing callback are all logged as ret=false instead of failing.
            if (Build.VERSION.SDK_INT >= 29) {
                Object systemService = contextHolder.getContext().getSystemService("connectivity");
                if (systemService instanceof ConnectivityManager) {
                    manager = (ConnectivityManager) systemService;
                }

                app.wifi.ClosedWifiCallback networkCallback;
                if (manager != null && (networkCallback = app.wifi.ClosedWifiAccessor.networkCallback) != null) {
                    try {
                        manager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException e) {
                        result = false;
                    }
                } else {
                    result = false;
                }

                logger.logStatic("ClosedWifiAccessor", "disableWifiNetwork", "ret=" + result);
            }

            // The callback may run after the request finishes. It uses HomeFragment.this and
            // getActivity(), which is null if the fragment is detached by then.
            AppSessionManager.INSTANCE.requestConnectInternet(new app.wifi.SetupCallback() {
                @Override
                public final void onSetupResult(app.wifi.SetupResult setupResult) {
                    // A SUCCESSFUL setup runs the version check inline. Both UsbProductId and
                    // FirmwareVersion must be stored; the resolver is then kept in nordatraRequest
                    // and started with timeoutMs and a NordatraCheckCallback bound to this
                    // fragment.
                    if (setupResult == app.wifi.SetupResult.SUCCESSFUL) {
                        Logger logger = Logger.AnalyticsLogger;
                        logger.log(this, "startNordatraSequence-InternetAccessor.requestConnectInternet-onNetworkSetupFinished",
                                "BEFORESTART\u3000result: SUCCESSFUL");
                        HomeFragment fragment = HomeFragment.this;
                        int defaultState = HomeFragment.DEFAULT_STATE;
                        logger.log(fragment, "checkNordatra", null);
                        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                        SharedPreferences prefs = PrefsHolder.prefs;
                        String usbPid = prefs.getString("UsbProductId", null);
                        String myNordatraVersion = prefs.getString("FirmwareVersion", null);
                        if (usbPid != null && myNordatraVersion != null) {
                            (fragment.nordatraRequest = new nordatra.NordatraUrlResolver(usbPid, myNordatraVersion)).startRequest(fragment.timeoutMs, new NordatraCheckCallback(fragment));
                        } else {
                            logger.log(fragment, "checkNordatra",
                                    "\u30ab\u30e1\u30e9\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u306a\u3044\u305f\u3081\u30d5\u30a1\u30fc\u30e0\u30a2\u30c3\u30d7\u30b7\u30fc\u30b1\u30f3\u30b9\u7d42\u4e86 usbProductId:"
                                    + usbPid + " currentVersion:" + myNordatraVersion);
                            // Missing camera data ends the sequence: confirmDialog is dismissed,
                            // version returns to 1, useSecureMode is cleared and the session
                            // released. A host that implements ScreenController gets its shutter
                            // disabled and flash enabled; other hosts get no change.
                            DialogFragment dialog = fragment.confirmDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            AIApplication.ContextHolder holder = AIApplication.contextHolder;
                            AIApplication.ContextHolder.PreferenceState pref = AIApplication.preferenceState;
                            Objects.requireNonNull(pref);
                            pref.version = 1;
                            AIApplication.preferenceState.useSecureMode = false;
                            AppSessionManager.INSTANCE.release();
                            FragmentActivity activity = fragment.getActivity();
                            if (activity instanceof app.camera.event.ScreenController) {
                                app.camera.event.ScreenController controller = (app.camera.event.ScreenController) activity;
                                controller.setShutterEnabled(false);
                                controller.setFlashEnabled(true);
                            }
                        }
                    } else {
                        // Any result other than SUCCESSFUL posts HomeFragmentRunnable variant 5 on
                        // the main handler and starts no version check.
                        Logger.AnalyticsLogger.log(this, "startNordatraSequence-InternetAccessor.requestConnectInternet-onNetworkSetupFinished",
                                "BEFORESTART\u3000\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u30a8\u30e9\u30fc");
                        HomeFragment fragment = HomeFragment.this;
                        fragment.handler.post(new app.ui.callback.HomeFragmentRunnable(fragment, 5));
                    }
                }
            });
        }
    }

    /**
     * Moves the character to state next, respecting the animation already playing. A playing type
     * 16 is never cut off. An animation with an exitType other than 1 plays its exit animation
     * first. Types 7 and 19 are treated as one group, and a switch between them keeps the running
     * animation. Otherwise the current drawable is stopped and next starts at once with its
     * message in the bubble. Every animation started here shares one listener, which advances a
     * chain of next states and starts the message loop when a type 29 animation ends.
     */
    public final void setCharacterState(CharacterState next) {
        HomeBaseBinding binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        final ImageView characterView = binding.homeImgCharacter;
        Intrinsics.checkNotNullExpressionValue(characterView, "binding.homeImgCharacter");
        // The listener captures characterView, and when each animation in a chain ends it shows
        // that chain's next message and animation.
        AnimatedCharacterDrawable.AnimationListener listener = new AnimatedCharacterDrawable.AnimationListener() {
            @Override
            public final void onAnimationEnd(CharacterState data) {
                Intrinsics.checkNotNullParameter(data, "data");
                Logger logger = Logger.AnalyticsLogger;
                logger.log(HomeFragment.this, "onAnimationFinished",
                        StringUtils.builder("\u30a2\u30cb\u30e1\u30fc\u30b7\u30e7\u30f3\u7d42\u4e86 ").append(StringUtils.animationName(data.type)).toString());
                // A finished type 29 animation is what starts the run() loop after a connection
                // completes: any queued tick is replaced by an immediate one.
                if (data.type == 29) {
                    HomeFragment.this.handler.removeCallbacks(HomeFragment.this);
                    logger.log(HomeFragment.this, "messageRequest", "\u30e1\u30c3\u30bb\u30fc\u30b8\u4f9d\u983c:6");
                    HomeFragment.this.handler.post(HomeFragment.this);
                }

                // The chain then advances: the finished drawable is stopped, and a chained next
                // state, if there is one, shows its message and starts with this same listener, so
                // chains of any length keep going. A state without next ends the chain with the
                // last frame left in place.
                HomeFragment.this.stopCharacterAnimation(characterView);
                CharacterState nextState = data.next;
                if (null != nextState) {
                    app.queue.SyncRequest msg = nextState.message;
                    if (null != msg) {
                        HomeFragment.this.showSpeechBubble(msg);
                    }

                    HomeFragment.this.showCharacterAnimation(characterView, nextState, this);
                }
            }
        };
        Drawable drawable = characterView.getDrawable();
        if (drawable instanceof AnimatedCharacterDrawable) {
            AnimatedCharacterDrawable animatedDrawable = (AnimatedCharacterDrawable) drawable;
            CharacterState state = animatedDrawable.state;
            int currentType = state.type;
            // A playing type 16 is not interrupted. A different next is attached as its successor
            // and the drawable is made one-shot, so it finishes its current pass and the listener
            // starts next and shows its message. A next of type 16 changes nothing. The bubble is
            // not updated in this branch.
            if (currentType == 16) {
                if (16 != next.type) {
                    animatedDrawable.setOneShot(true);
                    animatedDrawable.state.next = next;
                }

                return;
            }

            // An exitType other than 1 means the current animation leaves through an exit
            // animation: a new state of type exitType is played with next chained after it, so
            // next and its message appear when the exit animation ends.
            if (state.exitType != 1) {
                boolean isSameGroup = false;
                // Types 7 and 19 form one group: moving from one to the other, e.g. 7 to 19, keeps
                // the running animation, and next with its message is not shown.
                if (currentType == 7 || currentType == 19) {
                    int nextType = next.type;
                    if (7 == nextType || 19 == nextType) {
                        isSameGroup = true;
                    }
                }

                if (!isSameGroup) {
                    this.stopCharacterAnimation(characterView);
                    CharacterState newState = new CharacterState(animatedDrawable.state.exitType);
                    newState.next = next;
                    this.showCharacterAnimation(characterView, newState, listener);
                }

                return;
            }

            // exitType 1 has no exit animation, so the current one is stopped and next starts
            // immediately below.
            this.stopCharacterAnimation(characterView);
        }

        // Reached with no AnimatedCharacterDrawable in the view, or after an exitType 1 stop: the
        // bubble text and the animation switch at once.
        this.showSpeechBubble(next.message);
        this.showCharacterAnimation(characterView, next, listener);
    }

    /**
     * Renders a message in the speech bubble. It first resets the bubble to the plain look, then
     * derives the text from the first non-zero field of req: mode for errors, otherwise subtype
     * for camera messages, otherwise variant for app messages. Each field is mapped through its
     * WhenMappings table to a case that may switch to a warning or selector background, show a
     * contents or user thumbnail and narrow the text width. Some app cases store display times
     * that run() reads back to avoid repeats. Only a non-null text makes the bubble and the
     * character visible.
     */
    public final void showSpeechBubble(app.queue.SyncRequest req) {
        HomeBaseBinding binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Both thumbnails start GONE, so after the switch a VISIBLE thumbnail means the chosen
        // case turned it on.
        binding.homeImgContentsThumb.setVisibility(8);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeImgUserThumb.setVisibility(8);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Default width 292 dp; cases that show a thumbnail reduce it later.
        binding.homeTxtSpeechBubble.setMaxWidth((int) (this.getResources().getDisplayMetrics().density * 292.0F));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.clearDrawable(binding.homeLayoutSpeechBubble);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_normal));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        TextView speechBubble = binding.homeTxtSpeechBubble;
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        Context context = contextHolder.getContext();
        Object lock = compat.ResourceHelper.lock;
        speechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(context, R.color.txt_font_a));
        String messageText;
        // The labelled blocks send every case to one exit. done holds a finished messageText,
        // noText sets it to null, byResource loads the string resId, and joined or checkedJoin
        // combine text1 and text2 through a builder and Strings.appendAll.
        done: {
            noText: {
                int resId;
                byResource: {
                    // Priority order: an error (mode != 0) beats a camera message (subtype), which
                    // beats an app message (variant). A null req, or one with all three zero,
                    // yields no text and leaves bubble visibility and text untouched after the
                    // style reset.
                    if ((req != null ? req.mode : 0) != 0) {
                        int errorMessage = req.mode;
                        String text1;
                        String text2;
                        StringBuilder builder;
                        joined: {
                            String checkMessage;
                            checkedJoin: {
                                String errorCode;
                                // errorMessageMap turns the categoryIndex of mode into a case
                                // number. Indexes 0 to 5 and 9 to 12 map to index + 1, while 6, 7
                                // and 8 map to 9, 7 and 8; e.g. index 6 selects the case that uses
                                // code 03.
                                switch (errorMessage == 0 ? -1 : WhenMappings.errorMessageMap[Strings.categoryIndex(errorMessage)]) {
                                    // Warning look: warning background and warning text colour,
                                    // then a two-part text whose second part seeds the builder
                                    // before both parts go to Strings.appendAll.
                                    case 1: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        text1 = this.getString(R.string.gl_message_error_message_err1_1);
                                        Intrinsics.checkNotNullExpressionValue(text1, "getString(R.string.gl_me\u2026age_error_message_err1_1)");
                                        text2 = this.getString(R.string.gl_message_error_message_err1_2);
                                        checkMessage = "getString(R.string.gl_me\u2026age_error_message_err1_2)";
                                        break checkedJoin;
                                    }
                                    // Warning look with a single string, read from resId at the
                                    // byResource exit.
                                    case 2: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        resId = R.string.gl_message_error_message_err2;
                                        break byResource;
                                    }
                                    case 3: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        text1 = this.getString(R.string.gl_message_error_message_err4_1);
                                        Intrinsics.checkNotNullExpressionValue(text1, "getString(R.string.gl_me\u2026age_error_message_err4_1)");
                                        text2 = this.getString(R.string.gl_message_error_message_err4_2);
                                        checkMessage = "getString(R.string.gl_me\u2026age_error_message_err4_2)";
                                        break checkedJoin;
                                    }
                                    case 4: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        text1 = this.getString(R.string.gl_message_error_message_err5_1);
                                        Intrinsics.checkNotNullExpressionValue(text1, "getString(R.string.gl_me\u2026age_error_message_err5_1)");
                                        text2 = this.getString(R.string.gl_message_error_message_err5_2);
                                        checkMessage = "getString(R.string.gl_me\u2026age_error_message_err5_2)";
                                        break checkedJoin;
                                    }
                                    // Case 5 keeps the plain bubble and text colour; its two parts
                                    // are joined with a new empty builder.
                                    case 5:
                                        text1 = this.getString(R.string.gl_message_error_message_err6_1);
                                        Intrinsics.checkNotNullExpressionValue(text1, "getString(R.string.gl_me\u2026age_error_message_err6_1)");
                                        text2 = this.getString(R.string.gl_message_error_message_err6_2);
                                        Intrinsics.checkNotNullExpressionValue(text2, "getString(R.string.gl_me\u2026age_error_message_err6_2)");
                                        builder = new StringBuilder();
                                        break joined;
                                    // Case 6 is a single plain string with no warning styling.
                                    case 6:
                                        messageText = this.getString(R.string.gl_autodelete_additional03);
                                        break done;
                                    // Warning look; the first part is the err9_1 format filled
                                    // with the fixed code 01, and the second is the shared
                                    // web-camera suffix err_webcamera_2. The mode check passes
                                    // because this switch is reached only with mode != 0.
                                    case 7: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        if (req.mode != 0) {
                                            String format = this.getString(R.string.gl_message_error_message_err9_1);
                                            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_me\u2026age_error_message_err9_1)");
                                            text1 = StringUtils.format(new Object[]{"01"}, 1, format, "format(format, *args)");
                                            text2 = this.getString(R.string.gl_message_error_message_err_webcamera_2);
                                            builder = ViewHelper.newBuilder(text2, "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                                            break joined;
                                        }

                                        break noText;
                                    }
                                    // Same pattern as case 7, with the err10_1 format and the
                                    // fixed code 02.
                                    case 8: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        if (req.mode != 0) {
                                            String format = this.getString(R.string.gl_message_error_message_err10_1);
                                            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_me\u2026ge_error_message_err10_1)");
                                            text1 = StringUtils.format(new Object[]{"02"}, 1, format, "format(format, *args)");
                                            text2 = this.getString(R.string.gl_message_error_message_err_webcamera_2);
                                            builder = ViewHelper.newBuilder(text2, "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
                                            break joined;
                                        }

                                        break noText;
                                    }
                                    // Cases 9 to 13 apply the warning look and only choose a code,
                                    // 03 up to 07; the plain break leaves the switch for
                                    // buildWebcameraErrorMessage below.
                                    case 9: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        if (req.mode != 0) {
                                            errorCode = "03";
                                            break;
                                        }

                                        break noText;
                                    }
                                    case 10: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        if (req.mode != 0) {
                                            errorCode = "04";
                                            break;
                                        }

                                        break noText;
                                    }
                                    case 11: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        if (req.mode != 0) {
                                            errorCode = "05";
                                            break;
                                        }

                                        break noText;
                                    }
                                    case 12: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        if (req.mode != 0) {
                                            errorCode = "06";
                                            break;
                                        }

                                        break noText;
                                    }
                                    case 13: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        if (req.mode != 0) {
                                            errorCode = "07";
                                            break;
                                        }

                                        break noText;
                                    }
                                    // Indexes the map does not cover stay 0 in the array and land
                                    // here with no text.
                                    default:
                                        break noText;
                                }

                                // Reached only from cases 9 to 13 with errorCode set; e.g. case 11
                                // yields buildWebcameraErrorMessage with 05.
                                messageText = this.buildWebcameraErrorMessage(errorCode);
                                break done;
                            }

                            // checkedJoin exit for cases 1, 3 and 4: the second part seeds the
                            // builder before both parts are appended.
                            builder = ViewHelper.newBuilder(text2, checkMessage);
                        }

                        messageText = Strings.appendAll(builder, text1, text2);
                        break done;
                    }

                    // Camera messages, used only when no error is set; after the text is built,
                    // the thumbnails it turned on are filled from relativePath or alternatePath.
                    if ((req != null ? req.subtype : 0) != 0) {
                        int cameraMessage = req.subtype;
                        cameraDone: {
                            String text1;
                            String text2;
                            StringBuilder builder;
                            cameraJoin: {
                                TextView maxWidthView;
                                float maxWidth;
                                // cameraMessageMap maps each of its 18 indexes i to case i + 1.
                                switch (cameraMessage == 0 ? -1 : WhenMappings.cameraMessageMap[Strings.categoryIndex(cameraMessage)]) {
                                    // Warning look; secondaryPath is formatted into the first part
                                    // and joined with the second.
                                    case 1: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        String format = this.getString(R.string.gl_message_camera_message_msg1_1);
                                        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_me\u2026ge_camera_message_msg1_1)");
                                        text1 = StringUtils.format(new Object[]{req.secondaryPath}, 1, format, "format(format, *args)");
                                        text2 = this.getString(R.string.gl_message_camera_message_msg1_2);
                                        builder = ViewHelper.newBuilder(text2, "getString(R.string.gl_me\u2026ge_camera_message_msg1_2)");
                                        break cameraJoin;
                                    }
                                    // Selector background with the contents thumbnail; the text is
                                    // narrowed to 244 dp so it fits beside the thumbnail.
                                    case 2: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        messageText = this.getString(R.string.gl_message_camera_message_msg2);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeImgContentsThumb.setVisibility(0);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        maxWidthView = binding.homeTxtSpeechBubble;
                                        maxWidth = this.getResources().getDisplayMetrics().density * 244.0F;
                                        break;
                                    }
                                    // Looks up the face row for alternatePath. The name is read
                                    // from the column StringUtils.columnName(6) of that row,
                                    // falling back to gl_new when the row or the name is missing.
                                    // A null result from queryFaces yields no text and keeps the
                                    // user thumbnail hidden.
                                    case 3: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        Map<String, Map<String, String>> faces = contextHolder.createWifiHelper().queryFaces(req.alternatePath);
                                        if (faces != null) {
                                            Map<String, String> faceData = faces.get(req.alternatePath);
                                            String userName;
                                            if (faceData == null || (userName = faceData.get(StringUtils.columnName(6))) == null) {
                                                userName = this.getString(R.string.gl_new);
                                                Intrinsics.checkNotNullExpressionValue(userName, "getString(R.string.gl_new)");
                                            }

                                            String format = this.getString(R.string.gl_message_camera_message_msg3);
                                            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_message_camera_message_msg3)");
                                            messageText = StringUtils.format(new Object[]{userName}, 1, format, "format(format, *args)");
                                            binding = this.binding;
                                            if (null == binding) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            }

                                            binding.homeImgUserThumb.setVisibility(0);
                                            binding = this.binding;
                                            if (null == binding) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            }

                                            maxWidthView = binding.homeTxtSpeechBubble;
                                            // 242 dp beside the user thumbnail, against 244 dp
                                            // beside the contents thumbnail; e.g. 484 px against
                                            // 488 px at density 2.0.
                                            maxWidth = this.getResources().getDisplayMetrics().density * 242.0F;
                                            break;
                                        }

                                        messageText = null;
                                        break cameraDone;
                                    }
                                    case 4: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        // subCode picks the period word through its categoryIndex:
                                        // 0 to 4 give today, yesterday, these days, this week and
                                        // recently. A subCode of 0 or any other index gives an
                                        // empty string, so the format receives "".
                                        int term = req.subCode;
                                        String termText;
                                        if (term != 0) {
                                            int termIndex = Strings.categoryIndex(term);
                                            if (termIndex == 0) {
                                                termText = this.getString(R.string.gl_message_term_today);
                                                Intrinsics.checkNotNullExpressionValue(termText, "getString(R.string.gl_message_term_today)");
                                            } else if (termIndex == 1) {
                                                termText = this.getString(R.string.gl_message_term_yesterday);
                                                Intrinsics.checkNotNullExpressionValue(termText, "getString(R.string.gl_message_term_yesterday)");
                                            } else if (termIndex == 2) {
                                                termText = this.getString(R.string.gl_message_term_these_days);
                                                Intrinsics.checkNotNullExpressionValue(termText, "getString(R.string.gl_message_term_these_days)");
                                            } else if (termIndex == 3) {
                                                termText = this.getString(R.string.gl_message_term_this_week);
                                                Intrinsics.checkNotNullExpressionValue(termText, "getString(R.string.gl_message_term_this_week)");
                                            } else if (termIndex == 4) {
                                                termText = this.getString(R.string.gl_message_term_recently);
                                                Intrinsics.checkNotNullExpressionValue(termText, "getString(R.string.gl_message_term_recently)");
                                            } else {
                                                termText = "";
                                            }
                                        } else {
                                            termText = "";
                                        }

                                        String format = this.getString(R.string.gl_message_camera_message_msg4);
                                        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_message_camera_message_msg4)");
                                        messageText = StringUtils.format(new Object[]{termText}, 1, format, "format(format, *args)");
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeImgContentsThumb.setVisibility(0);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        maxWidthView = binding.homeTxtSpeechBubble;
                                        maxWidth = this.getResources().getDisplayMetrics().density * 244.0F;
                                        break;
                                    }
                                    // Fixed text with the user thumbnail at 242 dp; the thumbnail
                                    // bitmap is looked up by alternatePath after the switch.
                                    case 5: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        messageText = this.getString(R.string.gl_message_camera_message_msg5);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeImgUserThumb.setVisibility(0);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        maxWidthView = binding.homeTxtSpeechBubble;
                                        maxWidth = this.getResources().getDisplayMetrics().density * 242.0F;
                                        break;
                                    }
                                    // Same face-name lookup and gl_new fallback as case 3, but
                                    // shown with the contents thumbnail at 244 dp.
                                    case 6: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        Map<String, Map<String, String>> faces = contextHolder.createWifiHelper().queryFaces(req.alternatePath);
                                        if (faces != null) {
                                            Map<String, String> faceData = faces.get(req.alternatePath);
                                            String userName;
                                            if (faceData == null || (userName = faceData.get(StringUtils.columnName(6))) == null) {
                                                userName = this.getString(R.string.gl_new);
                                                Intrinsics.checkNotNullExpressionValue(userName, "getString(R.string.gl_new)");
                                            }

                                            String format = this.getString(R.string.gl_message_camera_message_msg6);
                                            Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_message_camera_message_msg6)");
                                            messageText = StringUtils.format(new Object[]{userName}, 1, format, "format(format, *args)");
                                            binding = this.binding;
                                            if (null == binding) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            }

                                            binding.homeImgContentsThumb.setVisibility(0);
                                            binding = this.binding;
                                            if (null == binding) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            }

                                            maxWidthView = binding.homeTxtSpeechBubble;
                                            maxWidth = this.getResources().getDisplayMetrics().density * 244.0F;
                                            break;
                                        }

                                        messageText = null;
                                        break cameraDone;
                                    }
                                    // The same user name fills both format strings, and the two
                                    // results are concatenated; a null queryFaces result again
                                    // yields no text.
                                    case 7: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        Map<String, Map<String, String>> faces = contextHolder.createWifiHelper().queryFaces(req.alternatePath);
                                        if (faces != null) {
                                            Map<String, String> faceData = faces.get(req.alternatePath);
                                            String userName;
                                            if (faceData == null || (userName = faceData.get(StringUtils.columnName(6))) == null) {
                                                userName = this.getString(R.string.gl_new);
                                                Intrinsics.checkNotNullExpressionValue(userName, "getString(R.string.gl_new)");
                                            }

                                            String format1 = this.getString(R.string.gl_message_camera_message_msg7_1);
                                            Intrinsics.checkNotNullExpressionValue(format1, "getString(R.string.gl_me\u2026ge_camera_message_msg7_1)");
                                            String firstPart = StringUtils.format(new Object[]{userName}, 1, format1, "format(format, *args)");
                                            String format2 = this.getString(R.string.gl_message_camera_message_msg7_2);
                                            Intrinsics.checkNotNullExpressionValue(format2, "getString(R.string.gl_me\u2026ge_camera_message_msg7_2)");
                                            messageText = ViewHelper.concatStrings(firstPart,
                                                    StringUtils.format(new Object[]{userName}, 1, format2, "format(format, *args)"));
                                            binding = this.binding;
                                            if (null == binding) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            }

                                            binding.homeImgUserThumb.setVisibility(0);
                                            binding = this.binding;
                                            if (null == binding) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            }

                                            maxWidthView = binding.homeTxtSpeechBubble;
                                            maxWidth = this.getResources().getDisplayMetrics().density * 242.0F;
                                            break;
                                        }

                                        messageText = null;
                                        break cameraDone;
                                    }
                                    // Cases 8, 9 and 16 keep the plain look and join two strings
                                    // through a new builder at the cameraJoin exit.
                                    case 8:
                                        text1 = this.getString(R.string.gl_autodelete_additional06);
                                        Intrinsics.checkNotNullExpressionValue(text1, "getString(R.string.gl_autodelete_additional06)");
                                        text2 = this.getString(R.string.gl_autodelete_additional07);
                                        Intrinsics.checkNotNullExpressionValue(text2, "getString(R.string.gl_autodelete_additional07)");
                                        builder = new StringBuilder();
                                        break cameraJoin;
                                    case 9:
                                        text1 = this.getString(R.string.gl_message_camera_message_msg11_1);
                                        Intrinsics.checkNotNullExpressionValue(text1, "getString(R.string.gl_me\u2026e_camera_message_msg11_1)");
                                        text2 = this.getString(R.string.gl_message_camera_message_msg11_2);
                                        Intrinsics.checkNotNullExpressionValue(text2, "getString(R.string.gl_me\u2026e_camera_message_msg11_2)");
                                        builder = new StringBuilder();
                                        break cameraJoin;
                                    // Cases 10 to 13 use the selector background and the contents
                                    // thumbnail; their two parts are concatenated with + and no
                                    // separator.
                                    case 10: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        String part1 = this.getString(R.string.gl_message_camera_message_msg12_1);
                                        Intrinsics.checkNotNullExpressionValue(part1, "getString(R.string.gl_me\u2026e_camera_message_msg12_1)");
                                        String part2 = this.getString(R.string.gl_message_camera_message_msg12_2);
                                        Intrinsics.checkNotNullExpressionValue(part2, "getString(R.string.gl_me\u2026e_camera_message_msg12_2)");
                                        messageText = part1 + part2;
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeImgContentsThumb.setVisibility(0);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        maxWidthView = binding.homeTxtSpeechBubble;
                                        maxWidth = this.getResources().getDisplayMetrics().density * 244.0F;
                                        break;
                                    }
                                    case 11: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        String part1 = this.getString(R.string.gl_message_camera_message_msg13_1);
                                        Intrinsics.checkNotNullExpressionValue(part1, "getString(R.string.gl_me\u2026e_camera_message_msg13_1)");
                                        String part2 = this.getString(R.string.gl_message_camera_message_msg13_2);
                                        Intrinsics.checkNotNullExpressionValue(part2, "getString(R.string.gl_me\u2026e_camera_message_msg13_2)");
                                        messageText = part1 + part2;
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeImgContentsThumb.setVisibility(0);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        maxWidthView = binding.homeTxtSpeechBubble;
                                        maxWidth = this.getResources().getDisplayMetrics().density * 244.0F;
                                        break;
                                    }
                                    case 12: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        String part1 = this.getString(R.string.gl_message_camera_message_msg14_1);
                                        Intrinsics.checkNotNullExpressionValue(part1, "getString(R.string.gl_me\u2026e_camera_message_msg14_1)");
                                        String part2 = this.getString(R.string.gl_message_camera_message_msg14_2);
                                        Intrinsics.checkNotNullExpressionValue(part2, "getString(R.string.gl_me\u2026e_camera_message_msg14_2)");
                                        messageText = part1 + part2;
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeImgContentsThumb.setVisibility(0);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        maxWidthView = binding.homeTxtSpeechBubble;
                                        maxWidth = this.getResources().getDisplayMetrics().density * 244.0F;
                                        break;
                                    }
                                    case 13: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                        String part1 = this.getString(R.string.gl_message_camera_message_msg15_1);
                                        Intrinsics.checkNotNullExpressionValue(part1, "getString(R.string.gl_me\u2026e_camera_message_msg15_1)");
                                        String part2 = this.getString(R.string.gl_message_camera_message_msg15_2);
                                        Intrinsics.checkNotNullExpressionValue(part2, "getString(R.string.gl_me\u2026e_camera_message_msg15_2)");
                                        messageText = part1 + part2;
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeImgContentsThumb.setVisibility(0);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        maxWidthView = binding.homeTxtSpeechBubble;
                                        maxWidth = this.getResources().getDisplayMetrics().density * 244.0F;
                                        break;
                                    }
                                    // Cases 14, 15 and 17 are single plain strings with no
                                    // thumbnail and the default width.
                                    case 14:
                                        messageText = this.getString(R.string.gl_message_camera_message_msg16);
                                        break cameraDone;
                                    case 15:
                                        messageText = this.getString(R.string.gl_message_camera_message_msg17);
                                        break cameraDone;
                                    case 16:
                                        text1 = this.getString(R.string.gl_autodelete_additional03);
                                        Intrinsics.checkNotNullExpressionValue(text1, "getString(R.string.gl_autodelete_additional03)");
                                        text2 = this.getString(R.string.gl_autodelete_additional04);
                                        Intrinsics.checkNotNullExpressionValue(text2, "getString(R.string.gl_autodelete_additional04)");
                                        builder = new StringBuilder();
                                        break cameraJoin;
                                    case 17:
                                        messageText = this.getString(R.string.gl_autodelete_additional05);
                                        break cameraDone;
                                    // Case 18 is the only camera message that switches to the
                                    // warning look.
                                    case 18: {
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.clearDrawable(binding.homeLayoutSpeechBubble);
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_warning));
                                        binding = this.binding;
                                        if (null == binding) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        }

                                        binding.homeTxtSpeechBubble.setTextColor(compat.ResourceHelper.ColorLoader.load(contextHolder.getContext(), R.color.txt_font_warning));
                                        messageText = this.getString(R.string.gl_message_camera_message_msg20);
                                        Intrinsics.checkNotNullExpressionValue(messageText, "getString(R.string.gl_me\u2026age_camera_message_msg20)");
                                        break cameraDone;
                                    }
                                    default:
                                        messageText = null;
                                        break cameraDone;
                                }

                                // Only thumbnail cases reach this point, so the narrower width is
                                // applied only when a thumbnail shares the bubble.
                                maxWidthView.setMaxWidth((int) maxWidth);
                                break cameraDone;
                            }

                            // cameraJoin exit for cases 1, 8, 9 and 16.
                            messageText = Strings.appendAll(builder, text1, text2);
                        }

                        // The thumbnails were set GONE at the top, so a VISIBLE state here means
                        // the chosen case turned them on.
                        binding = this.binding;
                        if (null == binding) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        // A visible contents thumbnail needs its image loaded
                        if (binding.homeImgContentsThumb.getVisibility() == 0) {
                            String contentsId = req.relativePath;
                            if (contentsId != null) {
                                app.viewmodel.HomeViewModel viewModel = this.viewModel;
                                if (null == viewModel) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                }

                                // Requests the image for relativePath into
                                // viewModel.selectedContents; a null relativePath leaves the
                                // thumbnail visible without a new request.
                                viewModel.imageRepository.getLiveData(contentsId, 1, viewModel.selectedContents);
                            }
                        }

                        binding = this.binding;
                        if (null == binding) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        // The user thumbnail takes its bitmap from CameraState.faceInfos. The loop
                        // does not stop at a match, so the last FaceInfo with this id wins and its
                        // copy supplies the image. No match, or null faceInfos, leaves the
                        // previous bitmap in the view.
                        if (binding.homeImgUserThumb.getVisibility() == 0) {
                            String faceId = req.alternatePath;
                            if (faceId != null) {
                                CameraState cameraManager = CameraState.INSTANCE;
                                Iterable faces = CameraState.faceInfos;
                                FaceInfo user;
                                if (faces != null) {
                                    user = null;
                                    for (FaceInfo face : (Iterable<FaceInfo>) faces) {
                                        if (Intrinsics.areEqual(face.id, faceId)) {
                                            user = face.copy();
                                        }
                                    }
                                } else {
                                    user = null;
                                }

                                if (user != null) {
                                    binding = this.binding;
                                    if (null == binding) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    }

                                    this.clearDrawable(binding.homeImgUserThumb);
                                    binding = this.binding;
                                    if (null == binding) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    }

                                    binding.homeImgUserThumb.setImageBitmap(user.image);
                                }
                            }
                        }

                        break done;
                    }

                    // App messages, used only when both mode and subtype are zero; a zero variant
                    // means there is no text at all.
                    if ((req != null ? req.variant : 0) == 0) {
                        break noText;
                    }

                    int appMessage = req.variant;
                    PrefsHolder prefsHolder;
                    String timeText;
                    String key;
                    // appMessageMap maps each of its ten indexes i to case i + 1.
                    switch (appMessage == 0 ? -1 : WhenMappings.appMessageMap[Strings.categoryIndex(appMessage)]) {
                        case 1:
                            messageText = this.getString(R.string.gl_message_app_message_app1_1)
                                    + this.getString(R.string.gl_message_app_message_app1_2);
                            break done;
                        // Each of the three greetings stores the current time in milliseconds
                        // under its own NormalGreetingMessageTime key; run() reads all three back
                        // to decide whether the greeting of the current hour band was already
                        // shown today.
                        case 2:
                            messageText = this.getString(R.string.gl_message_app_message_app2_1);
                            prefsHolder = PrefsHolder.INSTANCE;
                            timeText = String.valueOf(System.currentTimeMillis());
                            key = "NormalGreetingMessageTime1";
                            prefsHolder.putString(key, timeText);
                            break done;
                        case 3:
                            messageText = this.getString(R.string.gl_message_app_message_app2_2);
                            prefsHolder = PrefsHolder.INSTANCE;
                            timeText = String.valueOf(System.currentTimeMillis());
                            key = "NormalGreetingMessageTime2";
                            prefsHolder.putString(key, timeText);
                            break done;
                        case 4:
                            messageText = this.getString(R.string.gl_message_app_message_app2_3);
                            prefsHolder = PrefsHolder.INSTANCE;
                            timeText = String.valueOf(System.currentTimeMillis());
                            key = "NormalGreetingMessageTime3";
                            prefsHolder.putString(key, timeText);
                            break done;
                        // Records the display through PrefsHolder.saveLaunchTime with the current
                        // time.
                        case 5:
                            messageText = this.getString(R.string.gl_message_app_message_app3);
                            PrefsHolder.INSTANCE.saveLaunchTime(System.currentTimeMillis());
                            break done;
                        // Stores the start of today under ShowFrequentMessageTime, which run()
                        // uses for its 10-day gap before another frequent-use message.
                        case 6:
                            messageText = this.getString(R.string.gl_message_app_message_app4);
                            this.saveFrequentMessageTime(System.currentTimeMillis());
                            break done;
                        // The text follows the stored AutoShootFrequency: frequencyName(1) gives
                        // app5_3, (2) gives app5_2 and (3) gives app5_1. A missing or any other
                        // value gives no text.
                        case 7: {
                            PrefsHolder frequencyPrefs = PrefsHolder.INSTANCE;
                            String staEventType = PrefsHolder.prefs.getString("AutoShootFrequency", null);
                            if (Intrinsics.areEqual(staEventType, StringUtils.frequencyName(1))) {
                                resId = R.string.gl_message_app_message_app5_3;
                                break;
                            }

                            if (Intrinsics.areEqual(staEventType, StringUtils.frequencyName(2))) {
                                resId = R.string.gl_message_app_message_app5_2;
                                break;
                            }

                            if (Intrinsics.areEqual(staEventType, StringUtils.frequencyName(3))) {
                                resId = R.string.gl_message_app_message_app5_1;
                                break;
                            }

                            break noText;
                        }
                        case 8:
                            resId = R.string.gl_message_app_message_app6;
                            break;
                        // Uses the birthdayUsers list that run() rebuilt on its last pass; a null
                        // or empty list gives no text.
                        case 9: {
                            app.viewmodel.HomeViewModel viewModel = this.viewModel;
                            if (null == viewModel) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            }

                            ArrayList<FaceInfo> faceInfo = viewModel.birthdayUsers;
                            if (faceInfo != null && !faceInfo.isEmpty()) {
                                binding = this.binding;
                                if (null == binding) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                this.clearDrawable(binding.homeLayoutSpeechBubble);
                                binding = this.binding;
                                if (null == binding) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                this.applyBackground(binding.homeLayoutSpeechBubble, this.loadDrawable(R.drawable.nineslice_ballon_full_selector));
                                // Only the first birthday user is named and pictured, with gl_new
                                // standing in for a missing name.
                                String userName = CollectionUtils.first(faceInfo).name;
                                if (userName == null) {
                                    userName = this.getString(R.string.gl_new);
                                    Intrinsics.checkNotNullExpressionValue(userName, "getString(R.string.gl_new)");
                                }

                                String format = this.getString(R.string.gl_message_app_message_app7_1);
                                Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_message_app_message_app7_1)");
                                messageText = StringUtils.builder(StringUtils.format(new Object[]{userName}, 1, format, "format(format, *args)"))
                                        .append(this.getString(R.string.gl_message_app_message_app7_2))
                                        .toString();
                                binding = this.binding;
                                if (null == binding) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                this.clearDrawable(binding.homeImgUserThumb);
                                binding = this.binding;
                                if (null == binding) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                binding.homeImgUserThumb.setImageBitmap(CollectionUtils.first(faceInfo).image);
                                binding = this.binding;
                                if (null == binding) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                binding.homeImgUserThumb.setVisibility(0);
                                binding = this.binding;
                                if (null == binding) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                binding.homeTxtSpeechBubble.setMaxWidth((int) (this.getResources().getDisplayMetrics().density * 242.0F));
                                // Saving the day start here is what stops run() from building
                                // another birthday message before the next day.
                                this.saveBirthdayMessageTime(System.currentTimeMillis());
                                break done;
                            }

                            break noText;
                        }
                        case 10:
                            resId = R.string.gl_message_additional01;
                            break;
                        default:
                            break noText;
                    }
                }

                // byResource exit: a single string resource chosen by the error or app switch.
                messageText = this.getString(resId);
                break done;
            }

            messageText = null;
        }

        // Only a produced text shows the bubble and the character; with null, both keep the
        // visibility they had.
        if (messageText != null) {
            binding = this.binding;
            if (null == binding) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            TextView homeTxtSpeechBubble = binding.homeTxtSpeechBubble;
            Intrinsics.checkNotNullExpressionValue(homeTxtSpeechBubble, "binding.homeTxtSpeechBubble");
            CommonUtil.setTextWithIcons(homeTxtSpeechBubble, messageText);
            binding = this.binding;
            if (null == binding) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            binding.homeLayoutSpeechBubble.setVisibility(0);
            binding = this.binding;
            if (null == binding) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            binding.homeImgCharacter.setVisibility(0);
        }
    }

    /**
     * Fills errCode into the err_webcamera_1 format and appends err_webcamera_2 with no separator;
     * e.g. code 04 gives the formatted first string immediately followed by the second.
     */
    public final String buildWebcameraErrorMessage(String errCode) {
        String errFormat = this.getString(R.string.gl_message_error_message_err_webcamera_1);
        Intrinsics.checkNotNullExpressionValue(errFormat, "getString(R.string.gl_me\u2026_message_err_webcamera_1)");
        String errMsg1 = StringUtils.format(new Object[]{errCode}, 1, errFormat, "format(format, *args)");
        String errMsg2 = this.getString(R.string.gl_message_error_message_err_webcamera_2);
        Intrinsics.checkNotNullExpressionValue(errMsg2, "getString(R.string.gl_me\u2026_message_err_webcamera_2)");
        return errMsg1 + errMsg2;
    }

    /**
     * Stores the start of the current day rather than the exact time. The instant is formatted as
     * yyyy/MM/dd and parsed back, which drops the time of day in the default time zone, so a call
     * at 15:30 stores 00:00 of the same day. run() compares only the calendar day of this value
     * with today. A parse failure is rethrown unchanged through sneakyThrow.
     */
    public final void saveBirthdayMessageTime(long nowTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            Date parsedDate = format.parse(format.format(Long.valueOf(nowTime)));
            if (parsedDate != null) {
                PrefsHolder.INSTANCE.putString("ShowBirthdayMessageTime", String.valueOf(parsedDate.getTime()));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same day-start rounding as saveBirthdayMessageTime, stored under ShowFrequentMessageTime.
     * run() needs at least 864000000 ms (10 days) between the latest launch and this value,
     * counted from that midnight, before it builds another frequent-use message.
     */
    public final void saveFrequentMessageTime(long nowTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            Date parsedDate = format.parse(format.format(Long.valueOf(nowTime)));
            if (parsedDate != null) {
                PrefsHolder.INSTANCE.putString("ShowFrequentMessageTime", String.valueOf(parsedDate.getTime()));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts animationState in characterView. The view height is set from the state's heightDp,
     * the frame animation is loaded from the resource animationResourceOf gives for the type, and
     * it is wrapped in an AnimatedCharacterDrawable that carries the state and the listener.
     * currentCharacterState is updated only when an AnimationDrawable was actually started.
     */
    public final void showCharacterAnimation(ImageView characterView, CharacterState animationState, AnimatedCharacterDrawable.AnimationListener listener) {
        // heightDp scaled by density and rounded; e.g. 120 dp at density 2.5 gives 300 px. The
        // layout params are written only when the height differs.
        int height = Math.round(animationState.heightDp() * this.getResources().getDisplayMetrics().density);
        if (characterView.getLayoutParams().height != height) {
            characterView.getLayoutParams().height = height;
        }

        // A resource that is not an AnimationDrawable leaves the view and currentCharacterState
        // unchanged, and the listener is never called, so a chained next state is not reached.
        Drawable drawable = this.loadDrawable(this.animationResourceOf(animationState.type));
        AnimationDrawable animation;
        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
        } else {
            animation = null;
        }

        if (animation != null) {
            AnimatedCharacterDrawable animatedDrawable = new AnimatedCharacterDrawable(animation, animationState);
            animatedDrawable.listener = listener;
            characterView.setImageDrawable(animatedDrawable);
            animatedDrawable.start();
            this.currentCharacterState = animationState;
        }
    }

    /**
     * Stops only drawables of this class; a plain image or a null drawable is ignored.
     */
    public final void stopCharacterAnimation(ImageView characterView) {
        Drawable drawable = characterView.getDrawable();
        if (drawable instanceof AnimatedCharacterDrawable) {
            ((AnimatedCharacterDrawable) drawable).stop();
        }
    }

    /**
     * Maps the stored BatteryLevel to an icon: low, half and full to battery levels 1 to 3,
     * chargecomp to the full icon and chargestop to the supply icon. A null value leaves the
     * current icon. An unknown value clears the icon and returns without setting another.
     */
    public final void updateBatteryIcon() {
        String level = PrefsHolder.INSTANCE.getValue("BatteryLevel");
        if (level != null) {
            HomeBaseBinding binding = this.binding;
            if (null == binding) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            this.clearDrawable(binding.homeImgBattery);
            ImageView batteryView;
            int iconId;
            if (Intrinsics.areEqual(level, "low")) {
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                batteryView = binding.homeImgBattery;
                iconId = R.drawable.home_battery_1;
            } else if (Intrinsics.areEqual(level, "half")) {
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                batteryView = binding.homeImgBattery;
                iconId = R.drawable.home_battery_2;
            } else if (Intrinsics.areEqual(level, "full")) {
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                batteryView = binding.homeImgBattery;
                iconId = R.drawable.home_battery_3;
            } else if (Intrinsics.areEqual(level, "chargecomp")) {
                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                batteryView = binding.homeImgBattery;
                iconId = R.drawable.home_battery_full;
            } else {
                if (!Intrinsics.areEqual(level, "chargestop")) {
                    return;
                }

                binding = this.binding;
                if (null == binding) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                batteryView = binding.homeImgBattery;
                iconId = R.drawable.home_battery_supply;
            }

            this.setImage(batteryView, iconId);
        }
    }

    /**
     * Keeps the host as DimensionListener only when it implements that interface; any other host
     * leaves activityListener as it was.
     */
    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof app.camera.event.DimensionListener) {
            this.activityListener = (app.camera.event.DimensionListener) context;
        }
    }

    /**
     * Inflates fragment_home, creates the fragment-scoped HomeViewModel and binds it with the view
     * lifecycle owner, so data-bound views update only while this view exists. NordatraController
     * is built from this fragment and the view model, so the view model has to exist first. Click
     * listeners go to the settings, contents and user buttons and to the bubble, and the
     * auto-shooting switch gets SettingsSwitchListener variant 3.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        ViewDataBinding viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater, R.layo\u2026t_home, container, false)");
        this.binding = (HomeBaseBinding) viewBinding;
        // ViewModelProvider(this) scopes the view model to the fragment, so a recreated view
        // reuses the same instance and its data.
        app.viewmodel.HomeViewModel createdViewModel = new ViewModelProvider(this).get(app.viewmodel.HomeViewModel.class);
        this.viewModel = createdViewModel;
        HomeBaseBinding binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        if (null == createdViewModel) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        binding.setViewModel(createdViewModel);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Uses the view lifecycle owner, not the fragment, so bound LiveData stops updating the
        // old views after onDestroyView.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        app.viewmodel.HomeViewModel viewModel = this.viewModel;
        if (null == viewModel) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // A new controller replaces the previous one each time the view is created; its dialogs
        // belong to the view and are dismissed in onDestroyView.
        this.nordatraController = new NordatraController(this, viewModel);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeBtnSetting.setOnClickListener(new app.ui.callback.HomeClickListener(this, 0));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeBtnContents.setOnClickListener(new app.listeners.ClickRouter(this, 4));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeBtnUser.setOnClickListener(new app.ui.callback.HomeClickListener(this, 1));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeSwitchAutoShooting.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeLayoutSpeechBubble.setOnClickListener(new app.ui.callback.HomeClickListener(this, 2));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Tears down what the view owned. The queued run() tick is cancelled so run() stops touching
     * the old binding. The character drawable is stopped and cleared. The controller's four
     * dialogs are dismissed and their references nulled.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Without this, the self-reposting run() would keep firing after the view is gone.
        this.handler.removeCallbacks(this);
        HomeBaseBinding binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ImageView characterView = binding.homeImgCharacter;
        Intrinsics.checkNotNullExpressionValue(characterView, "binding.homeImgCharacter");
        this.stopCharacterAnimation(characterView);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.clearDrawable(binding.homeImgCharacter);
        NordatraController controller = this.nordatraController;
        if (controller != null) {
            androidx.appcompat.app.AppCompatDialog stepDialog = controller.initialDialog;
            if (stepDialog != null) {
                stepDialog.dismiss();
            }

            controller.initialDialog = null;
            androidx.appcompat.app.AppCompatDialog resultDialog = controller.step3Dialog;
            if (resultDialog != null) {
                resultDialog.dismiss();
            }

            controller.step3Dialog = null;
            androidx.appcompat.app.AppCompatDialog errorDialog = controller.step4Dialog;
            if (errorDialog != null) {
                errorDialog.dismiss();
            }

            controller.step4Dialog = null;
            androidx.appcompat.app.AppCompatDialog noticeDialog = controller.step5Dialog;
            if (noticeDialog != null) {
                noticeDialog.dismiss();
            }

            controller.step5Dialog = null;
        }
    }

    /**
     * Prepares the home view every time it is created. The screen is kept on, the shared
     * activity-level PhotoSingleViewModel is reset, pending thumbnail requests and cached
     * recommended items are released, and the settings switch and battery icon are restored. Both
     * horizontal lists are built and filled with values the view model already holds, and
     * observers are subscribed. Connected, it pauses automatic shooting and starts the message
     * loop at once; otherwise it asks a ScreenController host with its shutter enabled to resume
     * its view.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity1 = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity1, "requireActivity()");
        // Keeps the screen on while this view is shown.
        CommonUtil.setKeepScreenOn(activity1, true);
        FragmentActivity actParent = this.getActivity();
        app.viewmodel.PhotoSingleViewModel photoSingleViewModel;
        if (actParent != null) {
            photoSingleViewModel = new ViewModelProvider(actParent).get(app.viewmodel.PhotoSingleViewModel.class);
        } else {
            photoSingleViewModel = null;
        }

        // Resets the activity-scoped PhotoSingleViewModel that other screens use: loading and
        // visible become false, title and subtitle empty, and manualStartContentId null.
        if (photoSingleViewModel != null) {
            MutableLiveData<Boolean> loading = photoSingleViewModel.loading;
            Boolean hidden = Boolean.FALSE;
            loading.setValue(hidden);
            photoSingleViewModel.title.setValue("");
            photoSingleViewModel.subtitle.setValue("");
            photoSingleViewModel.visible.setValue(hidden);
            photoSingleViewModel.manualStartContentId = null;
        }

        app.viewmodel.HomeViewModel viewModel = this.viewModel;
        if (null == viewModel) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Pending thumbnail requests from the previous screen are cancelled before new ones are
        // made.
        viewModel.imageRepository.cancelAllThumbnailRequests();
        viewModel = this.viewModel;
        if (null == viewModel) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Releases the cached items for the recommended ids currently held, then empties
        // ContentsCache.deletedIds while holding that list's monitor, so code that locks the same
        // list sees it either before or after the clear.
        ContentsCache contentsOverlay = ContentsCache.instance;
        ContentsItem contents = viewModel.recommendedContents.getValue();
        contentsOverlay.release(contents != null ? contents.contentIds : null);
        ArrayList pending;
        ArrayList pendingList = pending = ContentsCache.deletedIds;
        synchronized (pending) {
            pendingList.clear();
        }

        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        if (AIApplication.wifiReceiverRegistered) {
            viewModel = this.viewModel;
            if (null == viewModel) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            viewModel.refresh();
        }

        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
        // The switch is on only for the exact stored value ON; a missing key leaves it off.
        boolean autoShootMode = Intrinsics.areEqual("ON", PrefsHolder.prefs.getString("AutomaticShooting", null));
        HomeBaseBinding binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeSwitchAutoShooting.setChecked(autoShootMode);
        this.updateBatteryIcon();
        contextHolder.getContext();
        // Created with vertical orientation (1), then switched to horizontal (0), so the user
        // strip scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contextHolder.getContext(), 1, false);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListUser.setHasFixedSize(true);
        linearLayoutManager.setOrientation(0);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListUser.setLayoutManager(linearLayoutManager);
        UserListAdapter adapter = this.userListAdapter = new UserListAdapter();
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListUser.setAdapter(adapter);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView userList = binding.homeListUser;
        float density = this.getResources().getDisplayMetrics().density;
        userList.addItemDecoration(new app.ui.decoration.ThumbnailSpacingDecoration(density));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ViewGroup.LayoutParams layoutParams = binding.homeListUser.getLayoutParams();
        // The strip is one item width plus 40 dp tall; e.g. itemWidthFive = 200 px at density 2.0
        // gives 280 px.
        layoutParams.height = CommonUtil.itemWidthFive + (int) (this.getResources().getDisplayMetrics().density * 40.0F);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListUser.setLayoutParams(layoutParams);
        viewModel = this.viewModel;
        if (null == viewModel) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Users the view model already holds are shown at once, so a recreated view gets its list
        // without waiting for a new value.
        if (viewModel.users.getValue() != null) {
            binding = this.binding;
            if (null == binding) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            binding.homeTxtUserTitle.setVisibility(0);
            ListAdapter userAdapter = this.userListAdapter;
            if (null == userAdapter) {
                Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
            }

            viewModel = this.viewModel;
            if (null == viewModel) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            userAdapter.submitList(viewModel.users.getValue());
        }

        contextHolder.getContext();
        // Same vertical-then-horizontal setup as the user strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(contextHolder.getContext(), 1, false);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListRecommended.setHasFixedSize(true);
        layoutManager.setOrientation(0);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListRecommended.setLayoutManager(layoutManager);
        ContentsListType type = ContentsListType.RECOMMENDED;
        RecommendedAdapter contentsAdapter = this.recommendedAdapter = new RecommendedAdapter(type);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListRecommended.setAdapter(contentsAdapter);
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        RecyclerView recommendedList = binding.homeListRecommended;
        float density1 = this.getResources().getDisplayMetrics().density;
        recommendedList.addItemDecoration(new app.ui.decoration.ListSpacingDecoration(density1));
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ViewGroup.LayoutParams layoutParams1 = binding.homeListRecommended.getLayoutParams();
        // Exactly one item width tall, matching the square cells RecommendedAdapter creates.
        layoutParams1.height = CommonUtil.itemWidthFour;
        binding = this.binding;
        if (null == binding) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.homeListRecommended.setLayoutParams(layoutParams1);
        viewModel = this.viewModel;
        if (null == viewModel) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        ContentsItem recommended = viewModel.recommendedContents.getValue();
        // The title and list are shown only when the view model already has a contentIds list.
        if ((recommended != null ? recommended.contentIds : null) != null) {
            binding = this.binding;
            if (null == binding) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            binding.homeTxtRecommendedTitle.setVisibility(0);
            ListAdapter recommendedListAdapter = this.recommendedAdapter;
            if (null == recommendedListAdapter) {
                Intrinsics.throwUninitializedPropertyAccessException("recommendedAdapter");
            }

            viewModel = this.viewModel;
            if (null == viewModel) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            ContentsItem contentsList = viewModel.recommendedContents.getValue();
            recommendedListAdapter.submitList(contentsList != null ? contentsList.contentIds : null);
        }

        Logger logger = Logger.AnalyticsLogger;
        logger.log(this, "subscribeUi", null);
        // Observers are tied to the view lifecycle owner; no owner means no subscription.
        LifecycleOwner lifecycle1 = (LifecycleOwner) this.getViewLifecycleOwnerLiveData().getValue();
        if (lifecycle1 != null) {
            app.ui.callback.LiveDataObserver userObserver = new app.ui.callback.LiveDataObserver(this, 1);
            app.viewmodel.HomeViewModel userDataSource = this.viewModel;
            if (null == userDataSource) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            userDataSource.users.observe(lifecycle1, userObserver);
            app.ui.callback.FragmentObserver contentsObserver = new app.ui.callback.FragmentObserver(this, 0);
            app.viewmodel.HomeViewModel contentsDataSource = this.viewModel;
            if (null == contentsDataSource) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            contentsDataSource.recommendedContents.observe(lifecycle1, contentsObserver);
        }

        // Connected: automatic shooting is paused through the settings view model helper and the
        // message loop starts at once, replacing any queued tick.
        if (AIApplication.wifiReceiverRegistered) {
            viewModel = this.viewModel;
            if (null == viewModel) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            camera.settings.CameraSettingsViewModel.setAutomaticShootingPauseWithDefaults(viewModel, true, null, 2, null);
            this.handler.removeCallbacks(this);
            logger.log(this, "messageRequest", "\u30e1\u30c3\u30bb\u30fc\u30b8\u4f9d\u983c:1");
            this.handler.post(this);
        } else {
            FragmentActivity saveActivity1 = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(saveActivity1, "requireActivity()");
            if (saveActivity1 instanceof app.camera.event.ScreenController) {
                app.camera.event.ScreenController controller = (app.camera.event.ScreenController) saveActivity1;
                if (controller.isShutterEnabled()) {
                    controller.resumeView();
                }
            }
        }
    }

    /**
     * Sends (0, 0) to the dimension listener, then steps the update flow. With useSecureMode set,
     * startNordatraSequence runs on every start. Otherwise the startup check runs at most once:
     * notificationsEnabled marks it as done. A connected camera only sets that mark, and an
     * unconnected one sets autoConnect and requests internet with StartupNordatraListener.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Logger logger = Logger.AnalyticsLogger;
        StringBuilder builder = StringUtils.builder("exeuting: ");
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        logger.log(this, "onStart", builder.append(AIApplication.preferenceState.useSecureMode).toString());
        app.camera.event.DimensionListener listener = this.activityListener;
        if (listener != null) {
            listener.onDimensionChanged(0, 0);
        }

        if (AIApplication.preferenceState.useSecureMode) {
            this.startNordatraSequence();
        } else {
            logger.log(this, "checkNordatraAtStartup", null);
            if (AIApplication.preferenceState.notificationsEnabled) {
                logger.log(this, "checkNordatraAtStartup", "\u8d77\u52d5\u6642\u30c1\u30a7\u30c3\u30af\u6e08");
            } else if (AIApplication.wifiReceiverRegistered) {
                // When already connected, the check is only marked done, with no internet request.
                AIApplication.preferenceState.notificationsEnabled = true;
            } else {
                // autoConnect tells the later steps that the sequence began at startup;
                // startNordatraSequence clears it again in its index 0 branch.
                AIApplication.preferenceState.autoConnect = true;
                AppSessionManager.INSTANCE.requestConnectInternet(new app.ui.callback.StartupNordatraListener(this));
            }
        }
    }

    /**
     * Records the home item in CommonUtil.lastIndex. While not connected, it rebuilds the user
     * list and the recommended ids from local storage and posts both to the view model, so the
     * home screen shows stored data without a camera. When connected, it leaves the data as it is.
     */
    @Override
    public final void onResume() {
        super.onResume();
        CommonUtil.lastIndex = R.id.navigation_home;
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        if (!AIApplication.wifiReceiverRegistered) {
            app.viewmodel.HomeViewModel viewModel = this.viewModel;
            if (null == viewModel) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            ArrayList<FaceInfo> faceInfo = new ArrayList<>();
            app.photo.store.PhotoStore helper = contextHolder.createWifiHelper();
            kotlin.jvm.internal.Ref.ObjectRef faceInfoSerial = new kotlin.jvm.internal.Ref.ObjectRef<>();
            helper.database.execute(new app.photo.store.QueryFacesBySerialTask(faceInfoSerial));
            // The rows are read from faceInfoSerial right after execute; a null result posts an
            // empty list, and rows without an ID are skipped.
            Iterable rows = (List) faceInfoSerial.element;
            if (rows != null) {
                for (Map address : (Iterable<Map>) rows) {
                    String faceId = (String) address.get("ID");
                    if (faceId != null) {
                        FaceInfo face = new FaceInfo(faceId);
                        face.protect = (String) address.get("PROTECT");
                        face.birthday = (String) address.get("BIRTHDAY");
                        face.priority = (String) address.get("PRIORITY");
                        face.name = (String) address.get("USER_NAME");
                        DiskCache.Holder cacheHolder = DiskCache.holder;
                        DiskCache.Holder cacheHolder2 = DiskCache.holder;
                        // The bitmap comes from DiskCache keyed by the face id with kind 3 and may
                        // be null when nothing is cached.
                        face.image = DiskCache.instance.getBitmap(faceId, 3);
                        faceInfo.add(face);
                    }
                }
            }

            faceInfo.size();
            viewModel.users.postValue(faceInfo);
            viewModel = this.viewModel;
            if (null == viewModel) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            ContentsItem value = new ContentsItem();
            // Recommended ids come from the stored RecommendedContentsNum list; posting replaces
            // whatever the view model held.
            ArrayList<String> contentIds = PrefsHolder.INSTANCE.getList("RecommendedContentsNum");
            for (String contentId : contentIds) {
                value.contentIds.add(contentId);
            }

            contentIds.size();
            viewModel.recommendedContents.postValue(value);
        }
    }

    /**
     * Clears the shared contents cache and the face list in CameraState, then returns true to the
     * base fragment's back handling.
     */
    @Override
    public final boolean onBackPressed() {
        ContentsCache.instance.clear();
        CameraState cameraManager = CameraState.INSTANCE;
        CameraState.faceInfos = null;
        return true;
    }

    /**
     * One tick of the message loop, always on the main thread. Connected, it shows the
     * lowest-channel error from the side queue. If there is none, it shows pendingMessage, or else
     * it picks the next message itself. It then reposts itself after 30 s, or after 3 s following
     * variants 2, 3 and 4. Not connected, it only logs and stops the loop. The self-built messages
     * follow a fixed order: birthday, queued variant 1, time-of-day greeting, launch frequency,
     * queued variant 7, then an automatic-shooting message. Messages taken from the queue are
     * removed from it.
     */
    @Override
    public final void run() {
        Logger logger = Logger.AnalyticsLogger;
        logger.log(this, "run", "\u30e1\u30c3\u30bb\u30fc\u30b8\u66f4\u65b0.");
        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        if (AIApplication.wifiReceiverRegistered) {
            long minRegistrationInterval = this.messageIntervalMs;
            app.queue.RequestRegistry registry = app.queue.RequestRegistry.INSTANCE;
            ArrayList<app.queue.SyncRequest> errors = app.queue.RequestRegistry.sideQueue;
            // Errors first: picks the side-queue entry with the smallest channel. The first entry
            // is taken and is replaced only by a strictly smaller non-null channel; e.g. channels
            // [4, 1, null, 1] select index 1. Its code becomes the character type. The entry is
            // not removed from the side queue here.
            if (errors != null && !errors.isEmpty()) {
                app.queue.SyncRequest request = null;
                for (app.queue.SyncRequest msg : errors) {
                    if (request != null) {
                        Integer priority = msg.channel;
                        Integer currentPriority = request.channel;
                        if (priority == null || currentPriority == null || priority.intValue() >= currentPriority.intValue()) {
                            continue;
                        }
                    }

                    request = msg;
                }

                if (request != null) {
                    CharacterState stateFlag = new CharacterState(request.code);
                    stateFlag.message = request;
                    this.setCharacterState(stateFlag);
                    this.currentMessage = request;
                }
            } else {
                // pendingMessage is cleared before it is shown, so it appears once.
                app.queue.SyncRequest next = this.pendingMessage;
                if (next != null) {
                    this.pendingMessage = null;
                    CharacterState pendingState = new CharacterState(next.code);
                    pendingState.message = next;
                    this.setCharacterState(pendingState);
                    this.currentMessage = next;
                } else {
                    app.viewmodel.HomeViewModel viewModel = this.viewModel;
                    if (null == viewModel) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    }

                    // today is YEAR, MONTH + 1 (Calendar months start at 0) and DAY_OF_MONTH as an
                    // 8-digit zero-padded string, compared as text with the stored BIRTHDAY
                    // values.
                    Calendar now = Calendar.getInstance(Locale.ENGLISH);
                    String today = StringUtils.format(new Object[]{now.get(1), now.get(2) + 1, now.get(5)}, 3,
                            "%04d%02d%02d", "format(this, *args)");
                    // Rebuilt on every tick from the local face store: only rows with an ID whose
                    // BIRTHDAY equals today. showSpeechBubble's birthday case reads this list from
                    // the view model.
                    ArrayList<FaceInfo> birthdayUsers = new ArrayList<>();
                    app.photo.store.PhotoStore helper2 = contextHolder.createWifiHelper();
                    kotlin.jvm.internal.Ref.ObjectRef faceInfoSerial2 = new kotlin.jvm.internal.Ref.ObjectRef<>();
                    helper2.database.execute(new app.photo.store.QueryFacesBySerialTask(faceInfoSerial2));
                    Iterable faceInfo = (List) faceInfoSerial2.element;
                    if (faceInfo != null) {
                        for (Map item : (Iterable<Map>) faceInfo) {
                            String faceId = (String) item.get("ID");
                            String birthday = (String) item.get("BIRTHDAY");
                            if (faceId != null && Intrinsics.areEqual(birthday, today)) {
                                FaceInfo face2 = new FaceInfo(faceId);
                                face2.birthday = birthday;
                                face2.name = (String) item.get("USER_NAME");
                                DiskCache.Holder cacheHolder = DiskCache.holder;
                                DiskCache.Holder cacheHolder2 = DiskCache.holder;
                                face2.image = DiskCache.instance.getBitmap(faceId, 3);
                                birthdayUsers.add(face2);
                            }
                        }
                    }

                    viewModel.birthdayUsers = birthdayUsers;
                    app.queue.SyncRequest message;
                    // Exits: break logged skips the queue removal below and is used by built
                    // messages. break found falls through to removeEntry and is used by entries
                    // taken from the tertiary queue. break selected skips both.
                    selected: {
                        logged: {
                            // Birthday message only from 08:00 (HOUR_OF_DAY 11 >= 8), with a
                            // birthday today, a stored ShowBirthdayMessageTime and a stored day
                            // that is not today. A missing stored time skips the birthday message.
                            // The request carries the first birthday user's id.
                            if (!birthdayUsers.isEmpty() && now.get(11) >= 8) {
                                PrefsHolder birthdayPrefs = PrefsHolder.INSTANCE;
                                String savedTime = PrefsHolder.prefs.getString("ShowBirthdayMessageTime", null);
                                if (savedTime != null) {
                                    Calendar showTime = Calendar.getInstance(Locale.ENGLISH);
                                    showTime.setTimeInMillis(Long.parseLong(savedTime));
                                    String shownDay = String.format("%04d%02d%02d",
                                            Arrays.copyOf(new Object[]{Integer.valueOf(showTime.get(1)),
                                            Integer.valueOf(showTime.get(2) + 1),
                                            Integer.valueOf(showTime.get(5))}, 3));
                                    Intrinsics.checkNotNullExpressionValue(shownDay, "format(this, *args)");
                                    if (!Intrinsics.areEqual(today, shownDay)) {
                                        String rfc1123Time = CommonUtil.formatRfc1123Date(null);
                                        List appMessageSettings = Logger.buildList(9, rfc1123Time, CollectionUtils.first(viewModel.birthdayUsers).id);
                                        message = new app.queue.SyncRequest(3, appMessageSettings);
                                        Logger.AnalyticsLogger.log(viewModel, "getAppMessageData", "AppInnerMessageNumber.APP_7");
                                        break logged;
                                    }
                                }
                            }

                            // Otherwise, a queued tertiary entry with variant 1 is taken; leaving
                            // through found makes removeEntry consume it.
                            app.queue.RequestRegistry appRegistry = app.queue.RequestRegistry.INSTANCE;
                            ArrayList<app.queue.SyncRequest> entries = app.queue.RequestRegistry.tertiaryQueue;
                            found: {
                                message = null;
                                if (entries != null && !entries.isEmpty()) {
                                    for (app.queue.SyncRequest entry : entries) {
                                        if (1 == entry.variant) {
                                            message = entry;
                                            break;
                                        }
                                    }

                                    if (message != null) {
                                        Logger.AnalyticsLogger.log(viewModel, "getAppMessageData", "AppInnerMessageNumber.APP_1");
                                        break found;
                                    }
                                }

                                PrefsHolder prefs = PrefsHolder.INSTANCE;
                                SharedPreferences sharedPreferences = PrefsHolder.prefs;
                                String message1 = sharedPreferences.getString("NormalGreetingMessageTime1", null);
                                String message2 = sharedPreferences.getString("NormalGreetingMessageTime2", null);
                                String message3 = sharedPreferences.getString("NormalGreetingMessageTime3", null);
                                String logText;
                                greeted: {
                                    // Greetings need all three NormalGreetingMessageTime values
                                    // stored; any missing one skips straight to the
                                    // launch-frequency check. A stored value that is not a number
                                    // makes Long.parseLong throw.
                                    if (message1 != null && message2 != null && message3 != null) {
                                        int hourOfDay = now.get(11);
                                        int appMessageNumber;
                                        String greetingTime = message1;
                                        // Hour bands: 04:00 to 09:59 uses the first time and
                                        // number 2, 10:00 to 16:59 the second and number 3, and
                                        // everything else, 17:00 to 03:59, the third and number 4.
                                        // The night band therefore spans midnight.
                                        if (4 <= hourOfDay && hourOfDay < 10) {
                                            appMessageNumber = 2;
                                        } else if (10 <= hourOfDay && hourOfDay < 17) {
                                            appMessageNumber = 3;
                                            greetingTime = message2;
                                        } else {
                                            appMessageNumber = 4;
                                            greetingTime = message3;
                                        }

                                        Calendar showTime = Calendar.getInstance(Locale.ENGLISH);
                                        showTime.setTimeInMillis(Long.parseLong(greetingTime));
                                        String shownDay = String.format("%04d%02d%02d",
                                                Arrays.copyOf(new Object[]{Integer.valueOf(showTime.get(1)),
                                                Integer.valueOf(showTime.get(2) + 1),
                                                Integer.valueOf(showTime.get(5))}, 3));
                                        Intrinsics.checkNotNullExpressionValue(shownDay, "format(this, *args)");
                                        boolean show;
                                        // Decides whether the band's greeting is already done. On
                                        // a different day it is shown, unless it is now before
                                        // 04:00 and the last night greeting was the day before
                                        // after 16:00, which is the same night. On the same day it
                                        // is hidden, unless it was shown before 04:00 and it is
                                        // now 17:00 or later, a new night. E.g. shown day N at
                                        // 21:00, now day N+1 at 02:00: moved to day N+1 with hour
                                        // 21 > 16, so not shown.
                                        if (!Intrinsics.areEqual(today, shownDay)) {
                                            if (appMessageNumber == 4 && now.get(11) < 4) {
                                                showTime.add(5, 1);
                                                String nextDay = String.format("%04d%02d%02d",
                                                        Arrays.copyOf(new Object[]{Integer.valueOf(showTime.get(1)),
                                                        Integer.valueOf(showTime.get(2) + 1),
                                                        Integer.valueOf(showTime.get(5))}, 3));
                                                Intrinsics.checkNotNullExpressionValue(nextDay, "format(this, *args)");
                                                show = !(Intrinsics.areEqual(today, nextDay) && showTime.get(11) > 16);
                                            } else {
                                                show = true;
                                            }
                                        } else if (appMessageNumber != 4 || showTime.get(11) >= 4 || now.get(11) <= 16) {
                                            show = false;
                                        } else {
                                            show = true;
                                        }

                                        if (show) {
                                            String rfc1123Time = CommonUtil.formatRfc1123Date(null);
                                            // The greeting number goes through
                                            // StringUtils.greetingNumber before it is put into the
                                            // request list.
                                            List languageTermSettings = Logger.buildList(StringUtils.greetingNumber(appMessageNumber), rfc1123Time);
                                            message = new app.queue.SyncRequest(3, languageTermSettings);
                                            logText = "AppInnerMessageNumber.APP_2";
                                            break greeted;
                                        }
                                    }

                                    // Launch-frequency checks need at least two stored launch
                                    // times, read as millisecond strings.
                                    ArrayList<String> launchTimeList = prefs.getList("AppLaunchTimeList");
                                    frequent: {
                                        if (!launchTimeList.isEmpty() && launchTimeList.size() >= 2) {
                                            Object lastLaunch = launchTimeList.get(launchTimeList.size() - 1);
                                            Intrinsics.checkNotNullExpressionValue(lastLaunch, "launchTimeList[launchTimeList.size - 1]");
                                            long latestTime = Long.parseLong((String) lastLaunch);
                                            Object previousLaunch = launchTimeList.get(launchTimeList.size() - 2);
                                            Intrinsics.checkNotNullExpressionValue(previousLaunch, "launchTimeList[launchTimeList.size - 2]");
                                            // A gap of at least 604800000 ms (7 days) between the
                                            // last two launches yields the message built from 5;
                                            // e.g. launches 8 days apart qualify, and 6 days apart
                                            // do not.
                                            if (latestTime - Long.parseLong((String) previousLaunch) >= 604800000L) {
                                                String rfc1123Time = CommonUtil.formatRfc1123Date(null);
                                                List originalSettings = Logger.buildList(5, rfc1123Time);
                                                message = new app.queue.SyncRequest(3, originalSettings);
                                                Logger.AnalyticsLogger.log(viewModel, "getAppMessageData", "AppInnerMessageNumber.APP_3");
                                                break logged;
                                            }

                                            // Otherwise the stored list is cut to launches within
                                            // 7 days of the latest and written back, which also
                                            // drops older entries from storage.
                                            ArrayList<String> filteredTimes = new ArrayList<>();
                                            for (String launchTime : prefs.getList("AppLaunchTimeList")) {
                                                Intrinsics.checkNotNullExpressionValue(launchTime, "launchTime");
                                                if (latestTime - Long.parseLong(launchTime) < 604800000L) {
                                                    filteredTimes.add(launchTime);
                                                }
                                            }

                                            PrefsHolder launchPrefs = PrefsHolder.INSTANCE;
                                            launchPrefs.putList("AppLaunchTimeList", filteredTimes);
                                            ArrayList mappedTimes = launchPrefs.getList("AppLaunchTimeList");
                                            // At least 5 distinct launch times in that window, and
                                            // at least 864000000 ms (10 days) since
                                            // ShowFrequentMessageTime, give the message built from
                                            // 6. A missing ShowFrequentMessageTime blocks this
                                            // message.
                                            if (CollectionUtils.unique(new HashSet<>(mappedTimes)).size() >= 5) {
                                                String frequentTime = PrefsHolder.prefs.getString("ShowFrequentMessageTime", null);
                                                if (frequentTime != null
                                                        && latestTime - Long.parseLong(frequentTime) >= 864000000L) {
                                                    String rfc1123Time = CommonUtil.formatRfc1123Date(null);
                                                    List frequentSettings = Logger.buildList(6, rfc1123Time);
                                                    message = new app.queue.SyncRequest(3, frequentSettings);
                                                    logText = "AppInnerMessageNumber.APP_4";
                                                    break frequent;
                                                }
                                            }
                                        }

                                        // Next, a queued tertiary entry with variant 7 is taken
                                        // and consumed through found.
                                        if (entries != null && !entries.isEmpty()) {
                                            for (app.queue.SyncRequest entry : entries) {
                                                if (7 == entry.variant) {
                                                    message = entry;
                                                    break;
                                                }
                                            }

                                            if (message != null) {
                                                Logger.AnalyticsLogger.log(viewModel, "getAppMessageData", "AppInnerMessageNumber.APP_5");
                                                break found;
                                            }
                                        }

                                        PrefsHolder shootingPrefs = PrefsHolder.INSTANCE;
                                        // With automatic shooting ON, the subject everyone gives
                                        // the message built from 10. Any other subject leaves
                                        // message null, so this tick shows nothing and hides the
                                        // bubble.
                                        if (Intrinsics.areEqual("ON", PrefsHolder.prefs.getString("AutomaticShooting", null))) {
                                            CameraState cameraManager = CameraState.INSTANCE;
                                            if (Intrinsics.areEqual("everyone", CameraState.automaticShootingSubject)) {
                                                String rfc1123Time2 = CommonUtil.formatRfc1123Date(null);
                                                Object[] settings = new Object[2];
                                                settings[0] = 10;
                                                settings[1] = rfc1123Time2;
                                                List erroMessageSettings = Logger.buildList(settings);
                                                message = new app.queue.SyncRequest(3, erroMessageSettings);
                                                Logger.AnalyticsLogger.log(viewModel, "getAppMessageData", "AppInnerMessageNumber.APP_8");
                                                break selected;
                                            }

                                            break selected;
                                        }

                                        // Automatic shooting not ON gives the message built from
                                        // 8.
                                        String rfc1123Time = CommonUtil.formatRfc1123Date(null);
                                        List machineErrorSettings = Logger.buildList(8, rfc1123Time);
                                        message = new app.queue.SyncRequest(3, machineErrorSettings);
                                        logText = "AppInnerMessageNumber.APP_6";
                                    }
                                }

                                // Every built message reaching this point is logged with the label
                                // chosen above and skips the queue removal.
                                Logger.AnalyticsLogger.log(viewModel, "getAppMessageData", logText);
                                break logged;
                            }

                            // Only reached through found, so only entries taken from the tertiary
                            // queue are removed.
                            app.queue.RequestRegistry.INSTANCE.removeEntry(message);
                        }
                    }

                    // The chosen message is shown through setCharacterState with its code as the
                    // character type; greeting variants 2 to 4 shorten the next delay to
                    // shortIntervalMs.
                    if (message != null) {
                        CharacterState messageState = new CharacterState(message.code);
                        messageState.message = message;
                        this.setCharacterState(messageState);
                        this.currentMessage = message;
                        int appMessage = message.variant;
                        if (2 == appMessage || 3 == appMessage || 4 == appMessage) {
                            minRegistrationInterval = this.shortIntervalMs;
                        }
                    } else {
                        // Nothing to show: both message fields are cleared, the bubble hidden and
                        // the character set to type 2.
                        this.currentMessage = null;
                        this.pendingMessage = null;
                        HomeBaseBinding binding = this.binding;
                        if (null == binding) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        binding.homeLayoutSpeechBubble.setVisibility(8);
                        this.setCharacterState(new CharacterState(2));
                    }
                }
            }

            Logger endLogger = Logger.AnalyticsLogger;
            StringBuilder builder = StringUtils.builder("\u30e1\u30c3\u30bb\u30fc\u30b8\u66f4\u65b0\u7d42\u4e86. C:");
            app.queue.SyncRequest current = this.currentMessage;
            StringBuilder builder1 = builder.append(ViewHelper.messageName(current != null ? current.subtype : 0)).append(" E:");
            app.queue.SyncRequest current1 = this.currentMessage;
            StringBuilder builder2 = builder1.append(StringUtils.errorMessageName(current1 != null ? current1.mode : 0)).append(" A:");
            app.queue.SyncRequest current2 = this.currentMessage;
            endLogger.log(this, "run", builder2.append(StringUtils.appMessageName(current2 != null ? current2.variant : 0)).toString());
            // Reposts only while connected; the else branch does not. The loop then stays stopped
            // until onViewCreated, onCameraEvent or a finished type 29 animation posts run()
            // again.
            this.handler.postDelayed(this, minRegistrationInterval);
        } else {
            logger.log(this, "run",
                    "\u30e1\u30c3\u30bb\u30fc\u30b8\u66f4\u65b0\u7d42\u4e86(\u30ab\u30e1\u30e9\u672a\u63a5\u7d9a).");
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without a throws clause. The cast to T is
     * erased at runtime, so the original exception propagates unchanged; the RuntimeException
     * return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Row holder for the user strip; info holds the CameraInfo bound to the row's layout on each
     * bind.
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public model.CameraInfo info;
        public final UserImageLayoutBinding binding;

        public UserViewHolder(UserImageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Adapter for the horizontal user strip; items are FaceInfo objects compared through
     * UserDiffCallback. Rows are sized to CommonUtil.itemWidthFive, and each bind creates a new
     * click listener and CameraInfo for the row's user.
     */
    public final class UserListAdapter extends ListAdapter {
        /**
         * Binds the user at position: a click listener for the user id with action 3, a new
         * CameraInfo in mode 1 as the row's binding model, and the icon's visibility.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            UserViewHolder holder = (UserViewHolder) viewHolder;
            Object item = this.getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            FaceInfo user = (FaceInfo) item;
            String userId = ((FaceInfo) this.getItem(position)).id;
            HomeFragment fragment = HomeFragment.this;
            app.ui.click.ActionClickListener listener = new app.ui.click.ActionClickListener(fragment, userId, 3);
            holder.info = new model.CameraInfo(user, 1);
            UserImageLayoutBinding binding = holder.binding;
            binding.getRoot().setOnClickListener(listener);
            binding.setViewModel(holder.info);
            ImageView serviceMark;
            int visibility;
            // The icon shows only for users whose priority is enable while
            // AutomaticShootingSubject is registered_person; otherwise it is INVISIBLE, which
            // keeps its space in the row.
            if (Intrinsics.areEqual("enable", user.priority)) {
                PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                if (Intrinsics.areEqual("registered_person", PrefsHolder.prefs.getString("AutomaticShootingSubject", null))) {
                    serviceMark = holder.binding.icon;
                    visibility = 0;
                } else {
                    serviceMark = holder.binding.icon;
                    visibility = 4;
                }
            } else {
                serviceMark = holder.binding.icon;
                visibility = 4;
            }

            serviceMark.setVisibility(visibility);
            // Applies the bindings now instead of on the next frame, so a recycled row does not
            // briefly show the previous user.
            binding.executePendingBindings();
        }

        /**
         * Inflates row_user and makes the image a square of itemWidthFive with a root of the same
         * width, so five items fill the width that value was computed for.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            ViewDataBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_user, parent, false);
            Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(LayoutInflater.f\u2026.row_user, parent, false)");
            UserImageLayoutBinding rowBinding = (UserImageLayoutBinding) viewBinding;
            ViewGroup.LayoutParams layoutParams = rowBinding.userImage.getLayoutParams();
            layoutParams.height = layoutParams.width = CommonUtil.itemWidthFive;
            rowBinding.userImage.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = rowBinding.root.getLayoutParams();
            layoutParams1.width = CommonUtil.itemWidthFive;
            rowBinding.root.setLayoutParams(layoutParams1);
            return new UserViewHolder(rowBinding);
        }

        public UserListAdapter() {
            super(new UserDiffCallback());
        }
    }

    /**
     * Diff rules for the user strip: items match by id, and contents match when id, name, priority
     * and the photo test agree.
     */
    public static final class UserDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object oldObject, Object newObject) {
            FaceInfo oldItem = (FaceInfo) oldObject;
            FaceInfo newItem = (FaceInfo) newObject;
            // samePhoto is false only when the old item has no image and the new one has one, so a
            // photo arriving for a user counts as changed content and the row is rebound.
            boolean samePhoto = oldItem.image != null || newItem.image == null;
            return Intrinsics.areEqual(oldItem.id, newItem.id) && Intrinsics.areEqual(oldItem.name, newItem.name) && samePhoto
                    && Intrinsics.areEqual(oldItem.priority, newItem.priority);
        }

        @Override
        public final boolean areItemsTheSame(Object oldObject, Object newObject) {
            FaceInfo oldItem = (FaceInfo) oldObject;
            FaceInfo newItem = (FaceInfo) newObject;
            return Intrinsics.areEqual(oldItem.id, newItem.id);
        }
    }

    /**
     * Adapter for the recommended strip; items are content id strings. Each bind creates a
     * ThumbnailModel and observes its LiveData with the fragment's view lifecycle owner. The id
     * showallthumbnail is shown as a fixed thumb_display_all tile instead of a content image.
     */
    public final class RecommendedAdapter extends ListAdapter {
        public final ContentsListType listType;

        /**
         * Binds content id at position: click handling on the bottom overlay, then a reset image
         * with the progress bar shown until the thumbnail arrives.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
            Object item = this.getItem(position);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
            String contentsId = (String) item;
            String clickedId = (String) this.getItem(position);
            HomeFragment fragment = HomeFragment.this;
            app.ui.callback.MultiActionClickListener listener = new app.ui.callback.MultiActionClickListener(fragment, clickedId, this, 0);
            holder.model = new model.ThumbnailModel(contentsId);
            ProgressImageBinding binding = holder.binding;
            binding.bottomOverlay.setOnClickListener(listener);
            binding.setProgressState(holder.model);
            binding.executePendingBindings();
            // The recycled row's image is cleared and the progress bar shown before the new image
            // is requested.
            HomeFragment.this.clearDrawable(holder.binding.imageView);
            holder.binding.imageView.setImageBitmap(null);
            holder.setThumbnailVisible(true);
            // No view lifecycle owner means the row stays in its reset state with no observer.
            LifecycleOwner lifecycle1 = (LifecycleOwner) HomeFragment.this.getViewLifecycleOwnerLiveData().getValue();
            if (lifecycle1 != null) {
                // The showallthumbnail id gets a fixed image on the contents background, and its
                // progress bar is hidden, since nothing is loaded for it.
                if (Intrinsics.areEqual(contentsId, "showallthumbnail")) {
                    HomeFragment.this.clearDrawable(holder.binding.imageView);
                    holder.binding.imageView.setImageResource(R.drawable.thumb_display_all);
                    holder.binding.imageView.setBackgroundResource(R.color.contents_area_background);
                    holder.setThumbnailVisible(false);
                } else {
                    HomeFragment fragment1 = HomeFragment.this;
                    // Any other id observes the model's LiveData, which FragmentObserver2 uses to
                    // fill this holder; a null model or LiveData leaves the progress bar showing.
                    app.ui.callback.FragmentObserver2 thumbnailObserver = new app.ui.callback.FragmentObserver2(holder, fragment1, 0);
                    model.ThumbnailModel model = holder.binding.progressState;
                    if (model != null) {
                        LiveData liveData = model.liveData;
                        if (liveData != null) {
                            liveData.observe(lifecycle1, thumbnailObserver);
                        }
                    }
                }
            }
        }

        /**
         * Inflates row_horizontal_thumbnail and makes the image and both overlays squares of
         * itemWidthFour, matching the list height set in onViewCreated.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            ViewDataBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.row_horizontal_thumbnail, parent, false);
            Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(LayoutInflater.f\u2026thumbnail, parent, false)");
            ProgressImageBinding rowBinding = (ProgressImageBinding) viewBinding;
            ViewGroup.LayoutParams layoutParams = rowBinding.imageView.getLayoutParams();
            layoutParams.height = layoutParams.width = CommonUtil.itemWidthFour;
            rowBinding.imageView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = rowBinding.bottomOverlay.getLayoutParams();
            layoutParams1.height = layoutParams1.width = CommonUtil.itemWidthFour;
            rowBinding.bottomOverlay.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams2 = rowBinding.topOverlay.getLayoutParams();
            layoutParams2.height = layoutParams2.width = CommonUtil.itemWidthFour;
            rowBinding.topOverlay.setLayoutParams(layoutParams2);
            return new ThumbnailViewHolder(rowBinding);
        }

        /**
         * Stores the list type after the non-null check; the diff rules come from
         * ContentsDiffCallback.
         */
        public RecommendedAdapter(ContentsListType listType) {
            super(new ContentsDiffCallback());
            Intrinsics.checkNotNullParameter(listType, "listType");
            this.listType = listType;
        }
    }

    /**
     * Row holder for the recommended strip; model holds the ThumbnailModel created on each bind.
     */
    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public model.ThumbnailModel model;
        public final ProgressImageBinding binding;

        public ThumbnailViewHolder(ProgressImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Despite its name, it controls only the progress bar: true makes it VISIBLE and false
         * makes it GONE.
         */
        public final void setThumbnailVisible(boolean isVisible) {
            View progress;
            int visibility;
            if (isVisible) {
                progress = binding.progressBar;
                visibility = 0;
            } else {
                progress = binding.progressBar;
                visibility = 8;
            }

            progress.setVisibility(visibility);
        }
    }

    /**
     * Content ids are plain strings, so both item identity and content equality are string
     * equality; a new image under the same id does not rebind the row by itself.
     */
    public static final class ContentsDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            return Intrinsics.areEqual((String) oldItem, (String) newItem);
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            return Intrinsics.areEqual((String) oldItem, (String) newItem);
        }
    }

    /**
     * Fills in and wires the update dialogs by tag when each one opens. It sets the texts, formats
     * version and size details, starts the download with its four handlers and attaches click
     * listeners. Tags it does not handle are ignored, and onResult only logs the button index.
     */
    public final class NordatraDialogListener extends app.dialog.ListenerParcel implements app.dialog.ConfirmDialogFragment.DialogListener {
        /**
         * Each tag has its own layout ids; a missing view is skipped, and for the single-button
         * tags a missing button ends the call before a listener is set.
         */
        @Override
        public final void onShown(String tag, AlertDialog dialog) {
            Logger logger = Logger.AnalyticsLogger;
            logger.log(this, "onOpenDialog", "tag = " + tag);
            if (Intrinsics.areEqual(tag, "WEB_NORDATRA_NOTIFICATION")) {
                TextView title = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_title);
                TextView description = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_description);
                TextView updateInfo = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_update_info);
                TextView note = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_note);
                View updateInfoBtn = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_update_info);
                View noteBtn = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_note);
                View downloadBtn = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_download_btn);
                TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_notification_txt_cancel_btn);
                if (cancelBtn != null) {
                    AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
                    Fragment fragment;
                    int textId;
                    // With autoConnect set by the startup path the cancel button reads
                    // gl_web_nordatra_later, otherwise gl_cancel.
                    if (AIApplication.preferenceState.autoConnect) {
                        fragment = HomeFragment.this;
                        textId = R.string.gl_web_nordatra_later;
                    } else {
                        fragment = HomeFragment.this;
                        textId = R.string.gl_cancel;
                    }

                    cancelBtn.setText(fragment.getString(textId));
                }

                Object[] sizeArgs = new Object[1];
                AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
                // Size in MiB from preferenceState.retryCount in bytes, computed in float and
                // shown with one decimal; e.g. 5242880 gives 5.0, displayed as 5.0 MB.
                sizeArgs[0] = (float) AIApplication.preferenceState.retryCount / 1048576;
                String fileSize = StringUtils.format(sizeArgs, 1, "%.1f", "format(this, *args)");
                PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                SharedPreferences prefs = PrefsHolder.prefs;
                String productName = prefs.getString("productName", null);
                View cancelView;
                if (title == null) {
                    cancelView = cancelBtn;
                } else {
                    Fragment fragment = HomeFragment.this;
                    cancelView = cancelBtn;
                    String format = fragment.getString(R.string.gl_web_nordatra_notification);
                    Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.gl_web_nordatra_notification)");
                    String titleText = String.format(format, Arrays.copyOf(new Object[]{productName}, 1));
                    Intrinsics.checkNotNullExpressionValue(titleText, "format(this, *args)");
                    title.setText(titleText);
                }

                // Three blocks separated by blank lines: the stored FirmwareVersion, the target
                // from preferenceState.ssid and the size. A missing stored version prints as null.
                String versionInfo = HomeFragment.this.getString(R.string.gl_web_nordatra_current_version)
                        + " " + prefs.getString("FirmwareVersion", null) + "\n\n"
                        + HomeFragment.this.getString(R.string.gl_web_nordatra_new_version) + " "
                        + AIApplication.preferenceState.ssid + "\n\n"
                        + HomeFragment.this.getString(R.string.gl_web_nordatra_filesize) + " " + fileSize
                        + " MB";
                if (description != null) {
                    description.setText(versionInfo);
                }

                if (updateInfo != null) {
                    // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing keeps the existing flags
                    // and underlines these texts.
                    updateInfo.setPaintFlags(updateInfo.getPaintFlags() | 8);
                }

                if (note != null) {
                    note.setPaintFlags(note.getPaintFlags() | 8);
                }

                // updateInfoBtn and noteBtn are the same views as updateInfo and note, so those
                // underlined texts are also the clickable ones.
                if (updateInfoBtn != null) {
                    HomeFragment fragment = HomeFragment.this;
                    updateInfoBtn.setOnClickListener(new app.ui.callback.HomeDialogClickListener(this, tag, dialog, fragment, 0));
                }

                if (noteBtn != null) {
                    HomeFragment fragment = HomeFragment.this;
                    noteBtn.setOnClickListener(new app.ui.callback.HomeDialogClickListener2(this, tag, dialog, fragment));
                }

                if (downloadBtn != null) {
                    HomeFragment fragment = HomeFragment.this;
                    downloadBtn.setOnClickListener(new app.ui.callback.HomeDialogClickListener(this, tag, dialog, fragment, 2));
                }

                FragmentActivity activity = HomeFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                if (cancelView != null) {
                    cancelView.setOnClickListener(new nordatra.ActionClickListener(this, tag, dialog, activity, 1));
                }
            } else if (Intrinsics.areEqual(tag, "WEB_NORDATRA_DOWNLOADING")) {
                // Downloading dialog: preferenceState.passphrase is used as the download URL, and
                // a null value posts FirmwareDialogRunnable variant 0 instead of downloading.
                View cancelButton = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_downloading_txt_cancel_btn);
                AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
                String nordatraUrl = AIApplication.preferenceState.passphrase;
                if (nordatraUrl != null) {
                    final HomeFragment fragment = HomeFragment.this;
                    logger.log(this, tag + " also", null);
                    // The downloader runs on its own thread, started at the end of this branch;
                    // its cancel button is wired to the session itself through
                    // IndexedClickListener with index 4.
                    nordatra.HttpDownloader httpSession = new nordatra.HttpDownloader(nordatraUrl, true, 0, false);
                    if (cancelButton != null) {
                        cancelButton.setOnClickListener(new nordatra.IndexedClickListener(httpSession, 4));
                    }

                    // Progress callback: looks up the progress bar on every call and sets max
                    // before progress, so the progress value is always applied against the current
                    // max; a missing bar is skipped.
                    final class DownloadProgressHandler extends kotlin.jvm.internal.Lambda implements app.functional.BinaryFunction {
                        @Override
                        public final Object apply(Object max, Object progress) {
                            int maxValue = ((Number) max).intValue();
                            int progressValue = ((Number) progress).intValue();
                            Logger.AnalyticsLogger.log(NordatraDialogListener.this, Strings.appendAll(new StringBuilder(), tag, " downloadingHandler"), null);
                            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.dialog_web_nordatra_downloading_bar_progress);
                            if (progressBar != null) {
                                progressBar.setMax(maxValue);
                            }

                            if (progressBar != null) {
                                progressBar.setProgress(progressValue);
                            }

                            return Unit.INSTANCE;
                        }

                        public DownloadProgressHandler() {
                            super(2);
                        }
                    }
                    DownloadProgressHandler progressHandler = new DownloadProgressHandler();
                    // Completion keeps the bytes only while version is still 3, then posts
                    // FirmwareDialogRunnable variant 1 to move on. Data arriving in any other
                    // state is dropped.
                    final class DownloadCompletionHandler extends kotlin.jvm.internal.Lambda implements app.functional.UnaryFunction {
                        @Override
                        public final Object apply(Object result) {
                            byte[] data = (byte[]) result;
                            Logger.AnalyticsLogger.log(NordatraDialogListener.this, Strings.appendAll(new StringBuilder(), tag, " completionHanlder"), null);
                            AIApplication.ContextHolder holder = AIApplication.contextHolder;
                            if (AIApplication.preferenceState.version == 3) {
                                HomeFragment fragment1 = fragment;
                                fragment1.nordatraData = data;
                                Handler handler = fragment1.handler;
                                AlertDialog alertDialog = dialog;
                                handler.post(new app.ui.callback.FirmwareDialogRunnable(alertDialog, fragment1, 1));
                            }

                            return Unit.INSTANCE;
                        }

                        public DownloadCompletionHandler() {
                            super(1);
                        }
                    }
                    DownloadCompletionHandler completionHandler = new DownloadCompletionHandler();
                    // Cancellation sets version to 2 and posts a runnable built with the dialog.
                    // It then calls startNordatraSequence directly, so the flow restarts from the
                    // index that version 2 maps to.
                    final class DownloadCancelHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                        @Override
                        public final Object invoke() {
                            Logger.AnalyticsLogger.log(NordatraDialogListener.this, Strings.appendAll(new StringBuilder(), tag, " cancelHandler"), null);
                            AIApplication.ContextHolder holder = AIApplication.contextHolder;
                            AIApplication.ContextHolder.PreferenceState pref = AIApplication.preferenceState;
                            Objects.requireNonNull(pref);
                            pref.version = 2;
                            Handler handler = fragment.handler;
                            AlertDialog alertDialog = dialog;
                            handler.post(new androidx.activity.g_2(alertDialog, 8));
                            fragment.startNordatraSequence();
                            return Unit.INSTANCE;
                        }

                        public DownloadCancelHandler() {
                            super(0);
                        }
                    }
                    DownloadCancelHandler cancelHandler = new DownloadCancelHandler();
                    // Error handling acts only while version is 3: it sets version to 2 and posts
                    // TaskRunnable variant 5 with the dialog. In any other state the error is only
                    // logged.
                    final class DownloadErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                        @Override
                        public final Object invoke() {
                            Logger.AnalyticsLogger.log(NordatraDialogListener.this, Strings.appendAll(new StringBuilder(), tag, " errorHandelr"), null);
                            AIApplication.ContextHolder holder = AIApplication.contextHolder;
                            AIApplication.ContextHolder.PreferenceState pref = AIApplication.preferenceState;
                            if (pref.version == 3) {
                                pref.version = 2;
                                HomeFragment fragment1 = fragment;
                                Handler handler = fragment1.handler;
                                AlertDialog alertDialog = dialog;
                                handler.post(new app.callback.TaskRunnable(alertDialog, fragment1, 5));
                            }

                            return Unit.INSTANCE;
                        }

                        public DownloadErrorHandler() {
                            super(0);
                        }
                    }
                    DownloadErrorHandler errorHandler = new DownloadErrorHandler();
                    // Handlers are attached before the thread starts, so even the first update
                    // reaches them.
                    httpSession.callback = new NordatraDownloadCallbacks(progressHandler, completionHandler, cancelHandler, errorHandler);
                    new Thread(httpSession).start();
                } else {
                    HomeFragment fragment = HomeFragment.this;
                    logger.log(this, tag + " run", null);
                    fragment.handler.post(new app.ui.callback.FirmwareDialogRunnable(dialog, fragment, 0));
                }
            } else {
                TextView btn;
                View.OnClickListener listener;
                // WEB_NORDATRA_WILL_CONNECT_CAMERA only wires its OK button.
                if (Intrinsics.areEqual(tag, "WEB_NORDATRA_WILL_CONNECT_CAMERA")) {
                    btn = (TextView) dialog.findViewById(R.id.dialog_web_nordatra_will_connect_camera_btn_ok);
                    if (btn == null) {
                        return;
                    }

                    HomeFragment fragment = HomeFragment.this;
                    listener = new app.ui.callback.HomeDialogClickListener(this, tag, dialog, fragment, 3);
                } else {
                    // Two-button error dialog: the description is hidden, the buttons read retry
                    // and cancel, and the retry listener receives both buttons and the dialog.
                    // This branch returns on its own and does not reach the shared listener step.
                    if (Intrinsics.areEqual(tag, "WEB_NORDATRA_CONNECTION_ERROR")) {
                        TextView title = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_title);
                        View description = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_description);
                        TextView retryBtn = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_1_btn);
                        TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialog_common_2_button_txt_2_btn);
                        if (title != null) {
                            title.setText(HomeFragment.this.getString(R.string.gl_web_nordatra_connection_error));
                        }

                        if (description != null) {
                            description.setVisibility(8);
                        }

                        if (retryBtn != null) {
                            retryBtn.setText(HomeFragment.this.getString(R.string.gl_web_nordatra_retry));
                        }

                        if (cancelBtn != null) {
                            cancelBtn.setText(HomeFragment.this.getString(R.string.gl_cancel));
                        }

                        if (retryBtn != null) {
                            HomeFragment fragment = HomeFragment.this;
                            retryBtn.setOnClickListener(new app.ui.callback.RetryClickListener(this, tag, retryBtn, cancelBtn, dialog, fragment));
                        }

                        if (cancelBtn != null) {
                            HomeFragment fragment = HomeFragment.this;
                            cancelBtn.setOnClickListener(new app.ui.callback.HomeDialogClickListener(this, tag, fragment, dialog));
                        }

                        return;
                    }

                    // WEB_NORDATRA_LATEST, WEB_NORDATRA_UNAVAILABLE and WEB_NORDATRA_FAIL_DOWNLOAD
                    // share the one-button layout: set the title, hide the description, label the
                    // button, then set a tag-specific listener through the shared step at the end.
                    if (Intrinsics.areEqual(tag, "WEB_NORDATRA_LATEST")) {
                        TextView title = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                        View description = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                        btn = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                        if (title != null) {
                            title.setText(HomeFragment.this.getString(R.string.gl_web_nordatra_additional_2));
                        }

                        if (description != null) {
                            description.setVisibility(8);
                        }

                        if (btn != null) {
                            btn.setText(HomeFragment.this.getString(R.string.gl_ok));
                        }

                        if (btn == null) {
                            return;
                        }

                        HomeFragment fragment = HomeFragment.this;
                        listener = new app.ui.callback.HomeDialogClickListener2(this, tag, fragment, dialog, 2);
                    } else if (Intrinsics.areEqual(tag, "WEB_NORDATRA_UNAVAILABLE")) {
                        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                        View description = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                        btn = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                        if (titleView != null) {
                            titleView.setText(HomeFragment.this.getString(R.string.gl_web_nordatra_firmware_unavailable));
                        }

                        if (description != null) {
                            description.setVisibility(8);
                        }

                        if (btn != null) {
                            btn.setText(HomeFragment.this.getString(R.string.gl_ok));
                        }

                        if (btn == null) {
                            return;
                        }

                        HomeFragment fragment = HomeFragment.this;
                        listener = new app.ui.callback.HomeDialogClickListener2(this, tag, fragment, dialog, 0);
                    } else {
                        // Any tag other than WEB_NORDATRA_FAIL_DOWNLOAD ends here;
                        // WEB_NORDATRA_WAINTING_CONNECTION only sets its waiting text, and unknown
                        // tags do nothing.
                        if (!Intrinsics.areEqual(tag, "WEB_NORDATRA_FAIL_DOWNLOAD")) {
                            if (Intrinsics.areEqual(tag, "WEB_NORDATRA_WAINTING_CONNECTION")) {
                                TextView waitText = (TextView) dialog.findViewById(R.id.dialog_progress_initialization_txt);
                                if (waitText == null) {
                                    return;
                                }

                                waitText.setText(HomeFragment.this.getString(R.string.gl_web_nordatra_waiting_connection));
                            }

                            return;
                        }

                        TextView titleview = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                        View description = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                        btn = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                        if (titleview != null) {
                            titleview.setText(HomeFragment.this.getString(R.string.gl_web_nordatra_fail_download));
                        }

                        if (description != null) {
                            description.setVisibility(8);
                        }

                        if (btn != null) {
                            btn.setText(HomeFragment.this.getString(R.string.gl_close));
                        }

                        if (btn == null) {
                            return;
                        }

                        HomeFragment fragment = HomeFragment.this;
                        listener = new app.ui.callback.HomeDialogClickListener(this, tag, dialog, fragment, 1);
                    }
                }

                // Shared exit of the one-button branches: the button found for the tag gets the
                // listener chosen for it.
                btn.setOnClickListener(listener);
            }
        }

        /**
         * Only logs which button closed the dialog; all actions are handled by the click listeners
         * set in onShown.
         */
        @Override
        public final void onResult(String tag, int which) {
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = " + which);
        }
    }

    /**
     * Routes HttpDownloader state updates to the four handlers built in NordatraDialogListener:
     * progress, completion, cancellation and error.
     */
    public final class NordatraDownloadCallbacks implements nordatra.HttpDownloader.DownloadCallback {
        public final app.functional.BinaryFunction<Integer, Integer, Unit> progressHandler;
        public final app.functional.UnaryFunction<byte[], Unit> completionHandler;
        public final kotlin.jvm.functions.Function0<Unit> cancelHandler;
        public final kotlin.jvm.functions.Function0<Unit> errorHandler;

        public NordatraDownloadCallbacks(app.functional.BinaryFunction<? super Integer, ? super Integer, Unit> progressHandler,
                app.functional.UnaryFunction<? super byte[], Unit> completionHandler, kotlin.jvm.functions.Function0<Unit> cancelHandler,
                kotlin.jvm.functions.Function0<Unit> errorHandler) {
            // The casts only narrow the wildcard types; generics are erased, so nothing is checked
            // at runtime.
            this.progressHandler = (app.functional.BinaryFunction<Integer, Integer, Unit>) progressHandler;
            this.completionHandler = (app.functional.UnaryFunction<byte[], Unit>) completionHandler;
            this.cancelHandler = cancelHandler;
            this.errorHandler = errorHandler;
        }

        /**
         * Dispatches on the ordinal of DownloadState: 0 sends max and progress to the progress
         * handler, 1 sends data to the completion handler, 2 calls the cancel handler, 3 and 4
         * call the error handler, and any other state is ignored.
         */
        @Override
        public final void onDownloadUpdate(nordatra.HttpDownloader.DownloadState state, int max, int progress, byte[] data) {
            int ordinal = state.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    kotlin.jvm.functions.Function0<Unit> handler;
                    if (ordinal != 2) {
                        if (ordinal != 3 && ordinal != 4) {
                            return;
                        }

                        handler = errorHandler;
                    } else {
                        handler = cancelHandler;
                    }

                    handler.invoke();
                } else {
                    completionHandler.apply(data);
                }
            } else {
                progressHandler.apply(max, progress);
            }
        }
    }

    /**
     * Tables that translate an index from Strings.categoryIndex into the case numbers used by the
     * switches in showSpeechBubble; each array is sized from the length of its value list.
     */
    public static final class WhenMappings {
        public static final int[] errorMessageMap;
        public static final int[] cameraMessageMap;
        public static final int[] appMessageMap;

        static {
            int[] is = new int[Strings.intEnumValues(4).length];
            is[0] = 1;
            is[1] = 2;
            is[2] = 3;
            is[3] = 4;
            int[] is1 = new int[camera.ble.CameraConnectionState.values().length];
            is1[0] = 1;
            is1[1] = 2;
            is1[2] = 3;
            is1[3] = 4;
            is1[4] = 5;
            is1[5] = 6;
            is1[6] = 7;
            is1[8] = 8;
            is1[7] = 9;
            int[] is2 = new int[camera.ble.WaitingStatus.values().length];
            is2[0] = 1;
            is2[1] = 2;
            is2[2] = 3;
            is2[3] = 4;
            is2[5] = 5;
            is2[4] = 6;
            // errorMessageMap: indexes 0 to 5 and 9 to 12 map to index + 1, while 6, 7 and 8 map
            // to 9, 7 and 8. Any index not assigned stays 0, which no case handles, so such a
            // message produces no text.
            int[] is3 = new int[StringUtils.errorMessageValues().length];
            is3[0] = 1;
            is3[1] = 2;
            is3[2] = 3;
            is3[3] = 4;
            is3[4] = 5;
            is3[5] = 6;
            is3[7] = 7;
            is3[8] = 8;
            is3[6] = 9;
            is3[9] = 10;
            is3[10] = 11;
            is3[11] = 12;
            is3[12] = 13;
            errorMessageMap = is3;
            int[] is4 = new int[Strings.intEnumValues(5).length];
            is4[0] = 1;
            is4[1] = 2;
            is4[2] = 3;
            is4[3] = 4;
            is4[4] = 5;
            // cameraMessageMap: each of the 18 indexes i maps to case i + 1; entries beyond those
            // stay 0 and fall to the default case.
            int[] is5 = new int[ViewHelper.messageValues().length];
            is5[0] = 1;
            is5[1] = 2;
            is5[2] = 3;
            is5[3] = 4;
            is5[4] = 5;
            is5[5] = 6;
            is5[6] = 7;
            is5[7] = 8;
            is5[8] = 9;
            is5[9] = 10;
            is5[10] = 11;
            is5[11] = 12;
            is5[12] = 13;
            is5[13] = 14;
            is5[14] = 15;
            is5[15] = 16;
            is5[16] = 17;
            is5[17] = 18;
            cameraMessageMap = is5;
            // appMessageMap: each of the ten indexes i maps to case i + 1; entries beyond those
            // stay 0 and fall to the default case.
            int[] is6 = new int[StringUtils.appMessageValues().length];
            is6[0] = 1;
            is6[1] = 2;
            is6[2] = 3;
            is6[3] = 4;
            is6[4] = 5;
            is6[5] = 6;
            is6[6] = 7;
            is6[7] = 8;
            is6[8] = 9;
            is6[9] = 10;
            appMessageMap = is6;
        }
    }
}
