/*
 * Handles clicks on MainActivity views, with the action chosen by the selector fixed at
 * construction. Selector 0 logs a click on the bottom navigation's inoperable area and passes it
 * to the current fragment through onInoperableAreaClick, but only when that fragment is a
 * ClickableScreenFragment. Every other selector, including negative values and values above 6,
 * finishes the activity.
 */
package app.camera.event;

import android.view.View;

import util.Logger;
import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import camerafragment.BaseFragment;
import camerafragment.ClickableScreenFragment;

public class MainBottomClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int selector;

    /**
     * コンストラクタ。
     * @param activity MainActivity
     */
    public MainBottomClickListener(MainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.selector) {
            case 0:
                MainActivity sltv = this.activity;
                Logger.AnalyticsLogger.log(sltv, "mainInoperableAreaBottomNavView", "onClick");
                // A fragment of any other type makes the click log-only.
                BaseFragment fragment = sltv.getCurrentFragment();
                if (!(fragment instanceof ClickableScreenFragment)) {
                    return;
                }
                fragment.onInoperableAreaClick();
                return;
            // Cases 1 through 6 behave the same as default.
            case 1:
                this.activity.finish();
                return;
            case 2:
                this.activity.finish();
                return;
            case 3:
                this.activity.finish();
                return;
            case 4:
                this.activity.finish();
                return;
            case 5:
                this.activity.finish();
                return;
            case 6:
                this.activity.finish();
                return;

            default:
                this.activity.finish();
                return;
        }
    }
}
