/*
 * Auth client contract that takes a result callback and offers a second disconnect call.
 */
package app.auth;

import api.core.ApiDescriptor;
import api.core.ResultCallback;

public interface AuthClient extends ApiDescriptor.ApiClient {
    void setResultCallback(ResultCallback cb);

    void disconnect2();
}
