/*
 * Options type with one shared DEFAULT instance whose equality ignores state: any two instances
 * compare equal, and all share one fixed hash code.
 */
package app.auth;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import api.core.ApiDescriptor;
import util.CommonUtils;

public final class DefaultApiOptions implements ApiDescriptor.ApiOptions {
    @RecentlyNonNull
    public static final DefaultApiOptions DEFAULT = new DefaultApiOptions();

    @Override
    public final boolean equals(Object obj) {
        // Each areEqual call compares null with null, so the result comes down to the instanceof
        // check.
        return obj == this || (obj instanceof DefaultApiOptions
                && CommonUtils.areEqual(null, null)
                && CommonUtils.areEqual(null, null)
                && CommonUtils.areEqual(null, null)
                && CommonUtils.areEqual(null, null)
                && CommonUtils.areEqual(null, null));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
