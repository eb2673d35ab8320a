package api.core;

import java.util.Collections;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

@Deprecated
public abstract class ClientBuilderBase {
  static {
    // The set created here is not kept.
    Collections.newSetFromMap(new WeakHashMap<>());
  }

  /**
   * Callback interface for listening to connection events.
   */
  @Deprecated
  public interface  ConnectionListener extends  ConnectionCallbacks {}

  /**
   * Callback interface for listening to failed connections.
   */
  @Deprecated
  public interface  FailureListener extends  OnConnectionFailedListener {

  }
}
