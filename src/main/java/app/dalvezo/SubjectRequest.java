/*
 * Reads or sets the automatic-shooting subject, using method codes 1 and 2. Code 2 needs a
 * non-empty value, and other codes return null. execute sends an empty or JSON body through the
 * inherited send and requires a non-empty reply. For 200, 400 and 503 it converts the top-level
 * JSON keys into a map in which array values become lists and everything else becomes text.
 */
package app.dalvezo;

import http.HttpResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import camera.firmware.Payload;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.StringHelper;

public final class SubjectRequest extends ApiRequest {
    public String value;
    public final int mMethod;
    public SubjectRequest(int method) {
        super("ver102", "/functions/automaticshooting/subject");
        this.mMethod = method;
    }
    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        Payload payload;
        Map map;

        if (this.mMethod == 2) {
            String str = this.value;
            if (str == null || str.length() == 0) {
                return null;
            }
        }

        if (this.mMethod == 1 || this.mMethod == 2) {
            String url = "/functions/automaticshooting/subject";
            String urlString = "/dalvezo/" + this.version + url;
            HttpResult httpResult = new HttpResult();
            // Index 0 sends an empty body. Index 1 sends value as a quoted JSON string, e.g. value
            // face gives {"value":"face"}.
            int ordinal = StringHelper.methodIndex(this.mMethod);
            if (ordinal != 0) {
                if (ordinal == 1) {
                    String value = this.value;
                    String a2 = "{\"value\":\"" + value + "\"}";
                    httpResult = send(this.mMethod, urlString, a2);
                }
            } else {
                String emptyPayload = "";
                httpResult = send(this.mMethod, urlString, emptyPayload);
            }

            HttpResult httpResult2 = httpResult;
            // A null or empty reply body makes execute return null instead of a Payload.
            if (((String)httpResult2.body != null && ((String)httpResult2.body).length() != 0));
            else {
                return null;
            }

            payload = new Payload();
            payload.code = (Integer)httpResult2.code;
            // Only 200, 400 and 503 responses have their body parsed
            if ((payload.code == null || payload.code != 200)
                    && (payload.code == null || payload.code != 400)
                    && (payload.code == null || payload.code != 503));
            else {
                String v = String.valueOf((String)httpResult2.body);
                // A reply that is not a JSON object makes the constructor throw JSONException,
                // which leaves execute.
                JSONObject jSONObject = new JSONObject(v);
                map = new LinkedHashMap();

                // names() is null for an object with no keys. That case stores an empty mutable
                // LinkedHashMap, not the immutable empty map that some other requests use.
                JSONArray names = jSONObject.names();
                if (names != null){
                    int i = 0, i2 = names.length();
                    while (i < i2) {

                        String string = names.get(i).toString();
                        Object obj = jSONObject.get(string);

                        // Arrays become lists of strings, everything else its string form
                        if (obj instanceof JSONArray) {
                            List list = new ArrayList();
                            JSONArray array = (JSONArray) obj;
                            int length = array.length();
                            int j = 0;

                            while (j < length) {
                                // Each element is read with getString, e.g. ["a","b"] becomes a
                                // list holding a and b.
                                String string2 = array.getString(j);
                                list.add(string2);
                                j++;
                            }
                            map.put(string, list);

                        } else {
                            // Nested objects and numbers are stored as their toString text.
                            map.put(string, obj.toString());
                        }

                        i++;
                    }
                }
                payload.extras = map;
            }
            return payload;

        } else {
            return null;
        }
    }
}
