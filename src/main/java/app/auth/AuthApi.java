package app.auth;

import com.google.android.gms.common.api.Scope;

/**
 * Holds the shared options and client builder singletons.
 */
public final class AuthApi {
    public static final AuthOptions AUTH_OPTIONS = new AuthOptions();
    public static final AuthClientBuilder CLIENT_BUILDER = new AuthClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
