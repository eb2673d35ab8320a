/*
 * Reads and optionally changes the camera's custom communication button setting, caching it in
 * `CameraState`. `run` first refreshes the cached value and the list of allowed values when
 * nothing is cached or a read was requested. For a set command, it then writes a new value only if
 * that value appears in the cached list.
 */
package app.content;

import app.dalvezo.WirelessButtonRequest;
import camera.CameraState;
import command.CommandType;
import repository.RepositoryData;
import util.Logger;
import camera.firmware.Payload;
import java.util.List;
import json.JsonUtils;

public final class CustomButtonRequest extends CameraImageOperation {

    /**
     * Request type 1 is the read. On a 200 reply it caches the "value" string and replaces the
     * allowed list only when the reply supplies a non-empty one.
     */
    public final void fetchCustomButton() {
        WirelessButtonRequest request = new WirelessButtonRequest(1);
        Payload payload = sendRequest(request);
        if (!isCancelled()) {
            if (payload != null) {
                repository.statusCode = payload.code;
                if (payload.code != null && payload.code == 200) {
                    repository.extras = payload.extras;
                    if (payload.extras != null) {
                        CameraState.customButton = JsonUtils.getString(payload.extras, "value");
                        List list = JsonUtils.getAbilityList(payload.extras);
                        if (!list.isEmpty()) {
                            CameraState.customButtonList = list;
                        }
                    }
                }
            }
            Logger.INSTANCE.log(this, "requestGet", "customCommunicationButton = " + CameraState.customButton);
        }
    }

    @Override
    public final void run() {
        boolean proceed = true;
        // A missing or empty cached value forces a read even for a set command; a set proceeds
        // only if that read reports success.
        if (CameraState.customButton == null || (CameraState.customButton != null && CameraState.customButton.length() == 0) || repository.type == CommandType.GET_CUSTOM_COMMUNICATION_BUTTON) {
            fetchCustomButton();
            proceed = isSuccess();
        }
        if (proceed && repository.type == CommandType.SET_CUSTOM_COMMUNICATION_BUTTON) {
            String buttonValue = (String) repository.params.get("value");
            // A value not in the allowed list sends no request, so the status code stays as set by
            // any earlier read.
            if (buttonValue != null && CameraState.customButtonList.contains(buttonValue)) {
                WirelessButtonRequest request = new WirelessButtonRequest(2);
                request.value = buttonValue;
                Payload payload = sendRequest(request);
                if (!isCancelled() && payload != null) {
                    repository.statusCode = payload.code;
                    if (payload.code != null && payload.code == 200) {
                        repository.extras = payload.extras;
                        // The cache is updated only after the camera confirms with a 200 reply.
                        CameraState.customButton = buttonValue;
                    }
                }
            }
        }
        if (!isCancelled() && repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }

    public CustomButtonRequest(RepositoryData repository) {
        super(repository);
    }
}
