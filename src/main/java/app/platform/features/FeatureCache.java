/*
 * Holds one process-wide Boolean that starts as null.
 */
package app.platform.features;

public final class FeatureCache {
   public static Boolean cachedFlag;
}
