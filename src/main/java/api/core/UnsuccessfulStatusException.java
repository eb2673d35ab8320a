package api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

/**
 * Status exception that results when a process has not completed successfully.
 */
public final class  UnsuccessfulStatusException extends StatusException {
  /**
   * Form the exception from a status result
   */
  public  UnsuccessfulStatusException(@RecentlyNonNull Status status) {
    super(status);
  }
}
