package api.core;

/**
 * Represents the result of a request that may complete later.
 */
public abstract class PendingResult<R extends Result> {
  /**
   * Callback invoked when the pending request completes.
   */
  public interface  StatusCallback {
    void onComplete();
  }
}
