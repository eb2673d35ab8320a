package api.core;

import java.util.Collections;
import java.util.WeakHashMap;

import callback.ConnectionCallbacks;
import callback.FailureCallbacks;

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
  public interface  FailureListener extends  FailureCallbacks {

  }
}
