/*
 * Navigation directions for the photo-to-user-photo-list action, carrying one user id.
 * getArguments packs the id under the "userId" key. Equality, hashing and toString all depend on
 * that id alone.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import util.StringUtils;
import jp.co.fenrovex.ic.caca.R;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoToUserPhotoListDirections
implements NavDirections {
    public final String userId;
    public final int actionId;

    public PhotoToUserPhotoListDirections(String str) {
        this.userId = str;
        this.actionId = R.id.action_navigation_photo_to_user_photo_list;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on every call, so no two callers get the same instance.
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.userId);
        return bundle;
    }

    @Override
    public final boolean equals(Object object) {
        block2: {
            block3: {
                if (this == object) break block2;
                if (!(object instanceof PhotoToUserPhotoListDirections)) break block3;
                object = (PhotoToUserPhotoListDirections)object;
                // Intrinsics.areEqual treats two null ids as equal.
                if (Intrinsics.areEqual(this.userId, ((PhotoToUserPhotoListDirections)object).userId)) break block2;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash comes straight from the id string, so equal directions give equal hashes.
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendClosing(StringUtils.builderOf("ActionNavigationPhotoToUserPhotoList(userId="), this.userId, ')');
    }
}
