package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.fenrovex.ic.caca.R;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation directions from the message screen to the user settings screen, carrying one userId
 * string. The action id is fixed at construction from resources. getArguments builds a fresh
 * Bundle on each call with userId under the key "userId", and the destination must read it by that
 * same key.
 */
public final class MessageToSettingUserDirections implements NavDirections {
    public final String userId;

    public final int actionId;

    public MessageToSettingUserDirections(String userId) {
        this.userId = userId;
        this.actionId = R.id.action_navigation_message_to_setting_user;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality rests only on userId because every instance has the same actionId.
        // Intrinsics.areEqual treats two null ids as equal.
        if (this != other) {
            return (other instanceof MessageToSettingUserDirections) && Intrinsics.areEqual(this.userId, ((MessageToSettingUserDirections) other).userId);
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
        // Requires a non-null userId, unlike equals, which accepts null.
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndClose(StringUtils.newBuilder("ActionNavigationMessageToSettingUser(userId="), this.userId, ')');
    }
}
