/*
 * Navigation directions from the home screen to a user's photo list. The fixed action id is paired
 * with one userId argument, which getArguments writes into a Bundle under the key "userId". Two
 * instances are equal when their userId values are equal, and two nulls count as equal.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.fenrovex.ic.caca.R;

import util.StringUtils;

public final class ActionHomeToUserPhotoList implements NavDirections {
    public final int actionId = R.id.action_navigation_home_to_user_photo_list;
    public final String userId;

    public ActionHomeToUserPhotoList(String str) {
        this.userId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionHomeToUserPhotoList)) {
            return false;
        }
        ActionHomeToUserPhotoList actionHomeToUserPhotoList = (ActionHomeToUserPhotoList) obj;
        return this.userId != null ? this.userId.equals(actionHomeToUserPhotoList.userId) : actionHomeToUserPhotoList.userId == null;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return this.actionId;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        // A new Bundle is built on every call, so a caller that changes the returned one leaves
        // this object's arguments untouched.
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.userId);
        return bundle;
    }

    @Override
    public final int hashCode() {
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndFinish(StringUtils.startBuilder("ActionNavigationHomeToUserPhotoList(userId="), this.userId, ')');
    }
}
