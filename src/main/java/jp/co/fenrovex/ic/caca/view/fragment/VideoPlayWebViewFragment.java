/*
 * Plays a video held on the camera inside a WebView and keeps the host activity's polling in step
 * with playback. onCreateView sends START_VIDEO_PLAY and registers the fragment with the view
 * model's requester; onResponse waits until onViewCreated has configured the WebView, then posts
 * its next step to the main thread. Script from buildVideoHtml reports buffering and play, pause,
 * end and stall events through the "Android" bridge, which writes playState and isBufferComplete.
 * A one-second main-thread task reads both fields to call startPolling or stopPreview;
 * onDestroyView cancels it, tears down the WebView and may send STOP_VIDEO_PLAY.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import app.callback.ViewHelper;

import util.Logger;
import util.StringUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.binding.WebViewLayoutBinding;
import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;
import app.camera.event.ScreenController;
import app.camera.events.DeviceInfoRequester;
import app.runnables.DispatchRunnable;
import app.ui.callback.ProgressChromeClient;
import app.ui.callback.VideoPlayWebViewClient;
import app.viewmodel.ContentsDetailViewModel2;
import app.work.executor.OperationExecutor;

import repository.RepositoryData;

import factory.ViewModelFactory;
import app.viewmodel.PhotoSingleViewModel;

import camera.CameraState;
import camera.CommandDispatcher;

import cache.LocalCacheRequest;

import command.CommandType;

import kotlin.jvm.internal.Intrinsics;

import nordatra.CommonUtil;

import camerafragment.BaseFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity;

/**
 * VideoPlayWebViewFragment
 * 
 * カメラ内に保存されている動画を表示するための Fragment
 */
public final class VideoPlayWebViewFragment extends BaseFragment implements CameraEventListener, DeviceInfoRequester.SettingsListener {
    /**
     * Inflated in onCreateView and read by onViewCreated, updateVideoSize, onPause, onDestroyView
     * and JsBridge, so all of these need the view to exist.
     */
    public WebViewLayoutBinding binding;
    public ContentsDetailViewModel2 viewModel;
    /**
     * Host activity when it implements DimensionListener; set in onAttach, cleared in onDetach and
     * null otherwise, so every use checks it first.
     */
    public DimensionListener listener;
    /**
     * Repeating buffer check created in onViewCreated; onDestroyView removes it from the handler
     * and nulls it so it stops touching the destroyed WebView.
     */
    public Runnable bufferCheckTask;
    /**
     * True when the current configuration is portrait; set in onCreateView and
     * onConfigurationChanged, while updateVideoSize picks its layout from the screen ratio
     * instead.
     */
    public boolean isPortrait;
    /**
     * Set once onViewCreated has configured the WebView; onResponse sleeps in a loop until it
     * becomes true.
     */
    public boolean isWebViewReady;
    /**
     * Written by JsBridge on the WebView's JavaScript thread and read by bufferCheckTask on the
     * main thread; true only after the page reports the whole video as buffered.
     */
    public boolean isBufferComplete;
    /**
     * Milliseconds between runs of bufferCheckTask, also used as its first delay.
     */
    public final int checkIntervalMs = 1000;
    /**
     * Bound to the main looper, so work posted from JsBridge or from onResponse's calling thread
     * runs on the UI thread where views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public static final int DEFAULT_STATE = 0;
    /**
     * Playback state: 1 after onViewCreated, 2 after the page's play event, 3 after pause, ended
     * or stalled; bufferCheckTask acts on 2, 3 and 4 and does nothing for 1.
     */
    public int playState = 1;
    /**
     * Names of JavaScript interfaces that older Android WebView versions add by themselves;
     * onViewCreated removes each one before exposing its own bridge.
     */
    public final String[] jsInterfaceNames = {
            "accessibility",
            "accessibilityTraversal",
            "searchBoxJavaBridge_"
    };

    /**
     * Exposed to the page as window.Android; the script from buildVideoHtml calls these methods
     * with checkBuffer()'s 'true' or 'false' and the name of the triggering event. Methods marked
     * JavascriptInterface run on a WebView background thread rather than the main thread, which is
     * why UI work is posted to handler.
     */
    public final class JsBridge {

