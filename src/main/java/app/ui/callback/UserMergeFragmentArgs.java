/*
 * Carries the single required userId argument for a navigation destination, built from a Bundle by
 * fromBundle and compared by that value. fromBundle throws IllegalArgumentException when the key
 * is absent or its value is null, so every instance it returns holds a non-null id.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UserMergeFragmentArgs implements NavArgs {
    public final String userId;

    public UserMergeFragmentArgs(String userId) {
        this.userId = userId;
    }

    public static final UserMergeFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader before reading, as is needed when the Bundle holds parcelled
        // custom types.
        bundle.setClassLoader(UserMergeFragmentArgs.class.getClassLoader());
        // A present key with a null value and a missing key are rejected with different messages.
        if (bundle.containsKey("userId")) {
            String string = bundle.getString("userId");
            if (string != null) {
                return new UserMergeFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserMergeFragmentArgs)) {
            return false;
        }
        // Two instances are equal exactly when their ids are equal; areEqual also accepts nulls.
        return Intrinsics.areEqual(this.userId, ((UserMergeFragmentArgs) obj).userId);
    }

    public int hashCode() {
        return this.userId.hashCode();
    }

    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.startBuilder("UserMergeFragmentArgs(userId="), this.userId, ')');
    }
}
