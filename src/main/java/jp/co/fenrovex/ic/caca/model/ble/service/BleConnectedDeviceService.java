/*
 * Runs as a started Android service that moves itself to the foreground as a connected-device
 * service, showing a notification built from a string resource on each start command.
 */
package jp.co.fenrovex.ic.caca.model.ble.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import jp.co.fenrovex.ic.caca.R;

import m2.Checks;

import o2.NotificationFactory;

import w1.NotificationChannels;

public final class BleConnectedDeviceService extends Service {

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String message = getString(R.string.gl_notification_connected);
        Checks.checkNotNull("getString(...)", message);
        NotificationChannels[] channels = NotificationChannels.values();
        startForeground(2, NotificationFactory.create(message), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        // 2 is START_NOT_STICKY, so the system won't recreate the service after killing it.
        return 2;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Null rejects binding; clients can only start this service.
        return null;
    }
}
