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

    /** Starts the event polling again; the counterpart of {@link #stopPreview()}. */
    void startPolling();

    void setMenuVisible(boolean visible);

    /** The progress overlay is shown (the host reports it through {@link #isFlashEnabled()}). */
    default boolean isOverlayShown() {
        return isFlashEnabled();
    }

    /** Same as {@link #isOverlayShown()}. */
    default boolean isBusy() {
        return isOverlayShown();
    }

    /** Shows or hides the progress overlay while a request runs. */
    default void setBusy(boolean busy) {
        setLiveViewVisible(busy);
    }

    /** Same as {@link #setBusy(boolean)}, for a fetch started from a selection. */
    default void setSelectionActive(boolean active) {
        setBusy(active);
    }

    /** Same as {@link #setBusy(boolean)}, for the camera firmware processing. */
    default void setProcessing(boolean processing) {
        setBusy(processing);
    }

    /** Shows or hides the cover over the screen's menus while a list is in selection/menu mode. */
    default void setMenuOpen(boolean open) {
        setMenuVisible(open);
    }

    /** Same as {@link #setMenuOpen(boolean)}. */
    default void setOperationRunning(boolean running) {
        setMenuOpen(running);
    }

    /** Same as {@link #setMenuOpen(boolean)}. */
    default void setEditMode(boolean editing) {
        setMenuOpen(editing);
    }

    /** Same as {@link #setMenuOpen(boolean)}. */
    default void setSelecting(boolean selecting) {
        setMenuOpen(selecting);
    }

    /** Blocks (or frees) the tab navigation while the camera firmware is updated. */
    default void setUpdating(boolean updating) {
        setZoomEnabled(updating);
    }

    /** Same as {@link #setShutterEnabled(boolean)}: the tabs are set for the connection state. */
    default void setBlocking(boolean blocking) {
        setShutterEnabled(blocking);
    }

    /** Same as {@link #setFlashEnabled(boolean)}: the connection sequence starts when ready. */
    default void setMenuEnabled(boolean enabled) {
        setFlashEnabled(enabled);
    }

    /** The firmware update flow ended: progress hidden and navigation freed. */
    default void finishNordatra() {
        setProcessing(false);
        setUpdating(false);
    }

    /** A dialog that paused the camera access was closed: polling starts again. */
    default void furnishUiForCameraAccess() {
        startPolling();
    }

    /** Connection set-up finished: the tabs are enabled for the new state. */
    default void onSetupFinished() {
        setShutterEnabled(false);
    }

    /** Same as {@link #onSetupFinished()}, after the first communication setting. */
    default void onInitialSettingCompleted() {
        onSetupFinished();
    }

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
