/*
 * Holds the single required navigation argument userId for the user-registration screen and reads
 * it from a Bundle. equals, hashCode and toString depend on userId alone.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UserRegistrationFragmentArgs implements NavArgs {
    public final String userId;

    public UserRegistrationFragmentArgs(String str) {
        this.userId = str;
    }

    public static final UserRegistrationFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(UserRegistrationFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both throw IllegalArgumentException, so any
        // instance made here has a non-null userId.
        if (bundle.containsKey("userId")) {
            String string = bundle.getString("userId");
            if (string != null) {
                return new UserRegistrationFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final String toString() {
        // Produces UserRegistrationFragmentArgs(userId=...) from the prefix, the id and a closing
        // parenthesis.
        return StringUtils.build(StringUtils.builder("UserRegistrationFragmentArgs(userId="), this.userId, ')');
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, which also compares userId only, so equal arguments hash alike.
        return this.userId.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserRegistrationFragmentArgs) {
            if (Intrinsics.areEqual(this.userId, ((UserRegistrationFragmentArgs) obj).userId)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
