/*
 * Callback that ignores the status and value it is given.
 */
package app.zalbevia;

import app.camera.ble.BleCommand;

public final class NoopReadCallback implements BleCommand.CommandCallback {
    @Override
    public final void onResponse(int status, byte[] value) {
    }
}
