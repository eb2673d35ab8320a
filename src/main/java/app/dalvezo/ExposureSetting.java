/*
 * Reads or changes the exposure setting through a ver100 ApiRequest endpoint and wraps the reply
 * in a Payload. The constructor fixes the request kind. Kind 2 requires value, which is sent as
 * the body's value field. Replies go through the same steps as the sibling requests: an empty body
 * gives null, otherwise the status goes into code. For statuses 200, 400 and 503 the top-level
 * fields are also copied into extras as strings or string lists.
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

public final class ExposureSetting extends ApiRequest {

    /**
     * Only 1 and 2 send a request; other values return null from execute.
     */
    public final int mMethod;
    /**
     * Used only when mMethod is 2.
     */
    public String value;

    // Constructor
    public ExposureSetting(int mMethod) {
        super("ver100", "/shooting/settings/exposure");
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
                    .append("/shooting/settings/exposure").toString();
            // A fresh HttpResult remains here when the resolved method is neither 0 nor 1.
            HttpResult result = new HttpResult();

            // the first method sends no body, the second one sends the value
            switch (Strings.resolveMethod(mMethod)) {
                case 0:
                    result = sendRequest(mMethod, uri, "");
                    break;
                case 1:
                    // This body has a space after the colon, which JSON allows: value "+1" sends
                    // {"value": "+1"}.
                    String body = new StringBuilder("{\"value\": \"").append(value).append("\"}").toString();
                    result = sendRequest(mMethod, uri, body);
                    break;
                default:
                    break;
            }

            String data = (String) result.body;
            // An empty reply returns null and drops the status code with it.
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

            // The body is known to be non-empty at this point, so this is the reply text
            // unchanged.
            String text = String.valueOf((String) result.body);
            JSONObject json = new JSONObject(text);
            Map map = new LinkedHashMap<>();
            JSONArray arr = json.names();
            if (arr != null) {
                int length = arr.length();
                for (int i = 0; i < length; ++i) {
                    Object key = arr.get(i);
                    Object obj = json.get(key.toString());
                    // For {"list":["p","q"]} this stores list as [p, q], using getString on each
                    // element.
                    if (obj instanceof JSONArray) {
                        ArrayList list = new ArrayList<>();
                        JSONArray items = (JSONArray) obj;
                        int count = items.length();
                        for (int j = 0; j < count; ++j) {
                            list.add(items.getString(j));
                        }
                        map.put(key.toString(), list);
                    } else {
                        // Scalars and nested objects are stored via toString.
                        map.put(key.toString(), obj.toString());
                    }
                }
            }

            payload.extras = map;
            return payload;
        }

        return null;
    }

}
