/*
 * Hands the hand-over result to the main screen along two paths. A failure is posted to the main
 * handler at once, and a success is deferred with a java.util.Timer. Both paths share one
 * BooleanRef: the failure path passes it on still false, and the success path hands it to
 * WifiHandOverTask.
 */
package app.camera.event;

import java.util.Timer;

import app.zalbevia.ZalbeVia;
import camera.ble2.BleError;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import util.Logger;

/**
 * Receives the result of the BLE Wi-Fi hand-over started from the main screen. On success the
 * Wi-Fi connection to the camera is started after the wait time the camera gave (text, in
 * milliseconds); on failure the main screen is told that the set-up failed.
 */
public final class HandOverScreen implements ZalbeVia.WifiHandOverListener {
    public final MainActivity activity;
    public final String waitTime;
    public final String ssid;
    public final String password;

    public HandOverScreen(MainActivity activity, String waitTime, String ssid, String password) {
        this.activity = activity;
        this.waitTime = waitTime;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public final void onWifiHandOverResult(BleError error, Object argVal) {
        // A null error throws at once, before anything is logged or posted.
        Intrinsics.checkNotNullParameter(error, "error");
        Ref.BooleanRef result = new Ref.BooleanRef();
        Logger.AnalyticsLogger.log(this, "startHandOverSequence", "[BLE]handover result:" + error.code);
        if (error.code != 0) {
            // result stays false, so the main screen reports the set-up error.
            this.activity.mainHandler.post(new SessionCompleteRunnable(result, this, this.activity, 2));
            return;
        }
        // A missing or unparsable wait time starts the connection at once.
        long delay = 0;
        if (this.waitTime != null) {
            try {
                // For example, "3000" delays the connection by three seconds; a negative number
                // makes Timer.schedule throw IllegalArgumentException.
                delay = Long.parseLong(this.waitTime);
            } catch (NumberFormatException e) {
                delay = 0;
            }
        }
        // Each result creates a new Timer, whose own background thread runs the task once the
        // delay has passed; the task does not run on the main thread.
        new Timer().schedule(new WifiHandOverTask(this.activity, this.ssid, this.password, result), delay);
    }
}
