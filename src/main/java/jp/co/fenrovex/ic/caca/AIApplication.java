/*
 * Application object that keeps process-wide state in static fields and registers itself for
 * activity lifecycle callbacks in onCreate, which is what drives the other overrides. Each
 * activity start recomputes the Wi-Fi connected flag on WifiSetupManager, swaps in a fresh
 * broadcast receiver with this object as its listener, and cancels notification 0. Stops count
 * down, and the receiver is torn down when the last started activity stops. onConnectionChanged
 * drops a closed-network callback when Wi-Fi is off. ContextHolder hands out the application
 * context, which needs the constructor to have stored instance first.
 */
package jp.co.fenrovex.ic.caca;

import util.Logger;
import coroutines.NetworkHolder;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import app.zalbevia.ZalbeVia;
import app.cache.DiskCache;
import app.photo.store.PhotoStore;
import app.wifi.ClosedWifiAccessor;
import app.wifi.ClosedWifiCallback;
import app.wifi.SetupListener;
import app.wifi.WifiEventReceiver;
import app.wifi.WifiSetupManager;

import camera.CameraState;

import kotlin.jvm.internal.Intrinsics;

public final class AIApplication extends Application implements SetupListener, Application.ActivityLifecycleCallbacks {
    public static final ContextHolder contextHolder = new ContextHolder();
    /** The same holder as {@link #contextHolder}, under its Kotlin companion name. */
    public static final ContextHolder Companion = contextHolder;
    /**
     * Set in the constructor and never cleared here; ContextHolder.getContext depends on it being
     * non-null.
     */
    public static AIApplication instance;
    public static ZalbeVia connectedCamera;
    public static ZalbeVia locationCamera;
    public static NetworkHolder engine = null;
    /**
     * Local class name of the most recently started activity, set in onActivityStarted; empty
     * until the first start.
     */
    public static String currentActivityName = "";
    public static boolean isWifiConnectFromFw = false;
    public static boolean wifiReceiverRegistered = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; it decides when the
     * shared Wi-Fi receiver is released and never drops below zero.
     */
    private static int startedActivityCount = 0;
    public static ContextHolder.PreferenceState preferenceState = new ContextHolder.PreferenceState();
    public static Location lastLocation = null;

    public AIApplication() {
        // Stored at construction, before onCreate, so ContextHolder.getContext works from then on.
        instance = this;
    }

    /** The application context, for Kotlin callers that use the companion form. */
    public static Context getContext() {
        return contextHolder.getContext();
    }

    /** Same as {@link ContextHolder#createWifiHelper}, for Kotlin callers of the companion form. */
    public static PhotoStore createWifiHelper() {
        return contextHolder.createWifiHelper();
    }

    public static final class ContextHolder {
        /**
         * Returns the application context of the stored instance; the Kotlin null check throws if
         * this runs before the AIApplication constructor has.
         */
        public final Context getContext() {
            Context context = AIApplication.instance;
            Intrinsics.checkNotNull(context);
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "instance!!.applicationContext");
            return applicationContext;
        }

        /**
         * Creates a new PhotoStore on each call, built on the application context rather than on
         * an activity.
         */
        public final PhotoStore createWifiHelper() {
            return new PhotoStore(getContext());
        }

        /** Same as {@link #createWifiHelper}: a photo store on the application context. */
        public final PhotoStore getPhotoStore() {
            return createWifiHelper();
        }

        /** Same as {@link #getContext}. */
        public final Context applicationContext() {
            return getContext();
        }

        /**
         * Plain mutable holder with public fields: strings start as null, flags as false,
         * retryCount as 0 and version as 1. One shared instance lives in preferenceState.
         */
        public static final class PreferenceState {
            public String address;
            public boolean autoConnect;
            public boolean enabled;
            public String label;
            public boolean notificationsEnabled;
            public String passphrase;
            public int retryCount;
            public String ssid;
            public boolean useSecureMode;
            public int version = 1;

            public final boolean isNotificationsEnabled() {
                return notificationsEnabled;
            }

            public final void setAddress(String address) {
                this.address = address;
            }

            public final void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public final void setLabel(String label) {
                this.label = label;
            }

            public final void setNotificationsEnabled(boolean notificationsEnabled) {
                this.notificationsEnabled = notificationsEnabled;
            }

            public final void setPassphrase(String passphrase) {
                this.passphrase = passphrase;
            }

            public final void setRetryCount(int retryCount) {
                this.retryCount = retryCount;
            }

            public final void setSsid(String ssid) {
                this.ssid = ssid;
            }

            public final void setUseSecureMode(boolean useSecureMode) {
                this.useSecureMode = useSecureMode;
            }

