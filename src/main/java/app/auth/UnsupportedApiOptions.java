/*
 * Options type whose equals and hashCode always throw NoSuchMethodError, so putting one in a
 * hash-based collection throws.
 */
package app.auth;

import api.core.ApiDescriptor;

public final class UnsupportedApiOptions implements ApiDescriptor.ApiOptions {
    @Override
    public final boolean equals(Object obj) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }
}
