package api.core;

/**
 * An asynchronous callback for receiving the results of a request when they are ready.
 */
public interface ResultCallback<R extends Result> {
  /**
   * A callback with the result of a request.
   */
  public void onResult();
}
