/*
 * Sends a live-view touch position and returns the reply as a Payload. execute first checks that
 * kind 2 has both coordinates, then sends the request only when Strings.resolveMethod gives 1 or
 * 3. sendTouchPosition builds the versioned URI and body and sends them through sendRequest. For
 * statuses 200, 400 and 503 it fills extras by passing each top-level entry to
 * StringUtils.putEntry.
 */
package app.dalvezo;

import camera.firmware.Payload;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import text.Strings;
import http.HttpResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.StringUtils;
import kotlin.collections.MapsKt;

public final class TouchPosition extends ApiRequest {

    public final int mMethod;
    /**
     * Both coordinates are appended as bare numbers, and execute refuses kind 2 unless both are
     * set.
     */
    public Integer positionX;
    public Integer positionY;

    // Constructor
    public TouchPosition(int mMethod) {
        super("ver102", "/shooting/liveview/touchposition");
        this.mMethod = mMethod;
    }

    // Send Touch Position
    public final Payload sendTouchPosition() throws IOException, JSONException {
        // URI
        String uri = new StringBuilder("/dalvezo/").append(version).append("/shooting/liveview/touchposition").toString();

        // Body, only sent with method 2
        String body = mMethod == 2
                ? new StringBuilder("{\"positionx\":").append(positionX)
                        .append(",\"positiony\":").append(positionY).append('}').toString()
                : "";
        // sendTouchPosition does not check the coordinates itself, so a direct caller using kind 2
        // must set both first. For positionX 120 and positionY 80 the body is
        // {"positionx":120,"positiony":80}, and any other kind sends an empty body.
        HttpResult result = this.sendRequest(mMethod, uri, body);

        String data = (String) result.body;
        // An empty reply returns null without the status code.
        if (data == null || data.length() == 0) {
            return null;
        }

        Payload payload = new Payload();
        Integer code = (Integer) result.code;
        payload.code = code;

        // only these statuses carry a JSON body
        if (code == null || (code != 200 && code != 400 && code != 503)) {
            return payload;
        }

        JSONObject json = new JSONObject(String.valueOf((String) result.body));
        // putEntry fills map, while extras is what goes into the payload; they are the same object
        // unless the reply object is empty.
        LinkedHashMap map = new LinkedHashMap<>();
        Map extras = map;
        // An empty JSON object skips the loop and uses the shared empty map from MapsKt.emptyMap() as extras.
        if (json.length() != 0) {
            JSONArray names = json.names();
            if (names != null) {
                int length = names.length();
                // The loop has no increment of its own, so it moves forward only through the index
                // that putEntry returns.
                for (int i = 0; i < length; ) {
                    Object key = names.get(i);
                    // stores the entry and yields the next index
                    i = StringUtils.putEntry(json.get(key.toString()), map, key.toString(), i, 1);
                }
            }
        } else {
            extras = MapsKt.emptyMap();
        }

        payload.extras = extras;
        return payload;
    }

    // Execute Request
    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        if (mMethod == 2 && (positionX == null || positionY == null)) {
            return null;
        }

        // Results 1 and 3 both send, and mMethod itself is still what sendRequest receives; every
        // other result returns null.
        switch (Strings.resolveMethod(mMethod)) {
            case 1:
            case 3:
                return sendTouchPosition();
            default:
                return null;
        }
    }

}
