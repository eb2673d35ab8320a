/*
 * Handles clicks on MainActivity views, with the action chosen by the selector given at
 * construction. Selector 0 only logs a click on the progress container and has no further effect.
 * Selector 1 logs a top-bar inoperable-area click and forwards it to the current fragment when
 * that fragment is a ClickableScreenFragment. Selectors 2, 3 and any other value finish the
 * activity.
 */
package app.camera.event;

import android.view.View;

import util.Logger;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import camerafragment.BaseFragment;
import camerafragment.ClickableScreenFragment;

/**
 * MainActivityのlistener。
 *
 */
public class MainClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int selector;

    /**
     * コンストラクタ。
     * @param activity MainActivity
     */
    public MainClickListener(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.selector) {
            case 0:
                MainActivity mainActivity = this.activity;
                Logger.AnalyticsLogger.log(mainActivity, "mainContainerProgress", "onClick");
                // Nothing follows the switch, so break has the same effect as the returns in the
                // other cases.
                break;
            case 1:
                MainActivity mainActivity2 = this.activity;
                Logger.AnalyticsLogger.log(mainActivity2, "mainInoperableAreaTopBar", "onClick");
                BaseFragment baseFragment = mainActivity2.getCurrentFragment();
                // Fragments of other types get the log entry only.
                if (!(baseFragment instanceof ClickableScreenFragment)) {
                    return;
                }
                baseFragment.onInoperableAreaClick();
                return;
            case 2:
                this.activity.finish();
                return;
            case 3:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
