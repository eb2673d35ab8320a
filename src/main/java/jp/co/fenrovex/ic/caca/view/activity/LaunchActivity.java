/*
 * Hosts the launch navigation graph and its bottom navigation bar, and resets the app's shared
 * static state on a fresh launch. onCreate wires the nav controller and its listeners. Only when
 * the starting intent has no "launchScreen" extra does it then rebuild the working directories,
 * the disk cache, the Wi-Fi network request and the notification channel, in that order. onStart
 * moves from the splash screen to the startup screen when that extra equals "show_setup_screen".
 * The other methods answer screen-controller, dimension and polling callbacks by toggling the
 * isActive and isScreenFixed flags, the bottom-bar items or the view model's polling state.
 */
package jp.co.fenrovex.ic.caca.view.activity;

import util.Logger;
import coroutines.NetworkHolder;
import util.StringUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import androidx.appcompat.app.AppCompatActivity;

import app.wifi.ClosedWifiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.binding.NavBarBinding;

import nordatra.CommonUtil;
import nordatra.PathUtil;

import app.cache.DiskCache;
import app.cache.FileUtils;

import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;
import app.camera.event.LaunchDestinationListener;
import app.camera.event.LaunchNavListener;
import app.camera.event.ScreenController;

import app.camera.events.PollingController;

import app.queue.RequestRegistry;

import app.settings.PrefsHolder;

import repository.RepositoryData;

import viewmodel.MainViewModel;

import camerafragment.BaseFragment;
import camerafragment.ClickableScreenFragment;

/**
 * The launch screen.
 */
