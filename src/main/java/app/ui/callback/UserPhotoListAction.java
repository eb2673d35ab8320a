/*
 * Value object for navigating from the user photo list to user registration; the destination id is
 * fixed per class, and the user id is the only state that equals, hashCode and toString use.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.fenrovex.ic.caca.R;
import kotlin.jvm.internal.Intrinsics;
import util.StringUtils;

/**
 * Navigation action from the user photo list to user registration, carrying the user id.
 */
public final class UserPhotoListAction implements NavDirections {
    public final String userId;
    public final int actionId;

    public UserPhotoListAction(String userId) {
        this.userId = userId;
        this.actionId = R.id.action_navigation_user_photo_list_to_user_registration;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // Each call builds a new Bundle holding the user id under the key userId, which the
        // registration destination reads back by that name.
        result.putString("userId", this.userId);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof UserPhotoListAction && Intrinsics.areEqual(this.userId, ((UserPhotoListAction) o).userId);
    }

    @Override
    public final int hashCode() {
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.finishBuilder(StringUtils.startBuilder("ActionNavigationUserPhotoListToUserRegistration(userId="), this.userId, ')');
    }
}