            public final void setVersion(int version) {
                this.version = version;
            }
        }
    }

    @Override
    public final void onConnectionChanged() {
        // This object is installed as WifiSetupManager.listener in onActivityStarted and removed
        // when the last activity stops.
        Logger logger = Logger.AnalyticsLogger;
        logger.logEvent(this, "onWifiStateChanged", null);
        WifiManager wifiManager = null;
        // Below API level 29 the method only logs.
        if (Build.VERSION.SDK_INT >= 29) {
            ContextHolder holder = contextHolder;
            Object systemService = holder.getContext().getApplicationContext().getSystemService("wifi");
            // A missing or differently typed service leaves wifiManager null, which is treated the
            // same as Wi-Fi being off.
            if (systemService instanceof WifiManager) {
                wifiManager = (WifiManager) systemService;
            }
            // With Wi-Fi off, release the closed-network callback if one is registered.
            if (wifiManager == null || !wifiManager.isWifiEnabled()) {
                Object connectivityService = holder.getContext().getSystemService("connectivity");
                if (!(connectivityService instanceof ConnectivityManager)) {
                    connectivityService = null;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) connectivityService;
                boolean unregistered = false;
                if (connectivityManager != null) {
                    ClosedWifiCallback networkCallback = ClosedWifiAccessor.networkCallback;
                    if (networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        unregistered = true;
                    }
                }
                // ret is true only when a connectivity manager existed and a callback was set and
                // unregistered; for example, Wi-Fi off with no callback logs ret=false.
                logger.logMessage("ClosedWifiAccessor", "disableWifiNetwork", "ret=" + unregistered);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The lifecycle callbacks other than start and stop only log.
        Logger.AnalyticsLogger.logEvent(this, "onActivityCreated", null);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.AnalyticsLogger.logEvent(this, "onActivityDestroyed", null);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.AnalyticsLogger.logEvent(this, "onActivityPaused", null);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.AnalyticsLogger.logEvent(this, "onActivityResumed", null);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
        Logger.AnalyticsLogger.logEvent(this, "onActivitySaveInstanceState", null);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.AnalyticsLogger;
        logger.logEvent(this, "onActivityStarted", null);
        WifiSetupManager wifiSetupManager = WifiSetupManager.INSTANCE;
        logger.logEvent(wifiSetupManager, "registerWifiBroadcastReceiver", null);
        // The flag is reset first and set again only when Wi-Fi is enabled, the connection has a
        // non-zero IPv4 address and isConnected agrees; for example, Wi-Fi on with address 0
        // leaves it false.
        WifiSetupManager.connected = false;
        WifiManager wifiManager = wifiSetupManager.getWifiManager();
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && connectionInfo.getIpAddress() != 0 && wifiSetupManager.isConnected()) {
                WifiSetupManager.connected = true;
            }
        }
        // A fresh receiver is created and registered on every activity start, replacing any earlier
        // one; onActivityStopped unregisters and clears it once no activity remains started.
        startedActivityCount++;
        // Unregistering a receiver that the system no longer holds throws
        // IllegalArgumentException; it is logged and the swap goes on.
        if (WifiSetupManager.receiver != null) {
            try {
                unregisterReceiver(WifiSetupManager.receiver);
            } catch (IllegalArgumentException e) {
                logger.logException(e);
            }
        }
        WifiSetupManager.receiver = new WifiEventReceiver();
        // The listener is this application object; onActivityStopped clears it together with the
        // receiver.
        WifiSetupManager.listener = this;
        IntentFilter intentFilter = new IntentFilter();
        // Two of the four actions are system Wi-Fi broadcasts and two are custom action strings;
        // the receiver gets all four.
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("AICam.WIFI_STATE_CHANGED_ACTION");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("AICam.WIFI_SETUP_TIMEOUT");
        // Registered on the application context, so the receiver is not tied to the activity that
        // triggered it.
        registerReceiver(WifiSetupManager.receiver, intentFilter);
        String localClassName = activity.getLocalClassName();
        Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
        currentActivityName = localClassName;
        Object systemService = contextHolder.getContext().getSystemService("notification");
        if (!(systemService instanceof NotificationManager)) {
            systemService = null;
        }
        NotificationManager notificationManager = (NotificationManager) systemService;
        if (notificationManager != null) {
            // Cancels the notification with id 0 and no tag each time an activity starts.
            notificationManager.cancel(0);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger logger = Logger.AnalyticsLogger;
        logger.logEvent(this, "onActivityStopped", null);
        logger.logEvent(WifiSetupManager.INSTANCE, "unregisterWifiBroadcastReceiver", null);
        // Moving from one activity to another starts the new one before stopping the old, so the
        // count goes 1, 2, 1 and the receiver stays; only the stop that reaches 0 goes on. The
        // floor at zero keeps an unmatched stop from making the count negative.
        startedActivityCount = Math.max(0, startedActivityCount - 1);
        if (startedActivityCount > 0) {
            return;
        }
        try {
            WifiEventReceiver receiver = WifiSetupManager.receiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            Logger.AnalyticsLogger.logException(e);
        }
        // Both are cleared even if unregistering threw, so the next start has no stale receiver to
        // unregister.
        WifiSetupManager.listener = null;
        WifiSetupManager.receiver = null;
    }

    @Override
    public final void onCreate() {
        Logger.AnalyticsLogger.logEvent(this, "onCreate", null);
        super.onCreate();
        // Without this registration none of the activity callbacks, and so none of the receiver
        // handling, would run.
        registerActivityLifecycleCallbacks(this);
        CameraState cameraState = CameraState.INSTANCE;
        // Sets the shared camera state string each time the process creates the application.
        CameraState.value = "dummy";
    }

    @Override
    public final void onTerminate() {
        Logger logger = Logger.AnalyticsLogger;
        logger.logEvent(this, "onTerminate", null);
        NetworkHolder currentEngine = engine;
        // The disk cache is reset only when an engine exists; engine is set to null afterwards
        // either way.
        if (currentEngine != null) {
            logger.logEvent(currentEngine, "terminate", null);
            DiskCache.Holder diskCacheHolder = DiskCache.holder;
            DiskCache cache = DiskCache.instance;
            logger.logEvent(cache, "terminate", "isInitialized=" + cache.initialized);
            // Locking the cache makes the initialized check and the clearing one step for any
            // other code synchronized on the same DiskCache object.
            synchronized (cache) {
                if (cache.initialized) {
                    // Clears the first four directory slots, so directories must hold at least
                    // four entries; a cache that was never initialized is left as it is.
                    for (int i = 0; i < 4; i++) {
                        cache.directories[i] = null;
                    }
                    cache.initialized = false;
                }
            }
        }
        engine = null;
        super.onTerminate();
    }
}
