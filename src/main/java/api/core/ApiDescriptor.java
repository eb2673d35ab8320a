/*
 * Pairs an API name with the builder that creates its client, and declares the client contract,
 * the option types and the key type that describe such an API. The constructor's type parameter C
 * ties the builder and the key to the same client type, so a mismatched pair fails to compile. The
 * key serves only that check; only the name and the builder are kept. Clients are created through
 * ClientBuilder.buildClient. Its deprecated listener overload forwards to the callback overload,
 * which throws unless a subclass overrides it.
 */
package api.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.IAccountAccessor;
import client.ClientCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.Feature;

/**
 * Describes an API by its name and the builder for its client.
 */
public final class ApiDescriptor<O extends ApiDescriptor.ApiOptions> {
  public final String name;
  /**
   * The client type is a wildcard here, so a caller going through this field gets only an
   * ApiClient back from buildClient.
   */
  public final ClientBuilder<?, O> builder;

  /**
   * @param name this client's name.
   *
   * @param builder the {@link ClientBuilder} instance for this Api.
   * @param clientKey the {@link ClientKey} instance for this Api.
   */
  public <C extends ApiClient> ApiDescriptor(@RecentlyNonNull java.lang.String name, @RecentlyNonNull ClientBuilder<C, O> builder, @RecentlyNonNull ClientKey<C> clientKey) {
    this.name = name;
    this.builder = builder;

  }
  /**
   * Client created by a {@link ClientBuilder}.
   */
      public interface ApiClient {
      public boolean isConnecting();
      public boolean isConnected();
      public void setAttributionTag(@RecentlyNonNull String attrTag);

      public void disconnect();

      void checkAvailability(@RecentlyNonNull ClientCallbacks.ConnectionInfoCallbacks connectionInfoCallbacks);

      void getRemoteService(@RecentlyNonNull ClientCallbacks.AccountAccessorCallbacks callback);

      @RecentlyNonNull
      public Feature[] getRequiredFeatures();
      void getServiceFromAccessor(IAccountAccessor accountAccessor, Set<Scope> scopes);
      int getMinApkVersion();

      @RecentlyNonNull
      public String getAccountName();

      @RecentlyNullable
      public String getEndpointPackageName();
 boolean requiresSignIn();

      public boolean requiresAccount();

      public Set<Scope> getScopes();
  }
  /** API's client type key. */
  public static final class ClientKey<C extends ApiClient> extends ClientKeyBase<C> {
  }

  public static class ClientKeyBase<C> {
  }
  /**
   * Options passed to an API's client.
   */
  public interface ApiOptions {
    /**
     * API options that contain a default account.
     */
    public interface AccountOptions extends ApiOptions {
      @RecentlyNonNull
      public Account getAccount();
    }
    /**
     * API options that contain a GoogleSignInAccount.
     */
    interface SignInOptions extends ApiOptions {
      /**
       * May return null, unlike getAccount in AccountOptions.
       */
      @RecentlyNullable
      GoogleSignInAccount getSignInAccount();
    }

    /**
     * Shared instance for APIs that take no options.
     */
    @RecentlyNonNull
    public static final NoOptions NO_OPTIONS = new NoOptions();

    /**
     * Marker type with no members; APIs that take no options share the single NO_OPTIONS instance.
     */
    public static final class NoOptions implements ApiOptions {
    }
  }

  /**
   * Empty base that only carries the client and options type parameters.
   */
  public static class BuilderBase<T, O> {
  }

  public static class ClientBuilder<T extends ApiClient, O> extends BuilderBase<T, O> {
   @RecentlyNonNull
    public T buildClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper,
        @RecentlyNonNull ClientSettings clientOptions, @RecentlyNonNull O options, @RecentlyNonNull ConnectionCallbacks connectionCallbacks,
        @RecentlyNonNull OnConnectionFailedListener failureCallbacks) {

            // Each concrete builder must override this overload; otherwise building a client
            // through either overload throws UnsupportedOperationException.
            throw new UnsupportedOperationException("buildClient must be implemented");
    }

    @Deprecated
    @RecentlyNonNull
    public T buildClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull ClientSettings clientOptions, @RecentlyNonNull O options, @RecentlyNonNull ClientBuilderBase.ConnectionListener connectionListener, @RecentlyNonNull ClientBuilderBase.FailureListener failureListener) {

            // The casts cannot fail, since ConnectionListener extends ConnectionCallbacks and
            // FailureListener extends OnConnectionFailedListener, so overriding the callback
            // overload also serves callers of this deprecated one.
            return buildClient(context, looper, clientOptions, options, (ConnectionCallbacks) connectionListener, (OnConnectionFailedListener) failureListener);
    }

  }

}
