/*
 * Reads or sets the camera's date, time and daylight-saving flag. `run` picks a set when the
 * command type's ordinal maps to case 1; every other command type performs a read. Both paths
 * store the 200 reply's extras via `processDateTimeExtras` and then invoke the repository callback
 * unless cancelled.
 */
package app.content;

import command.CommandType;
import repository.RepositoryData;
import util.Logger;
import camera.firmware.Payload;
import java.util.Map;
import json.JsonUtils;

public final class DateTimeRequest extends CameraImageOperation {

    /**
     * Only stores the extras and logs the "datetime" and "dst" values; it does not cache them
     * anywhere.
     */
    public final void processDateTimeExtras(Map<String, ? extends Object> extras) {
        repository.extras = extras;
        if (extras != null) {
            boolean dst = JsonUtils.getBoolean(extras, "dst");
            String datetime = JsonUtils.getString(extras, "datetime");
            Logger.INSTANCE.log(this, "analyze", "datetime = " + datetime + ", dst = " + dst);
        }
    }

    public final void fetchDateTime() {
        String datetime = (String) repository.params.get("datetime");
        String dst = (String) repository.params.get("dst");
        // Both parameters must be present; otherwise no request is sent and the status code is
        // left unchanged.
        if (datetime != null && dst != null) {
            app.dalvezo.DateTimeRequest request = new app.dalvezo.DateTimeRequest(2);
            request.dst = dst;
            request.datetime = datetime;
            Payload payload = sendRequest(request);
            if (!isCancelled() && payload != null) {
                repository.statusCode = payload.code;
                if (payload.code != null && payload.code == 200) {
                    processDateTimeExtras(payload.extras);
                }
            }
        }
    }

    @Override
    public final void run() {
        // Command types whose ordinal has no mapping read as 0 and therefore take the default read
        // path.
        switch (WhenMappings.$EnumSwitchMapping$0[repository.type.ordinal()]) {
            case 1:
                fetchDateTime();
                break;
            default: {
                app.dalvezo.DateTimeRequest getRequest = new app.dalvezo.DateTimeRequest(1);
                Payload payload = sendRequest(getRequest);
                if (!isCancelled() && payload != null) {
                    repository.statusCode = payload.code;
                    if (payload.code != null && payload.code == 200) {
                        processDateTimeExtras(payload.extras);
                        break;
                    }
                }
                break;
            }
        }
        if (!isCancelled() && repository.callback != null) {
            repository.callback.onResult(repository);
        }
    }

    public DateTimeRequest(RepositoryData repository) {
        super(repository);
    }

    // Maps CommandType ordinals to the cases of the switch in run()
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;
        static {
            int[] arr = new int[CommandType.values().length];
            $EnumSwitchMapping$0 = arr;
            // Only ordinal 9 maps to case 1; every other slot keeps its default of 0.
            arr[9] = 1;
        }
    }

}
