/*
 * Forwards one polling result to the camera fragment of a host activity, where selector 0 casts
 * the activity to CameraActivity and any other value casts it to CameraSubActivity. Before
 * forwarding, a START_EVENT_POLLING result with status code 999 resets the host: it sets the
 * current tab to home, clears AIApplication.wifiReceiverRegistered, stops the preview and
 * dismisses all dialogs. The fragment then receives data, commandList and param, but only if it
 * implements PollingController.PollingListener. All inputs are final fields set in the
 * constructor, and run keeps no other state.
 */
package app.camera.event;

import java.util.List;
import java.util.Map;

import repository.RepositoryData;
import androidx.appcompat.app.AppCompatActivity;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.activity.CameraActivity;
import jp.co.fenrovex.ic.caca.view.activity.CameraSubActivity;
import command.CommandType;
import app.camera.events.PollingController;
import nordatra.CommonUtil;
import camerafragment.BaseFragment;

/**
 * 取得したポーリング結果を、PollingListenerであるFragmentに通知するRunnable。
 */
public class CommandRunnable implements Runnable {

    /**
     * 0 selects CameraActivity and every other value selects CameraSubActivity, so the activity
     * passed in must match or the cast in run throws ClassCastException.
     */
    public final int selector;
    public final RepositoryData data;
    public final AppCompatActivity activity;
    public final List<String> commandList;
    public final Map<String, String> param;

    /**
     * コンストラクタ。
     */
    public CommandRunnable(RepositoryData data, AppCompatActivity activity,
            List<String> commandList, Map<String, String> param, int selector) {
        this.selector = selector;
        this.data = data;
        this.activity = activity;
        this.commandList = commandList;
        this.param = param;
    }

    @Override
    public void run() {
        switch (this.selector) {
            case 0:
                CameraActivity cameraActivity = (CameraActivity) this.activity;
                if (CommandType.START_EVENT_POLLING == data.commandType) {
                    Integer num2 = data.statusCode;
                    // statusCode is a boxed Integer, and the null check must come before the
                    // unboxing comparison; for example, 999 triggers the reset, while null or any
                    // other code goes straight to forwarding.
                    if (num2 != null && num2 == 999) {
                        cameraActivity.viewModel.currentTabId = R.id.navigation_home;
                        AIApplication.wifiReceiverRegistered = false;
                        cameraActivity.stopPreview();
                        CommonUtil.dismissAllDialogs(cameraActivity);
                    }
                }
                // Forwarding also happens after a reset, so the fragment still sees the 999
                // result.
                BaseFragment cameraFragment2 = cameraActivity.getCameraFragment();
                // Fragments that do not implement PollingListener are skipped silently and receive
                // nothing.
                if (cameraFragment2 instanceof PollingController.PollingListener) {
                    cameraFragment2.onPollingUpdate(data, commandList, param);
                    return;
                }
                return;
            default:
                // Mirrors case 0 step for step, but for CameraSubActivity.
                CameraSubActivity ca = (CameraSubActivity) this.activity;
                if (CommandType.START_EVENT_POLLING == data.commandType) {
                    Integer num = data.statusCode;
                    if (num != null && num == 999) {
                        ca.viewModel.currentTabId = R.id.navigation_home;
                        AIApplication.wifiReceiverRegistered = false;
                        ca.stopPreview();
                        CommonUtil.dismissAllDialogs(ca);
                    }
                }
                BaseFragment cameraFragment = ca.getCameraFragment();
                if (cameraFragment instanceof PollingController.PollingListener) {
                    cameraFragment.onPollingUpdate(data, commandList, param);
                    return;
                }
                return;
        }
    }
}
