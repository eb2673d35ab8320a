/*
 * Holds constants only; the array wraps the single feature so it can be passed wherever a
 * Feature[] is expected.
 */
package base;

import com.google.android.gms.common.Feature;

/**
 * Play services features the telemetry client asks the service for.
 */
public final class Features {
    /** Client telemetry logging, version 1. */
    public static final Feature TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    /** The features the telemetry client reports for its API. */
    public static final Feature[] TELEMETRY_FEATURES = {TELEMETRY_FEATURE};

    /**
     * Private, so no instance is ever made.
     */
    private Features() {
    }
}
