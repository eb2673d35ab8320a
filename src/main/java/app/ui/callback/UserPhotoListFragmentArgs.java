/*
 * Navigation arguments carrying one required userId string, built from a Bundle and compared by
 * userId alone.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UserPhotoListFragmentArgs implements NavArgs {
    public final String userId;

    public UserPhotoListFragmentArgs(String str) {
        this.userId = str;
    }

    /**
     * The class loader is set before the bundle is read. An absent key and a null value each throw
     * IllegalArgumentException, so every instance built here has a non-null userId.
     */
    public static final UserPhotoListFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(UserPhotoListFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("userId")) {
            throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("userId");
        if (string != null) {
            return new UserPhotoListFragmentArgs(string);
        }
        throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserPhotoListFragmentArgs)) {
            return false;
        }
        return Intrinsics.areEqual(this.userId, ((UserPhotoListFragmentArgs) obj).userId);
    }

    @Override
    public final int hashCode() {
        // Assumes a non-null userId, which fromBundle guarantees; equals uses areEqual, which also
        // accepts null.
        return this.userId.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringUtils.newBuilder("UserPhotoListFragmentArgs(userId=");
        return StringUtils.appendClosing(builder, this.userId, ')');
    }
}
