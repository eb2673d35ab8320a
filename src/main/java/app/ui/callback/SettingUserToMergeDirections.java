package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.fenrovex.ic.caca.R;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation directions from the user settings screen to the merge screen, carrying one userId
 * string. The action id comes from resources at construction. getArguments returns a new Bundle on
 * each call, holding userId under "userId", the key the target screen must read.
 */
public final class SettingUserToMergeDirections implements NavDirections {
    public final String userId;

    public final int actionId;

    public SettingUserToMergeDirections(String userId) {
        this.userId = userId;
        this.actionId = R.id.action_navigation_setting_user_to_merge;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality ignores actionId, which is the same for every instance, and compares userId
        // with the null-tolerant Intrinsics.areEqual.
        if (this != other) {
            return (other instanceof SettingUserToMergeDirections) && Intrinsics.areEqual(this.userId, ((SettingUserToMergeDirections) other).userId);
        }
        return true;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return this.actionId;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.userId);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException for a null userId, which equals would otherwise accept.
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndClose(StringUtils.newBuilder("ActionNavigationSettingUserToMerge(userId="), this.userId, ')');
    }
}
