/*
 * Value object for the navigation step from the settings screen to user settings; the destination
 * id is fixed in the constructor, and only the user id varies between instances.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.fenrovex.ic.caca.R;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

/**
 * Navigation action from the settings screen to the user settings, carrying the user id.
 */
public final class ActionSettingToSettingUser implements NavDirections {
    public final String userId;
    public final int actionId;

    public ActionSettingToSettingUser(String userId) {
        this.userId = userId;
        this.actionId = R.id.action_navigation_setting_to_setting_user;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // Each call returns a new Bundle holding the user id under the key userId, the name the
        // destination reads.
        result.putString("userId", this.userId);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof ActionSettingToSettingUser && Intrinsics.areEqual(this.userId, ((ActionSettingToSettingUser) o).userId);
    }

    @Override
    public final int hashCode() {
        // The hash is taken from userId alone, which matches equals, since equals also compares
        // only userId.
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.finishBuilder(StringUtils.startBuilder("ActionNavigationSettingToSettingUser(userId="), this.userId, ')');
    }
}
