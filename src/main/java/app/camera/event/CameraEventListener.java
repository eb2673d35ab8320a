/*
 * A single default method lets screens opt in: only those that override it can stop the activity's
 * back navigation.
 */
package app.camera.event;

/**
 * Implemented by screens that decide for themselves what the back key does. The activity asks the
 * current screen first and performs its own back navigation only when this returns true.
 */
public interface CameraEventListener {
    /**
     * Returns false when the screen consumed the back key. Screens that do not override it let
     * the activity go back.
     */
    default boolean onBackPressed() {
        return true;
    }
}
