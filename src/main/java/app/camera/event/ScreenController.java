package app.camera.event;

/**
 * Controls for the camera preview, the shutter, flash and zoom, the live view and the menu.
 */
public interface ScreenController {

    void resumeView();

    void stopPreview();

    void startPreview();

    boolean isPreviewing();

    void setShutterEnabled(boolean enabled);

    boolean isShutterEnabled();

    void setFlashEnabled(boolean enabled);

    boolean isFlashEnabled();

    void setZoomEnabled(boolean enabled);

    void setLiveViewVisible(boolean enabled);

    void closeMenu();

    void releaseCamera();

    void setMenuVisible(boolean visible);

    /**
     * 既定引数付きのsetShutterEnabled呼び出し。
     */
    final class DefaultImpls {
        /**
         * Always passes false to setShutterEnabled; enabled, mask and marker are ignored.
         */
        public static void setShutterEnabled$default(ScreenController controller, boolean enabled,
                int mask, Object marker) {
            controller.setShutterEnabled(false);
        }
    }

}
