package api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

/**
 * Checked exception carrying the Status of a failed call.
 */
public class StatusException extends Exception {
  /**
   * The status from the failed process.
   */
  @RecentlyNonNull @Deprecated
  public final Status status;

  /**
   * Form the exception from a status result
   */
  public StatusException(@RecentlyNonNull Status status) {
    // Uses the message built from status as the exception text.
    super( buildMessage(status) );
    this.status = status;
  }

  /**
   * Build the exception message
   * @param status the status from the failed process.
   */
  private static String buildMessage(Status status) {
    int statusCode = status.getStatusCode();
    String statusMessage = status.getStatusMessage();
    // A null message becomes empty, so the text reads "<code>: " and never "<code>: null".
    if (statusMessage == null) {
      statusMessage = "";
    }
    // Only a capacity hint for the builder; longer codes make it grow as needed.
    int length = 13 + String.valueOf( statusMessage ).length();
    return (new StringBuilder( length ) ).append( statusCode ).append( ": " ).append( statusMessage ).toString();
  }
}
