/*
 * Navigation directions from the user list to one user's photo list, carrying the user ID as the
 * only argument.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import jp.co.fenrovex.ic.caca.R;
import kotlin.jvm.internal.Intrinsics;

public final class UserListToUserPhotoListAction implements NavDirections
{
    public final int actionId;
    public final String userId;

    @Override
    public final int getActionId() {
        return actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle args = new Bundle();
        // A new Bundle is built on each call, and it holds only the userId key.
        args.putString("userId", userId);
        return args;
    }

    public UserListToUserPhotoListAction(String userId)
    {
        this.userId = userId;
        // The action ID is fixed for every instance, and only the user ID varies.
        actionId = R.id.action_navigation_user_list_to_user_photo_list;

    }

    @Override
    public final String toString()
    {
        return "ActionNavigationUserListToUserPhotoList(userId=" + userId + ")";
    }

    @Override
    public final int hashCode()
    {
        // Equality and the hash use only userId. The action ID is the same for every instance, so
        // it is left out of both.
        return userId.hashCode();
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (!(other instanceof UserListToUserPhotoListAction))
            return false;
        UserListToUserPhotoListAction cast = (UserListToUserPhotoListAction)other;
        if (!Intrinsics.areEqual(userId, cast.userId))
            return false;
        return true;
    }
}
