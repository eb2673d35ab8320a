package app.dalvezo;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.HttpResult;
import camera.firmware.Payload;
import util.Logger;

/**
 * Description: This is the ResetSettingsRequest class.
 * For camera API ver102: Reset Settings.
 */
public final class ResetSettingsRequest extends ApiRequest {

    /**
     * The HTTP method value for this request.
     */
    public final int
            mMethod;

    /**
     * Constructor.
     */
    public ResetSettingsRequest() {
        /* Call the parent's constructor of ApiRequest. */
        super("ver102", "/functions/infrastructure/resetsettings");
        /* Set the fixed HTTP method. */
        this.mMethod = 3;
    }

    /**
     * Sends an empty JSON object as the body and returns null when mMethod is not 3, without
     * contacting the camera.
     */
    @Override
    public final Payload execute(final String... params) throws IOException, JSONException {
        /* Log Debug. */
        Logger.log(Level.INFO, "INFO");

        /* Check invalidity. */
        if (this.mMethod != 3) {
            /* Invalid http method value. */
            Logger.log(Level.WARNING, "WARNING");
            // Unreachable in practice, since the constructor always sets 3 and the field is final.
            return null;
        }

        /* Initialize path. */
        StringBuilder sbPath = new StringBuilder("/dalvezo/");
        sbPath.append(version);
        sbPath.append("/functions/infrastructure/resetsettings");

        /* Execute request. */
        HttpResult result = new HttpResult();
        switch (mMethod) {
            case 3:
                result = request(mMethod, sbPath.toString(), "{}");
                break;
        }
        /* Initialize payload. */
        Payload payload = new Payload();
        // A null code skips parsing, so the payload carries only a null code and no extras.
        Integer code = (Integer) result.code;
        payload.code = code;
        // Only 200, 400 and 503 bodies are parsed; any other status returns a payload with a code
        // and no extras.
        if (code != null && (code == 200 || code == 400 || code == 503)) {
            // String.valueOf turns a null body into the text "null", which the JSONObject
            // constructor rejects with a JSONException.
            JSONObject object = new JSONObject(String.valueOf((String) result.body));
            Map map = new LinkedHashMap();
            if (object.length() != 0) {
                JSONArray names = object.names();
                if (names != null) {
                    for (int index = 0, total = names.length(); index < total; ++index) {
                        Object name = names.get(index);
                        map.put(name.toString(), object.get(name.toString()));
                    }
                }
            } else {
                // An empty object yields an immutable map, so callers must not add to extras in
                // that case.
                map = Collections.emptyMap();
            }
            payload.extras = map;
        }
        /* Log info. */
        Logger.log(Level.INFO, "INFO");
        /* Return. */
        return payload;
    }
}
