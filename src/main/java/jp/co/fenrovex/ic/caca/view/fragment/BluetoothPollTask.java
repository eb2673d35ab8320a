/*
 * Polls the Bluetooth adapter on the fragment's handler. Once an adapter exists and is enabled, it
 * clears the fragment's pending state and posts a start-up task; otherwise it reschedules itself.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import camera.ble.BleHelper;

import android.bluetooth.BluetoothAdapter;

import app.ui.callback.StartUpTask;

public final class BluetoothPollTask implements Runnable {
    public final StartUpFragment fragment;

    public BluetoothPollTask(StartUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BluetoothAdapter adapter = BleHelper.getBluetoothAdapter();
        if (adapter != null && adapter.isEnabled()) {
            this.fragment.pendingRetryRunnable = null;
            this.fragment.clearPending();
            this.fragment.handler.post(new StartUpTask(this.fragment, 6));
        } else {
            // Reposts this same instance after the fragment's delay, so polling repeats for as
            // long as the adapter is missing or disabled.
            this.fragment.handler.postDelayed(this, this.fragment.delayMillis);
        }
    }
}
