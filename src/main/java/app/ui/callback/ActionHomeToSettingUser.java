/*
 * Describes the navigation step from the home screen to user settings as a value object: the
 * action id is fixed at construction, and the user id reaches the destination as a Bundle string
 * argument.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.fenrovex.ic.caca.R;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

/**
 * Navigation action from the home screen to the user settings, carrying the user id.
 */
public final class ActionHomeToSettingUser implements NavDirections {
    public final String userId;
    public final int actionId;

    public ActionHomeToSettingUser(String userId) {
        this.userId = userId;
        this.actionId = R.id.action_navigation_home_to_setting_user;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // A fresh Bundle is built on each call, with the user id under the key userId, which the
        // destination must read back by that same key.
        result.putString("userId", this.userId);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality ignores actionId because every instance of this class holds the same one.
        return this == o || o instanceof ActionHomeToSettingUser && Intrinsics.areEqual(this.userId, ((ActionHomeToSettingUser) o).userId);
    }

    @Override
    public final int hashCode() {
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.finishBuilder(StringUtils.startBuilder("ActionNavigationHomeToSettingUser(userId="), this.userId, ')');
    }
}