        /**
         * Called on the page's canplay event and on every forcedCheckBuffer call made by
         * bufferCheckTask.
         */
        @JavascriptInterface
        public void updateBufferingState(String state, String method) {
            String temp;
            String TAG = "updateBufferingState";
            temp = "★★★state:" + state + " method:" + method;
            Logger.INSTANCE.log(this, TAG, temp);

            // Any state other than the exact string "true", such as 'false', clears the flag.
            isBufferComplete = "true".equals(state);
            // Only the canplay report, not the periodic forced check, may post the main-thread
            // step, and only while the progress bar is still shown.
            if (method.equals("canplay")) {
                if (binding.progressBar.getVisibility() == View.VISIBLE) {
                    handler.post(new DispatchRunnable(VideoPlayWebViewFragment.this, this, 16));
                }
            }
        }

        /**
         * Called by the page's play listener; marks playback as running whatever the buffered
         * state is.
         */
        @JavascriptInterface
        public void start(String state, String method) {
            String temp;
            String TAG = "start";
            temp = "★★★state:" + state + " method:" + method;
            Logger.INSTANCE.log(this, TAG, temp);
            playState = 2;
        }

        /**
         * Shared by the ended, pause and stalled listeners, so all three leave playState at 3 and
         * make bufferCheckTask resume polling.
         */
        @JavascriptInterface
        public void stop(String state, String method) {
            String temp;
            String TAG = "stop";
            temp = "★★★state:" + state + " method:" + method;
            Logger.INSTANCE.log(this, TAG, temp);
            playState = 3;
        }
    }

