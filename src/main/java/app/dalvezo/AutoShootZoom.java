/*
 * Reads or changes the automatic-shooting zoom through a ver102 ApiRequest endpoint and returns
 * the reply as a Payload. mMethod, set once in the constructor, picks between a plain read (kind
 * 1) and a send of value (kind 2). After sendRequest, the status goes into payload.code. For
 * statuses 200, 400 and 503 the top-level JSON fields are flattened into payload.extras, with
 * arrays turned into string lists.
 */
package app.dalvezo;

import camera.firmware.Payload;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import text.Strings;
import http.HttpResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AutoShootZoom extends ApiRequest {

    /**
     * Any number other than 1 or 2 makes execute return null and send nothing.
     */
    public final int mMethod;
    /**
     * Needed only for kind 2, where it becomes the quoted value field of the body.
     */
    public String value;

    // Constructor
    public AutoShootZoom(int mMethod) {
        super("ver102", "/functions/automaticshooting/zoom");
        this.mMethod = mMethod;
    }

    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        // method 2 sends the value, so it has to be set
        if (mMethod == 2 && (value == null || value.length() == 0)) {
            return null;
        }

        if (mMethod == 1 || mMethod == 2) {
            // URI
            String uri = new StringBuilder("/dalvezo/").append(version)
                    .append("/functions/automaticshooting/zoom")
                    .toString();
            // If the resolved method matches neither case, this fresh HttpResult is the one whose
            // body is checked below.
            HttpResult result = new HttpResult();

            // the first method sends no body, the second one sends the value
            switch (Strings.resolveMethod(mMethod)) {
                case 0:
                    result = this.sendRequest(mMethod, uri, "");
                    break;
                case 1:
                    // Value "2" gives the body {"value":"2"}.
                    String body = new StringBuilder("{\"value\":\"").append(value).append("\"}")
                            .toString();
                    result = this.sendRequest(mMethod, uri, body);
                    break;
                default:
                    break;
            }

            String data = (String) result.body;
            // A missing or empty reply returns null, so the status code is not reported.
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
            // Insertion order follows names(), so extras lists keys as the reply gave them.
            Map map = new LinkedHashMap<>();
            JSONArray names = json.names();
            if (names != null) {
                int length = names.length();
                for (int i = 0; i < length; i++) {
                    Object key = names.get(i);
                    Object item = json.get(key.toString());
                    // Arrays become lists of their elements read with getString; {"a":["1","2"]}
                    // stores a as [1, 2].
                    if (item instanceof JSONArray) {
                        ArrayList list = new ArrayList<>();
                        JSONArray items = (JSONArray) item;
                        int count = items.length();
                        for (int j = 0; j < count; j++) {
                            list.add(items.getString(j));
                        }
                        map.put(key.toString(), list);
                    } else {
                        // Anything that is not an array, nested objects included, is kept as its
                        // text form.
                        map.put(key.toString(), item.toString());
                    }
                }
            }

            payload.extras = map;
            return payload;
        }

        return null;
    }

}
