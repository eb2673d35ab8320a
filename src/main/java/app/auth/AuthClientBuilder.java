/*
 * Client builder for the auth API whose build step expects its options to be an
 * UnsupportedApiOptions.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import api.core.ApiDescriptor;
import api.core.ClientBuilderBase;
import com.google.android.gms.common.internal.ClientSettings;

public final class AuthClientBuilder extends ApiDescriptor.ClientBuilder {
    @Override
    public final ApiDescriptor.ApiClient buildClient(Context context, Looper looper, ClientSettings settings, Object optionsObj, ClientBuilderBase.ConnectionListener connectionListener, ClientBuilderBase.FailureListener failureListener) {
        // Any other options type fails this cast with ClassCastException; otherwise the call ends
        // in NoSuchMethodError, so no client is returned.
        UnsupportedApiOptions unsupportedOptions = (UnsupportedApiOptions) optionsObj;

        throw new NoSuchMethodError();
    }
}
