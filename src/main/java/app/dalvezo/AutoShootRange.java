/*
 * Reads or changes the pan and tilt limits for automatic shooting and returns the reply as a
 * Payload. Kind 2 needs all four bounds set beforehand, and sends them as nested JSON objects. The
 * reply is parsed only on status 200. There, each top-level object in the reply is turned into a
 * nested map through toMap, which recurses into inner objects. Unlike the single-value requests,
 * an empty reply to kind 2 still returns a Payload that holds the status code.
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
import kotlin.collections.MapsKt;

public final class AutoShootRange extends ApiRequest {

    public final int mMethod;
    /**
     * The four bounds are appended as bare numbers, so a null would print as null; execute
     * therefore rejects kind 2 unless all are set.
     */
    public Integer panLower;
    public Integer panUpper;
    public Integer tiltLower;
    public Integer tiltUpper;

    // Constructor
    public AutoShootRange(int mMethod) {
        super("ver102", "/functions/automaticshooting/range");
        this.mMethod = mMethod;
    }

    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        // method 2 sends the range, so all four bounds have to be set
        if (mMethod == 2 && (panLower == null || panUpper == null || tiltLower == null || tiltUpper == null)) {
            // Any missing bound stops kind 2 here without a request.
            return null;
        }

        if (mMethod == 1 || mMethod == 2) {
            // URI
            String uri = new StringBuilder("/dalvezo/").append(version)
                    .append("/functions/automaticshooting/range").toString();
            // Stays as a fresh HttpResult when the resolved method is neither 0 nor 1.
            HttpResult result = new HttpResult();

            // the first method sends no body, the second one sends the range
            switch (Strings.resolveMethod(mMethod)) {
                case 0:
                    result = this.sendRequest(mMethod, uri, "");
                    break;
                case 1:
                    // With pan -10 to 10 and tilt -5 to 5 this yields
                    // {"pan":{"value":{"lower":-10,"upper":10}},"tilt":{"value":{"lower":-5,"upper":5}}}.
                    String body = new StringBuilder("{\"pan\":{\"value\":{\"lower\":")
                            .append(panLower).append(",\"upper\":")
                            .append(panUpper).append("}},\"tilt\":{\"value\":{\"lower\":")
                            .append(tiltLower).append(",\"upper\":")
                            .append(tiltUpper).append("}}}").toString();
                    result = this.sendRequest(mMethod, uri, body);
                    break;
                default:
                    break;
            }

            String data = (String) result.body;
            // An empty reply gives null only for kind 1; for kind 2 the code falls through, so the
            // caller still receives the status of the change.
            if ((data == null || data.length() == 0) && mMethod != 2) {
                return null;
            }

            Payload payload = new Payload();
            Integer code = (Integer) result.code;
            payload.code = code;

            // Statuses 400 and 503 are not parsed here, unlike the value-based requests, so their
            // extras stay unset.
            if (code != null && code == 200 && data != null && data.length() != 0) {
                // With method 2, a 200 that has an empty body is not parsed and leaves
                // extras unset.
                JSONObject json = new JSONObject(String.valueOf((String) result.body));
                Map map = new LinkedHashMap<>();
                if (json.length() != 0) {
                    JSONArray names = json.names();
                    if (names != null) {
                        int length = names.length();
                        for (int i = 0; i < length; ++i) {
                            String key = names.get(i).toString();
                            Object value = json.get(key);
                            // Top-level entries that are not JSON objects are dropped, and only
                            // object entries reach extras.
                            if (value instanceof JSONObject) {
                                map.put(key, this.toMap((JSONObject) value));
                            }
                        }
                    }
                } else {
                    // An empty JSON object uses the shared empty map from MapsKt.emptyMap() instead of a new one.
                    map = MapsKt.emptyMap();
                }

                payload.extras = map;
            }

            return payload;
        }

        return null;
    }

    /**
     * Converts a JSON object into nested LinkedHashMaps and keeps the key order. Inner objects are
     * converted recursively, while arrays and scalars are stored as the org.json values
     * themselves. For example, {"value":{"lower":-10,"upper":10}} becomes {value={lower=-10,
     * upper=10}}.
     */
    public final Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        JSONArray keys = jsonObject.names();

        // names() is null for an empty object, which leaves the returned map empty.
        if (keys != null) {
            int length = keys.length();

            for (int i = 0; i < length; ++i) {
                String key = keys.get(i).toString();
                Object value = jsonObject.get(key);

                if (value instanceof JSONObject) {
                    value = this.toMap((JSONObject) value);
                }

                map.put(key, value);
            }
        }
        return map;
    }
}
