/*
 * Requests device information from the camera. It saves the product name, USB product id and
 * firmware version to preferences, copies the serial number and MAC address into CameraState, and
 * sets CameraState.state by comparing the stored firmware version with the model table from
 * FirmwareChecker. After a 200 reply it passes the serial number to a PurgeOtherSerialTask on the
 * photo store database. For any non-null payload it logs every response key and value. run()
 * performs the fetch and then calls the repository callback unless the task has been cancelled.
 */
package app.content;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import app.dalvezo.DalvezoRequest2;
import app.photo.store.PhotoStore;
import app.photo.store.PurgeOtherSerialTask;
import camera.firmware.FirmwareChecker;
import camera.firmware.Payload;
import repository.RepositoryData;
import camera.CameraState;
import jp.co.fenrovex.ic.caca.AIApplication;
import callback.Callback;
import util.Logger;
import app.settings.PrefsHolder;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import json.JsonUtils;

public final class DeviceInfoTask extends CameraImageOperation {

    public DeviceInfoTask(RepositoryData repositoryData) {
        super(repositoryData);
    }

    @Override
    public final void run() {
        fetchDeviceInfo();
        // Cancellation is checked again after the fetch, so a task cancelled during the request
        // ends without a callback.
        if (!isCancelled()) {
            RepositoryData repositoryData = this.repository;

            Callback callback = repositoryData.callback;
            if (callback != null) {
                callback.onComplete(repositoryData);
            }
        }
    }

    public final void fetchDeviceInfo() {
        DalvezoRequest2 request = new DalvezoRequest2(1, 2);
        Payload result = sendRequest(request);

        if (!isCancelled()) {
            if (result != null) {
                // The status code is stored for any non-null payload, whatever its value.
                repository.statusCode = result.code;

                Integer code = result.code;

                // Process the response JSON
                if (code != null && code == 200) {
                    Map<String, Object> body = result.extras;
                    if (body != null) {
                        // Parse device info
                        String productName = JsonUtils.getString(body, "productname");
                        // Each preference is written only when its key is present, so a missing
                        // key keeps the previously saved value.
                        if (productName != null) {
                            PrefsHolder.INSTANCE.putString("productName", productName);
                        }

                        String usbProductId = JsonUtils.getString(body, "usbproductid");
                        if (usbProductId != null) {
                            PrefsHolder.INSTANCE.putString("UsbProductId", usbProductId);
                        }

                        String firmwareVersion = JsonUtils.getString(body, "firmwareversion");
                        if (firmwareVersion != null) {
                            PrefsHolder.INSTANCE.putString("FirmwareVersion", firmwareVersion);
                        }

                        CameraState cameraState = CameraState.INSTANCE;
                        JsonUtils.getString(body, "manufacturer");
                        JsonUtils.getString(body, "guid");
                        // Serial and MAC are assigned unconditionally and become null when the
                        // reply lacks them.
                        CameraState.serialNumber = JsonUtils.getString(body, "serialnumber");
                        CameraState.macAddress = JsonUtils.getString(body, "macaddress");

                        // Classify the stored firmware version against the known models
                        int deviceType = 1;
                        FirmwareChecker checker = new FirmwareChecker();

                        PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                        SharedPreferences prefs = PrefsHolder.prefs;

                        FirmwareChecker.ModelEntry modelEntry = null;
                        // Both values are read back from PrefsHolder.prefs rather than from this
                        // reply, so a key absent from the reply falls back to what prefs already
                        // holds.
                        String fw = prefs.getString("FirmwareVersion", null);
                        String model = prefs.getString("productName", null);
                        boolean firmwareEmpty = TextUtils.isEmpty(fw);
                        boolean modelEmpty = TextUtils.isEmpty(model);
                        if (firmwareEmpty == false && modelEmpty == false) {
                            List<FirmwareChecker.ModelEntry> models = checker.rawModels;
                            for (FirmwareChecker.ModelEntry entry : models) {
                                // The first entry whose model equals the product name wins.
                                if (Intrinsics.areEqual(model, entry.model)) {
                                    modelEntry = entry;
                                    break;
                                }
                            }
                            // Check supported firmware
                            if (modelEntry != null) {
                                List<String> parts = StringUtils.split(fw, new String[] {"."});
                                // The version must have exactly three dot-separated parts, and
                                // anything else keeps type 1. Only the first two parts are parsed,
                                // so the third need not be numeric.
                                if (parts.size() == 3) {
                                    try {
                                        // A non-numeric major or minor such as "2.x.0" throws
                                        // NumberFormatException, which the catch below swallows,
                                        // leaving type 1.
                                        int major = Integer.parseInt(parts.get(0));
                                        int minor = Integer.parseInt(parts.get(1));

                                        int format = modelEntry.format;
                                        // With format 2 and minVersion 5: "3.0.0" gives 4, "2.6.0"
                                        // gives 4, "2.5.9" gives 2 and "1.9.0" gives 2.
                                        if (major >= format) {
                                            if (major > format) {
                                                deviceType = 4;
                                            } else if (minor > modelEntry.minVersion) {
                                                deviceType = 4;
                                            } else {
                                                deviceType = 2;
                                            }
                                        } else {
                                            deviceType = 2;
                                        }
                                    } catch (Exception ex) {
                                        // Invalid format: keep the default type
                                    }
                                }
                            } else {
                                // A product name that is not in the model table counts as type 4.
                                deviceType = 4;
                            }
                        }
                        // State is set only when the reply had a body; a 200 reply without one
                        // leaves the previous state.
                        CameraState.state = deviceType;
                    }

                    PhotoStore store = AIApplication.contextHolder.getPhotoStore();
                    String serial = CameraState.serialNumber;
                    // This runs for every 200 reply, even one without a body; in that case the
                    // serial from an earlier reply is used.
                    if (serial != null) {
                        store.database.execute(new PurgeOtherSerialTask(serial));
                    }
                }

                // Logging happens for any non-null payload, including non-200 replies.
                Map<String, Object> body = result.extras;
                if (body != null) {
                    Iterator<Entry<String, Object>> it = body.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> elem = it.next();
                        String key = elem.getKey();
                        Object value = elem.getValue();
                        Logger.AnalyticsLogger.log(this, "requestGet", key + " = " + value);
                    }
                }
            }
        }
    }
}
