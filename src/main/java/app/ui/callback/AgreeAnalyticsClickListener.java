/*
 * Handles the two buttons of the analytics-consent settings screen, picked by the action code
 * given at construction. Action 0 only pops the back stack. Any other action removes the stored
 * PespInfoXml entry, stores AgreeAnalytics as "false" and then pops the back stack.
 */
package app.ui.callback;

import android.view.View;

import jp.co.fenrovex.ic.caca.view.fragment.SettingOtherAgreeAnalyticsFragment;
import app.settings.PrefsHolder;
import util.StringUtils;

public final class AgreeAnalyticsClickListener implements View.OnClickListener {
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:{
                SettingOtherAgreeAnalyticsFragment fragment = this.fragment;

                View root = fragment.binding.getRoot();
                StringUtils.popBackStack(root, "binding.root", root);
                break;
            }
            default:{
                SettingOtherAgreeAnalyticsFragment fragment = this.fragment;

                // The navigating flag is set before leaving and is not cleared here, so a second
                // tap while the pop is pending does nothing.
                if(!fragment.navigating) {
                    fragment.navigating = true;
                    PrefsHolder instance = PrefsHolder.instance;
                    instance.remove("PespInfoXml");
                    instance.putString("AgreeAnalytics", "false");
                    View root = fragment.binding.getRoot();
                    StringUtils.popBackStack(root, "binding.root", root);
                }
                break;
            }
        }
    }

    public final SettingOtherAgreeAnalyticsFragment fragment;

    public AgreeAnalyticsClickListener(SettingOtherAgreeAnalyticsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
