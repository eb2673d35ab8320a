package app.camera.event;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.util.List;
import java.util.Map;

import repository.RepositoryData;
import command.CommandType;
import app.camera.events.PollingController;
import app.binding.MainBaseBinding;
import nordatra.CommonUtil;
import camerafragment.BaseFragment;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PollingEventTask implements Runnable {
    public final MainActivity activity;
    public final List commandList;
    public final RepositoryData data;
    public final Map param;

    public PollingEventTask(RepositoryData repositoryData, MainActivity mainActivity, List list, Map map) {
        this.data = repositoryData;
        this.activity = mainActivity;
        this.commandList = list;
        this.param = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        RepositoryData data = this.data;
        Map param = this.param;
        List list = this.commandList;
        int i = MainActivity.defaultCode;
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(list, "$commandList");
        Intrinsics.checkNotNullParameter(param, "$param");
        // Result code 999 on event polling start: stop the preview and go back to the home screen
        if (CommandType.START_EVENT_POLLING == data.type) {
            Integer resultCode = data.statusCode;
            // A null statusCode, any other code, or an inactive activity skips straight to the
            // fragment hand-off below.
            if (resultCode != null && resultCode.intValue() == 999 && mainActivity.active) {
                AIApplication.ContextHolder companion = AIApplication.Companion;
                AIApplication.wifiReceiverRegistered = false;
                mainActivity.stopPreview();
                CommonUtil.dismissAllDialogs(mainActivity);
                NavController navController = mainActivity.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                NavDestination currentDestination = navController.getCurrentDestination();
                // A null current destination counts as not being on home and goes through the tab
                // switch.
                if (currentDestination != null && R.id.navigation_home == currentDestination.getId()) {
                    // The shutter is turned off here on the home path; on the tab-switch path it
                    // is not touched.
                    ScreenController.DefaultImpls.setShutterEnabled$default(mainActivity, false, 1, null);
                    if (mainActivity.inForeground) {
                        // resumeView runs only in the foreground; in the background the shutter is
                        // still disabled.
                        mainActivity.resumeView();
                    }
                } else {
                    MainBaseBinding mainBaseBinding = mainActivity.binding;
                    if (mainBaseBinding != null) {
                        mainBaseBinding.bottomNavView.setSelectedItemId(R.id.navigation_home);
                        // After the home tab is selected, onDimensionChanged is called with zeros.
                        mainActivity.onDimensionChanged(0, 0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
        }
        // The fragment is still notified after the 999 handling, so on either home path it
        // receives the same result.
        BaseFragment currentFragment = mainActivity.getCurrentFragment();
        if (currentFragment instanceof PollingController.PollingListener) {
            currentFragment.onPollingUpdate(data, list, param);
        }
    }
}
