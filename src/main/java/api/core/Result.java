package api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

/**
 * A result from running an API.
 */
public interface Result {

  /**
   * Returns the {@link Status} from performing the call.
   */
  @RecentlyNonNull
  Status getStatus();
}