public final class LaunchActivity extends AppCompatActivity implements
        ScreenController, DimensionListener, PollingController.PollingListener {

    public static final int DEFAULT_LAUNCH_FLAG = 0;
    /** The view binding. */
    public NavBarBinding binding;
    /** The view model. */
    public MainViewModel viewModel;
    /** Whether this activity is started. */
    public boolean isActive = false;
    /** Whether the screen is fixed. */
    public boolean isScreenFixed = false;
    /** Re-entry guard of the bottom-bar tap handling in LaunchNavListener. */
    public boolean cameraActive = false;
    /** The nav controller. */
    public NavController navController;
    /** The launch screen. */
    public String launchDestination = "";
    /** The action when tapping any item in the navigation bar. */
    public final LaunchNavListener itemSelectedListener = new LaunchNavListener(this, 0);
    /** Action when changing pages. */
    public final LaunchDestinationListener destinationChangedListener =
            new LaunchDestinationListener(this);

    public LaunchActivity() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.AnalyticsLogger.log(this, "onCreate", null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_launch);
        // A ViewModelProvider scoped to this activity returns the same MainViewModel across
        // configuration changes, so the polling flag kept in it survives re-creation.
        viewModel = new ViewModelProvider(this)
                .get(MainViewModel.class);
        binding.executeUi();
        binding.setLifecycleOwner(this);

        // Get the navigation controller.
        navController = ActivityKt.findNavController(this, R.id.launch_fragment_nav_host);
        // Register a listener for screen changes.
        navController.addOnDestinationChangedListener(destinationChangedListener);
        // Select the startup menu.
        binding.launchBottomNavView.setSelectedItemId(R.id.navigation_startup);
        // Set the listener for tapping items on the navigation bar.
        binding.launchBottomNavView.setOnItemSelectedListener(itemSelectedListener);

        // The intent that started this activity.
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, so launchDestination can be null
        // after this; the reset check below treats null and empty alike.
        if (intent != null) {
            // Saves the screen that will be the transition destination.
            launchDestination = intent.getStringExtra("launchScreen");
        }

        Resources resources = getResources();
        // Grid widths are recomputed from the current resources on every creation, including the
        // ones that skip the reset block.
        CommonUtil.calculateGridWidths(resources);

        // This call must come after the binding is assigned, because it reads the bottom
        // navigation menu. Passing false enables the startup and offline-setting items and
        // disables the camera and photo items.
        setShutterEnabled(false);

        // A missing or empty launch target marks a fresh start, and everything in this block runs.
        // An activity started with a "launchScreen" value keeps the existing application state.
        if (launchDestination == null || launchDestination.length() == 0) {
            // Reset the application state.
            AIApplication.wifiReceiverRegistered = false;
            AIApplication.isWifiConnectFromFw = false;
            AIApplication.connectedCamera = null;
            AIApplication.locationCamera = null;
            AIApplication.lastLocation = null;
            AIApplication.preferenceState = new AIApplication.ContextHolder.PreferenceState();
            // Create a WebView once and load a placeholder URL.
            try {
                // Any failure while creating or loading the WebView is swallowed, so the remaining
                // startup steps still run.
                WebView view = new WebView(this);
                view.setWebViewClient(new WebViewClient());
                view.loadUrl("http://xxx.yyy.zzz");
            } catch (Throwable e) {
            }
            AIApplication.wifiReceiverRegistered = false;

            // Create the working directories.
            ArrayList<Integer> list = new ArrayList<>();
            list.add(0);
            list.add(1);
            list.add(2);
            PathUtil pathUtil = PathUtil.instance;
            if (!list.isEmpty()) {
                // A null root path skips all directory setup below and leaves cachedPaths
                // unchanged.
                String rootPath = pathUtil.getExternalRootPath();
                if (rootPath != null) {
                    // cachedPaths is static, so it is cleared first. Otherwise a second fresh
                    // launch in the same process would append another copy of every path and shift
                    // the indexes read below.
                    PathUtil.cachedPaths.clear();
                    String separator = PathUtil.rootDir;
                    int count = PathUtil.PATH_TYPE_COUNT;
                    for (int i = 0; i < count; i++) {
                        // Each path is rootPath + PathUtil.rootDir + TEMP_DIRS[i], so index i of
                        // cachedPaths matches index i of TEMP_DIRS.
                        String path = StringUtils.concatBuilder(rootPath, separator)
                                .append(PathUtil.TEMP_DIRS[i]).toString();
                        PathUtil.cachedPaths.add(path);
                    }
                    int[] targets = PathUtil.SUPPORTED_TYPES;
                    // Only the first two entries of SUPPORTED_TYPES are cleared, and this happens
                    // before the directories are created in the next loop.
                    for (int i = 0; i < 2; i++) {
                        pathUtil.clearPath(targets[i]);
                    }
                    int dirCount = PathUtil.PATH_TYPE_COUNT;
                    for (int i = 0; i < dirCount; i++) {
                        ArrayList paths = PathUtil.cachedPaths;
                        // The ensureDirectory result is only logged; a failure does not stop
                        // startup or the creation of the remaining directories.
                        boolean success = pathUtil.ensureDirectory((String) paths.get(i));
                        Logger.AnalyticsLogger.logWithTag("PathUtil", "initialize",
                                StringUtils.builderOf("mkdir ").append((String) paths.get(i))
                                        .append(", success = ").append(success).toString());
                    }
                }
            }

            // Initialize the network settings and the disk cache.
            NetworkHolder networkHolder = AIApplication.engine = new NetworkHolder();
            Context context = AIApplication.contextHolder.getContext();
            Logger logger = Logger.AnalyticsLogger;
            logger.log(networkHolder, "initialize", null);
            DiskCache diskCache = DiskCache.instance;
            logger.log(diskCache, "initialize",
                    StringUtils.builderOf("isInitialized=").append(diskCache.initialized).toString());
            // Locking on the singleton and checking initialized inside the lock makes this setup
            // run once per process, for all callers that use the same lock and flag. Later fresh
            // launches skip it.
            synchronized (diskCache) {
                if (!diskCache.initialized) {
                    String canonicalPath;
                    try {
                        // If the canonical path cannot be resolved, the plain path of the same
                        // files directory is used instead, so every entry is still built.
                        canonicalPath = context.getFilesDir().getCanonicalPath();
                    } catch (IOException e) {
                        canonicalPath = context.getFilesDir().getPath();
                    }
                    // Fills four cache directories, each the files-directory path followed by the
                    // matching CONTENT_PATHS suffix, and creates them. Both arrays must hold at
                    // least four entries.
                    for (int i = 0; i < 4; i++) {
                        String[] suffixes = NetworkHolder.CONTENT_PATHS;
                        diskCache.directories[i] = canonicalPath + suffixes[i];
                        String path = diskCache.directories[i];
                        if (path != null) {
                            FileUtils.makeDirs(path);
                        }
                    }
                    diskCache.initialized = true;
                }
            }

            // Prefer Wi-Fi as the default network.
            NetworkHolder.network = null;
            Logger.AnalyticsLogger.logWithTag("NetworkBindProcess", "setWiFiDefaultNetwork", "Wi-Fi\u512a\u5148");
            try {
                // If the connectivity service is missing or of another type, networking is left
                // untouched instead of throwing.
                Object systemService = AIApplication.contextHolder.getContext().getSystemService("connectivity");
                ConnectivityManager connectivityManager;
                if (systemService instanceof ConnectivityManager) {
                    connectivityManager = (ConnectivityManager) systemService;
                } else {
                    connectivityManager = null;
                }
                if (connectivityManager != null) {
                    // Transport type 1 is Android's Wi-Fi transport; it is stored so that the
                    // request below asks for Wi-Fi.
                    NetworkHolder.transportType = 1;
                    Network network;
                    if (Build.VERSION.SDK_INT >= 29 && (network = NetworkHolder.network) != null) {
                        connectivityManager.bindProcessToNetwork(network);
                    } else {
                        // The earlier callback is unregistered before a new one is registered, so
                        // at most one request from this code stays active. The new callback is
                        // saved so the next launch can unregister it.
                        ClosedWifiCallback oldCallback = NetworkHolder.networkCallback;
                        if (oldCallback != null) {
                            connectivityManager.unregisterNetworkCallback(oldCallback);
                            NetworkHolder.networkCallback = null;
                        }
                        ClosedWifiCallback callback = new ClosedWifiCallback(connectivityManager);
                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                        builder.addTransportType(NetworkHolder.transportType);
                        // Capability 12 is Android's internet capability, so only Wi-Fi networks
                        // that offer internet access match the request.
                        builder.addCapability(12);
                        connectivityManager.requestNetwork(builder.build(), callback);
                        NetworkHolder.networkCallback = callback;
                    }
                }
            } catch (Throwable e) {
                // Errors are only logged, so a network setup failure does not abort the rest of
                // onCreate.
                Logger.AnalyticsLogger.logException(e);
            }

            // Create the notification channel.
            Context appContext = AIApplication.contextHolder.getContext();
            String channelName = appContext.getString(R.string.gl_notification_camera);
            String channelDescription = appContext.getString(R.string.gl_notification_camera_description);
            // The channel ID matches the one LocationAccessService builds its notification with,
            // so the channel has to exist before that service posts on Android 8.0 and later.
            // Importance 4 is Android's high importance, and creating a channel with an existing
            // ID does not add a second one.
            NotificationChannel channel = new NotificationChannel(
                    "jp.co.fenrovex.ic.caca.model.notification", channelName, 4);
            channel.setDescription(channelDescription);
            channel.setShowBadge(true);
            Object notificationService = AIApplication.contextHolder.getContext().getSystemService("notification");
            NotificationManager manager = null;
            if (notificationService instanceof NotificationManager) {
                manager = (NotificationManager) notificationService;
            }
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            // Clears the queued requests, records this launch time and sets dialogShown back to
            // false for the new session.
            RequestRegistry.INSTANCE.clearAll();
            PrefsHolder.instance.saveLaunchTime(System.currentTimeMillis());
            CommonUtil.dialogShown = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.AnalyticsLogger.log(this, "onDestroy", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.AnalyticsLogger.log(this, "onStart", null);
        isActive = true;

        boolean isSplash = false;
        // Decide whether to move to the startup screen.
        NavDestination destination = ActivityKt.findNavController(this,
                R.id.launch_fragment_nav_host).getCurrentDestination();
        // onStart runs on every return to the foreground, so navigation happens only while the
        // current destination is still the splash screen. Once the app has moved to startup, this
        // check stops the move from repeating.
        if (destination != null) {
            if (destination.getId() == R.id.navigation_splash) {
                isSplash = true;
            }
        }

        // Calling equals on the constant keeps a null launchDestination from throwing.
        if (isSplash
                && "show_setup_screen".equals(launchDestination)) {
            // Navigate to the startup screen.
            NavController ctrl = ActivityKt.findNavController(this,
                    R.id.launch_fragment_nav_host);
            NavDirections directions = new ActionOnlyNavDirections(
                    R.id.action_navigation_splash_to_startup);
            ctrl.navigate(directions);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.AnalyticsLogger.log(this, "onNewIntent", null);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.AnalyticsLogger.log(this, "onStop", null);
        isActive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.AnalyticsLogger.log(this, "onPause", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.AnalyticsLogger.log(this, "onResume", null);
    }

    @Override
    public boolean isPreviewing() {
        // Returns true from onStart until onStop, because those are the only places in this class
        // that set isActive.
        return isActive;
    }

    @Override
    public void resumeView() {
    }

    @Override
    public boolean isShutterEnabled() {
        // Reads the flag that setZoomEnabled writes; the two methods share isScreenFixed.
        return isScreenFixed;
    }

    @Override
    public void setZoomEnabled(boolean fixFlag) {
        isScreenFixed = fixFlag;
    }

    @Override
    public void setShutterEnabled(boolean pushFlag) {
        // The startup and offline-setting items are enabled only when pushFlag is false. The
        // camera and photo items are disabled either way, and other items are left as they are.
        Menu menu = binding.launchBottomNavView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            switch (item.getItemId()) {
                case R.id.navigation_startup:
                case R.id.navigation_offline_setting:
                    item.setEnabled(!pushFlag);
                    break;
                case R.id.navigation_camera:
                case R.id.navigation_photo:
                    item.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setLiveViewVisible(boolean start) {
    }

    @Override
    public void setFlashEnabled(boolean isUserCancelled) {
    }

    @Override
    public void setMenuVisible(boolean isUserCancelled) {
    }

    @Override
    public void closeMenu() {
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void onDimensionChanged(int visibility, int flags) {
        // Show/hide the navigation bar.
        binding.launchBottomNavView.setVisibility(visibility);
        // The divider gets the same visibility value as the navigation bar. The value goes
        // straight to View.setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
        binding.divider.setVisibility(visibility);
    }

    @Override
    public boolean isFlashEnabled() {
        return false;    // Not supported
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        // Forward the result to the current fragment.
        BaseFragment baseFragment = getCurrentFragment();
        // Only a ClickableScreenFragment receives the result; a null or any other fragment is
        // ignored.
        if (baseFragment instanceof ClickableScreenFragment) {
            baseFragment.onPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.AnalyticsLogger.log(this, "onBackPressed", null);
        BaseFragment fragment = getCurrentFragment();
        // Let the fragment decide whether to go back.
        if (fragment instanceof CameraEventListener) {
            // A CameraEventListener fragment returns true to allow the default back handling and
            // false to consume the press.
            if (((CameraEventListener)fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Check the menu item in the navigation bar.
     *
     * @param status The id of the menu item to check.
     */
    public void selectMenuItem(int status) {
        Menu menu = binding.launchBottomNavView.getMenu();
        // Checks every item whose ID matches. An ID with no matching item leaves the menu's
        // checked state as it was.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == status) {
                item.setChecked(true);
            }
        }
    }

    /**
     * Get the current fragment.
     * @return The fragment.
     */
    public BaseFragment getCurrentFragment() {
        BaseFragment result = null;
        Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.launch_fragment_nav_host);
        if (fragment != null) {
            if (fragment instanceof NavHostFragment) {
                // The nav host's child fragment manager holds the displayed destination, found by
                // the same container ID. A missing host, a missing child or a child that is not a
                // BaseFragment all yield null.
                Fragment childFragment = ((NavHostFragment) fragment)
                        .getChildFragmentManager()
                        .findFragmentById(R.id.launch_fragment_nav_host);
                if (childFragment != null) {
                    if (childFragment instanceof BaseFragment) {
                        result = (BaseFragment) childFragment;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Start MainActivity.
     */
    public void startMainActivity() {
        Logger.AnalyticsLogger.log(this, "startMainActivity", null);
        // Move to the main screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPollingUpdate(RepositoryData data, List<String> list, Map<String, ? extends Object> map) {
        // The update is only logged; none of its data, list or map is used here.
        Logger.AnalyticsLogger.log(this, "onCameraEvent", null);
    }

    @Override
    public void startPolling() {
        MainViewModel model = viewModel;
        Logger logger = Logger.AnalyticsLogger;
        logger.log(model, "startPolling", null);
        // Synchronizing on the view model and testing isPolling pairs starts with stops: this
        // activity is added as a listener once, and the controller is started once until
        // stopPreview undoes both.
        synchronized (model) {
            if (model.isPolling) {
                logger.log(model, "startPolling", "Already polling");
            } else {
                model.pollingController.addListener(this);
                model.pollingController.startPolling();
                model.isPolling = true;
            }
        }
    }

    @Override
    public void stopPreview() {
        MainViewModel model = viewModel;
        Logger logger = Logger.AnalyticsLogger;
        logger.log(model, "stopPolling", null);
        synchronized (model) {
            // The listener is removed and the controller stopped only if polling was started;
            // otherwise the call just logs.
            if (!model.isPolling) {
                logger.log(model, "stopPolling", "Already polling stopped");
            } else {
                model.pollingController.removeListener(this);
                model.pollingController.stopPolling();
                model.isPolling = false;
            }
        }
    }
}
