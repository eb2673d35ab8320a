/*
 * Navigation directions object that carries one user id to the user photo list destination.
 * getArguments packs that id into a Bundle under the "userId" key. Equality and hashing go by the
 * id alone, because the action id is the same for every instance.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import util.StringUtils;
import jp.co.fenrovex.ic.caca.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActionToUserPhotoList implements NavDirections {
    public final int actionId;
    public final String userId;

    public ActionToUserPhotoList(String str) {
        this.userId = str;
        this.actionId = R.id.action_navigation_message_to_user_photo_list;
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return this.actionId;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        // A new Bundle is built on every call, so a change one caller makes to it does not reach
        // the next caller.
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.userId);
        return bundle;
    }

    public int hashCode() {
        // This dereferences userId directly, so an instance built with a null id throws
        // NullPointerException here. equals instead compares with the null-tolerant
        // Intrinsics.areEqual.
        return this.userId.hashCode();
    }

    public String toString() {
        return StringUtils.concatWithChar(StringUtils.asPrefix("ActionNavigationMessageToUserPhotoList(userId="), this.userId, ')');
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToUserPhotoList)) {
            return false;
        }
        return Intrinsics.areEqual(this.userId, ((ActionToUserPhotoList) obj).userId);
    }
}
