/*
 * Holds the shared client key and client builder for the auth API; loading the class also builds
 * profile and email scopes.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

public final class AuthApi {
    public static final api.core.ApiDescriptor.ClientKey AUTH_OPTIONS = new api.core.ApiDescriptor.ClientKey();
    public static final AuthClientBuilder CLIENT_BUILDER = new AuthClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
