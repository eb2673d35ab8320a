/*
 * Watches navigation on the launch screen. Each destination change is logged with its id, and only
 * the offline-setting and startup destinations are passed to LaunchActivity.selectMenuItem. Any
 * other destination leaves the menu selection as it is.
 */
package app.camera.event;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import util.Logger;
import util.StringUtils;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.LaunchActivity;

/**
 * 起動画面のナビゲーション先が変わった際に、LaunchActivityへ通知するリスナー。
 *
 */
public class LaunchDestinationListener implements NavController.OnDestinationChangedListener {

    public final LaunchActivity activity;

    /**
     * コンストラクタ。
     * @param activity LaunchActivity
     */
    public LaunchDestinationListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(NavController controller,
            NavDestination destination, Bundle bundle) {

        // The log is written before the filter, so every destination, including those not
        // forwarded, is recorded as "id=" followed by its numeric id.
        Logger.AnalyticsLogger.log(
                this.activity, "OnDestinationChangedListener",
                StringUtils.newBuilder("id=").append(destination.getId()).toString());
        int destId = destination.getId();
        if (destId == R.id.navigation_offline_setting
                || destId == R.id.navigation_startup) {
            this.activity.selectMenuItem(destId);
        }
    }
}
