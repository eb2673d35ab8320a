package app.camera.event;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import util.Logger;
import util.StringUtils;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavDestinationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.navigation.NavController.OnDestinationChangedListener
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        int checkedMenuItemId;
        int defaultCode = MainActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The id is logged before any tab or orientation change, so every destination is logged,
        // unmapped ones included.
        Logger.instance.logEvent(this.activity, "OnDestinationChangedListener", StringUtils.newBuilder("id=").append(destination.getId()).toString());
        // Highlight the bottom navigation tab that owns the new destination
        switch (destination.getId()) {
            // Digest maps to itself, while home and message share the home tab.
            case R.id.navigation_digest:
                checkedMenuItemId = R.id.navigation_digest;
                this.activity.checkMenuItem(checkedMenuItemId);
                break;
            case R.id.navigation_home:
            case R.id.navigation_message:
                checkedMenuItemId = R.id.navigation_home;
                this.activity.checkMenuItem(checkedMenuItemId);
                break;
            case R.id.navigation_offline_setting:
            case R.id.navigation_setting:
            case R.id.navigation_setting_camera:
            case R.id.navigation_setting_camera_aspect:
            case R.id.navigation_setting_camera_frame_rate:
            case R.id.navigation_setting_camera_languge:
            case R.id.navigation_setting_camera_nickname:
            case R.id.navigation_setting_initialization:
            case R.id.navigation_setting_manual:
            case R.id.navigation_setting_merge_user:
            case R.id.navigation_setting_network:
            case R.id.navigation_setting_network_channel:
            case R.id.navigation_setting_network_password:
            case R.id.navigation_setting_network_ssid:
            case R.id.navigation_setting_other:
            case R.id.navigation_setting_other_license_information:
            case R.id.navigation_setting_other_regulatory:
            case R.id.navigation_setting_user:
            case R.id.navigation_setting_voice_command:
                checkedMenuItemId = R.id.navigation_setting;
                this.activity.checkMenuItem(checkedMenuItemId);
                break;
            case R.id.navigation_photo:
            case R.id.navigation_photo_List:
            case R.id.navigation_photo_single:
            case R.id.navigation_user_list:
            case R.id.navigation_user_photo_list:
            case R.id.navigation_video_play:
                checkedMenuItemId = R.id.navigation_photo;
                this.activity.checkMenuItem(checkedMenuItemId);
                break;
            // Destinations not listed leave the checked tab unchanged, but the orientation below
            // is still set.
            default:
                break;
        }
        // -1 and 1 are the platform's unspecified and portrait orientation values, so leaving one
        // of the two free screens locks the activity back to portrait.
        int id = destination.getId();
        // Only the single photo and video screens may rotate freely
        this.activity.setRequestedOrientation((id == R.id.navigation_photo_single || id == R.id.navigation_video_play) ? -1 : 1);
    }
}
