package api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;

/**
 * Thrown when a required feature is missing.
 */
public final class  MissingCapabilityException extends UnsupportedOperationException {
  /**
   * The feature that was missing; it also feeds getMessage.
   */
  public final Feature feature;

  /**
   * Create a new MissingCapabilityException.
   *
   * @param feature The missing feature.
   */
  public  MissingCapabilityException(@RecentlyNonNull Feature feature) {
    this.feature = feature;
  }

  @Override
  @RecentlyNonNull
  public final String getMessage() {
    // String.valueOf turns a null feature into "null" instead of throwing.
    String valueOf = String.valueOf( feature );
    // Gives "Missing " plus the feature text; 8 is the length of that prefix.
    return (new StringBuilder(8 + valueOf.length() ) ).append( "Missing " ).append( valueOf ).toString();
  }
}