    @Override
    public boolean isReconnectOnResume() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String TAG = "onCreateView";
        Logger logger = Logger.INSTANCE;
        logger.log(this, TAG, null);
        Context context = AIApplication.contextHolder.getContext();
        // Orientation is read from the application context's configuration, not from the
        // fragment's own resources.
        isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_video_play_web_view, container, false);
        binding = (WebViewLayoutBinding) inflated;

        // The content ID comes from the activity-scoped PhotoSingleViewModel; with no activity or
        // a null contentsId the empty string is passed on.
        PhotoSingleViewModel photoSingleViewModel = null;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            photoSingleViewModel = new ViewModelProvider(fragmentActivity).get(PhotoSingleViewModel.class);
        }
        String cameraCode = "";
        if (photoSingleViewModel != null && photoSingleViewModel.contentsId != null) {
            cameraCode = photoSingleViewModel.contentsId;
        }

        // Scoped to this fragment and built by ViewModelFactory from the content ID and 2.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(cameraCode, 2)).get(ContentsDetailViewModel2.class);

        CameraState cameraState = CameraState.INSTANCE;
        // The local-connection flag is the inverse of CameraState.isInfracamera and is copied into
        // both the start and stop requests.
        viewModel.isLocalConnection = !CameraState.isInfracamera;

        binding.setVariables();
        binding.setLifecycleOwner(getViewLifecycleOwner());

        logger.log(viewModel, "startVideoPlay", null);
        DeviceInfoRequester requester = viewModel.autoShootSettings;
        boolean isLocalConnection = viewModel.isLocalConnection;
        Objects.requireNonNull(requester);
        RepositoryData request = new RepositoryData(CommandType.START_VIDEO_PLAY);
        // The fragment becomes the requester's listener only when none is set, so an existing
        // listener is kept rather than replaced.
        if (requester.listener == null) {
            requester.listener = this;
        }
        // The request carries the local-connection flag in isPaused and names the requester as its
        // callback for the reply.
        request.isPaused = isLocalConnection;
        request.callback = requester;
        // Commands with ordinals 61 and 62 are served through the local cache
        int ordinal = request.command.ordinal();
        // START_VIDEO_PLAY takes the cache path only if its enum ordinal is 61 or 62; any other
        // command goes straight to CommandDispatcher.
        if (ordinal != 61 && ordinal != 62) {
            CommandDispatcher.INSTANCE.dispatch(request);
        } else {
            LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
            OperationExecutor.INSTANCE.execute("LOCAL_CACHE", cacheRequest);
        }

        // Passes View.GONE and View.VISIBLE, the same pair WalkthroughInfraFragment sends as 8 and
        // 0.
        if (listener != null) listener.onDimensionChanged(View.GONE, View.VISIBLE);
        CommonUtil.setStatusBarHidden(requireActivity(), true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String TAG = "onViewCreated";
        Logger.INSTANCE.log(this, TAG, null);

        // Sizing runs before any page loads, so the WebView already has its 16:9 box.
        updateVideoSize();
        WebView webView = binding.webView;
        for (String name : this.jsInterfaceNames) {
            webView.removeJavascriptInterface(name);
        }
        
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page script, the bridge calls and the javascript: URLs
        // loaded by bufferCheckTask and onPause.
        settings.setJavaScriptEnabled(true);
        
        // The name "Android" must match the calls in the script built by buildVideoHtml.
        webView.addJavascriptInterface(new JsBridge(), "Android");
        
        webView.setLongClickable(false);
        webView.setClickable(false);
        
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Page-load callbacks go to VideoPlayWebViewClient, which receives this fragment, and
        // progress callbacks to ProgressChromeClient.
        webView.setWebViewClient(new VideoPlayWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient());

        // From here on, onResponse's wait loop can end.
        isWebViewReady = true;
        String temp = "finish";
        Logger.INSTANCE.log(this, "initWebView", temp);

        // Reset to 1 so bufferCheckTask does nothing until the page reports play or pause.
        playState = 1;
        FragmentActivity fragmentActivity = requireActivity();
        // Preview is stopped while the video page starts, but only when the host implements
        // ScreenController.
        if (fragmentActivity instanceof ScreenController) {
            ((ScreenController)fragmentActivity).stopPreview();
        }

        // Each run asks the page for a fresh buffer report, then acts on flags from earlier
        // reports, since the bridge answer arrives later on another thread. States 3 and 4 call
        // startPolling; 2 with the whole video buffered calls startPolling; 2 still buffering
        // calls stopPreview; 1 does nothing. Example: playing with half the video buffered, each
        // second stops preview; once buffer end reaches the duration, the next run starts polling.
        bufferCheckTask = new Runnable() {
            @Override
            public void run() {
                // A hidden WebView skips all checks, but the task still reschedules itself below.
                if (binding.webView.getVisibility() == View.VISIBLE) {
                    binding.webView.loadUrl("javascript:forcedCheckBuffer();");
                    if (playState == 4) {
                        if (fragmentActivity instanceof ScreenController) {
                            ((ScreenController)fragmentActivity).startPolling();
                        }
                    } else if (playState == 3) {
                        if (fragmentActivity instanceof ScreenController) {
                            ((ScreenController)fragmentActivity).startPolling();
                        }
                    } else if (playState == 2) {
                        if (isBufferComplete) {
                            if (fragmentActivity instanceof ScreenController) {
                                ((ScreenController)fragmentActivity).startPolling();
                            }
                        } else {
                            if (fragmentActivity instanceof ScreenController) {
                                ((ScreenController)fragmentActivity).stopPreview();
                            }
                        }
                    }
                }
                // Re-posting itself makes the task repeat every second until onDestroyView removes
                // it.
                handler.postDelayed(this, checkIntervalMs);
            }
        };
        // The first run also waits one interval instead of running at once.
        handler.postDelayed(bufferCheckTask, checkIntervalMs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the orientation from the new configuration and resizes the WebView for the
        // new screen dimensions.
        isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        String TAG = "onConfigurationChanged";
        String temp = "isPortrait:" + isPortrait;
        Logger.INSTANCE.log(this, TAG, temp);
        updateVideoSize();
    }

    /**
     * Fits a 16:9 box into the screen from the current display metrics and writes it into the
     * WebView's layout params.
     */
    public final void updateVideoSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float screenWidth;
        float screenHeight;
        // With no metrics the layout is left as it was.
        if (displayMetrics != null) {
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            screenWidth = (float) widthPixels;
            screenHeight = (float) heightPixels;

            float temp = screenWidth / screenHeight;
            // Screens narrower than 16:9 fit the video to the width, others to the height
            if (1.7777778F > temp) {
                // A 1080x2340 portrait screen gives a ratio of about 0.46, so the box is 1080 wide
                // and (int)(1080 * 9 / 16) = 607 high.
                ViewGroup.LayoutParams layoutParams = binding.webView.getLayoutParams();
                layoutParams.width = (int)screenWidth;
                int heightValue = (int)(screenWidth * 9.0F / 16.0F);
                layoutParams.height = heightValue;
                binding.webView.setLayoutParams(layoutParams);
            } else {
                // A 2340x1080 landscape screen gives about 2.17, so the box is (int)(1080 * 16 /
                // 9) = 1920 wide and 1080 high.
                ViewGroup.LayoutParams layoutParams = binding.webView.getLayoutParams();
                int widthValue = (int)(screenHeight * 16.0F / 9.0F);
                layoutParams.width = widthValue;
                layoutParams.height = (int)screenHeight;
                binding.webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Builds the HTML page for the selected content: a muted, autoplaying, non-looping video
     * element whose source is the camera's content path plus viewModel.contentsId, followed by the
     * script the bridge relies on. Host and port come from the camera.host and camera.port system
     * properties, with fixed defaults.
     */
    public final String buildVideoHtml() {
        String temp = "http://" + System.getProperty("camera.host", "192.168.0.1") + ":" + System.getProperty("camera.port", "8080") + "/dalvezo/ver102/contents/";
        StringBuilder stringBuilder =
            StringUtils.newBuilder(temp);
        // temp is reused for the markup prefix; the builder was created from the base URL
        // beforehand, so this reassignment does not change the video path.
        temp = "<body><link rel=\"stylesheet\" type=\"text/css\" href=\"movie/css/movie.css\"><video id=\"pick_video\" controls disablepictureinpicture muted autoplay controlslist=\"nodownload nofullscreen " +
                    "noremoteplayback\"><source src=\"";
        // checkBuffer returns 'true' only when there is exactly one buffered range running from 0
        // to video.duration. canplay reports it through updateBufferingState, play through start,
        // and ended, pause and stalled through stop; stopPlay and forcedCheckBuffer are the
        // functions the Java side calls as javascript: URLs.
        String temp_2 = "\" type=\"video/mp4\"></video></body><script type=\"text/javascript\">    " +
                "var video = document.getElementById" +
                "(\"pick_video\");    video.loop = false;    " +
                "function checkBuffer() {        var buf = video.buffered;        var bufCompleteFlag = 'false';        " +
                "var numRanges = buf.length;        if (buf.length == 1) {            " +
                "if (buf.start(0) == 0 && buf.end(0) == video.duration) {                " +
                "bufCompleteFlag = 'true';            }        }         return bufCompleteFlag;    }    " +
                "function forcedCheckBuffer() {        Android.updateBufferingState(checkBuffer(), 'forcedCheckBuffer');    }    " +
                "function stopPlay() {        video.pause();    }    " +
                "function startPlay() {        video.play();    }    " +
                "video.addEventListener('canplay', function() {        " +
                "Android.updateBufferingState(checkBuffer(), 'canplay');    }, false);    " +
                "video.addEventListener('ended', function() {        " +
                "Android.stop(checkBuffer(), 'ended');    }, false);    " +
                "video.addEventListener('pause', function() {        " +
                "Android.stop(checkBuffer(), 'pause');    }, false);    " +
                "video.addEventListener('play', function() {        " +
                "Android.start(checkBuffer(), 'play');    }, false);    " +
                "video.addEventListener('stalled', function() {        " +
                "Android.stop(checkBuffer(), 'stalled');    }, false);" +
                "</script>";
        String temp_3 = viewModel.contentsId;
        // Hands the markup prefix, the full video URL and the script suffix to
        // ViewHelper.concatThree in that order.
        return ViewHelper.concatThree(temp, stringBuilder.append(temp_3).toString(), temp_2);
    }

    @Override
    public void onCameraEvent(RepositoryData data, List<String> eventList, Map<String, ?> map) {
        Intrinsics.checkNotNullParameter(data, "data");
        super.onCameraEvent(data, eventList, map);
        String TAG = "onCameraEvent";
        String temp = "★★★onCameraEvent called.";
        Logger.INSTANCE.log(this, TAG, temp);
        
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
        // Only inside CameraSubActivity: a START_EVENT_POLLING reply with status 999 closes the
        // activity after setting navigating; the null check guards the unboxing of statusCode.
        if (fragmentActivity instanceof CameraSubActivity) {
            if (CommandType.START_EVENT_POLLING == data.command && data.statusCode != null &&
                    data.statusCode == 999) {
                navigating = true;
                requireActivity().finish();
            }
        }
        // Every event name in the list is then logged, whatever the command was.
        Iterator<?> iterator = eventList.iterator();
        while (iterator.hasNext()) {
            String str = (String)iterator.next();
            Logger.INSTANCE.log(this, "onCameraEvent", "event : " + str);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing through the page fires its pause event, which reaches JsBridge.stop and sets
        // playState to 3.
        binding.webView.loadUrl("javascript:stopPlay();");
        String temp = "★★★stopPlay()";
        Logger.INSTANCE.log(this, "stopPlay", temp);
    }

    @Override
    public void onDestroyView() {
        // The buffer task is cancelled first so a pending run cannot call loadUrl on the WebView
        // destroyed below.
        if (bufferCheckTask != null) {
            handler.removeCallbacks(bufferCheckTask);
            bufferCheckTask = null;
        }
        
        WebView webView = binding.webView;
        webView.stopLoading();
        // The WebView is detached from its parent before destroy(), which is meant for a view
        // already out of the hierarchy.
        ViewParent viewParent = webView.getParent();
        ViewGroup viewGroup = !(viewParent instanceof ViewGroup) ? null : (ViewGroup)viewParent;
        if (viewGroup != null) {
            viewGroup.removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setOnTouchListener(null);
        webView.clearCache(true);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();

        AIApplication.ContextHolder contextHolder = AIApplication.contextHolder;
        // Playback is stopped on the camera only when AIApplication.wifiReceiverRegistered is set,
        // and polling on the host is resumed first.
        if (AIApplication.wifiReceiverRegistered) {
            FragmentActivity fragmentActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
            if (fragmentActivity instanceof ScreenController) {
                ((ScreenController)fragmentActivity).startPolling();
            }
            Logger.INSTANCE.log(viewModel, "stopVideoPlay", null);
            DeviceInfoRequester requester = viewModel.autoShootSettings;
            boolean isLocalConnection = viewModel.isLocalConnection;
            Objects.requireNonNull(requester);
            // Built like the start request but with no callback and no listener registration, and
            // routed by the same ordinal check.
            RepositoryData request = new RepositoryData(CommandType.STOP_VIDEO_PLAY);
            request.isPaused = isLocalConnection;
            // Commands with ordinals 61 and 62 are served through the local cache
            int ordinal = request.command.ordinal();
            if (ordinal != 61 && ordinal != 62) {
                CommandDispatcher.INSTANCE.dispatch(request);
            } else {
                LocalCacheRequest cacheRequest = new LocalCacheRequest(request);
                OperationExecutor.INSTANCE.execute("LOCAL_CACHE", cacheRequest);
            }
        }
        
        // super runs last, after all work that still needs the binding and WebView.
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            listener = (DimensionListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
        // Keep-screen-on is turned off while the fragment is started and turned back on in onStop.
        CommonUtil.setKeepScreenOn(fragmentActivity, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentActivity fragmentActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
        CommonUtil.setKeepScreenOn(fragmentActivity, true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach.
        listener = null;
    }

	@Override
	public boolean onBackPressed() {
        // Logs and returns true without finishing the activity, unlike WalkthroughInfraFragment.
        Logger.INSTANCE.log(this, "onBackPressed", null);
		return true;
	}

    @Override
    public void onResponse(RepositoryData data) {
        String TAG = "onReceiveDeviceSetting";
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            Logger.INSTANCE.log(this, TAG, null);

            // Acts only on a START_VIDEO_PLAY reply with status 200 while CameraState.cameraMode
            // is "transfer"; any other reply returns at once.
            if (data.command != CommandType.START_VIDEO_PLAY) {
                return ;
            }
            if (data.statusCode == null) {
                return;
            }
            if (data.statusCode != 200) {
                return;
            }
            CameraState cameraState = CameraState.INSTANCE;
            if (!Intrinsics.areEqual(CameraState.cameraMode, "transfer")) {
                return;
            }
            // Blocks the calling thread in 100 ms sleeps until onViewCreated marks the WebView
            // ready, then posts androidx.activity.g_2 with 15 to the main thread.
            while (!isWebViewReady) {
                Thread.sleep(100L);
            }
            handler.post(new androidx.activity.g_2(this, 15));
        } catch (Throwable throwable) {
            // Checked exceptions such as InterruptedException from Thread.sleep pass through
            // unchanged via sneakyThrow, so no throws clause is needed; the leading throw tells
            // the compiler the block ends here.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable is thrown unwrapped.
        throw (T) thrown;
    }
}
