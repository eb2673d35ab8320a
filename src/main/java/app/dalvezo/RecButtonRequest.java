/*
 * Reads or sets the record button action through the recbutton control path, under ver100 where
 * the other requests here use ver102. Method code 3 needs a non-empty action, and codes other than
 * 1 and 3 return null. execute sends through the inherited send and requires a non-empty reply
 * body. For 200, 400 and 503 it flattens the top-level JSON keys into a map of strings held in the
 * Payload.
 */
package app.dalvezo;

import java.util.Collections;
import http.HttpResult;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import camera.firmware.Payload;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.StringHelper;

public final class RecButtonRequest extends ApiRequest {
    public String action;
    public final int mMethod;
    public RecButtonRequest(int method) {
        super("ver100", "/shooting/control/recbutton");
        this.mMethod = method;
    }

    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        Payload payload;
        Map map;

        if (this.mMethod == 3) {
            String str = this.action;
            if (str == null || str.length() == 0) {
                return null;
            }
        }

        if (this.mMethod == 1 || this.mMethod == 3) {
            String url = "/dalvezo/" + this.version;
            String endpoint = "/shooting/control/recbutton";
            String sb = url + endpoint;
            HttpResult httpResult = new HttpResult();
            // Index 0 sends an empty body. Index 2 sends the action as a quoted JSON string, e.g.
            // action start gives {"action":"start"}. Any other index leaves the fresh HttpResult
            // in place.
            int ordinal = StringHelper.methodIndex(this.mMethod);
            if (ordinal != 0) {
                if (ordinal == 2) {
                    String value = this.action;
                    httpResult = send(this.mMethod, sb, "{\"action\":\"" + value + "\"}");

                }
            } else {
                String str4 = "";
                httpResult = send(this.mMethod, sb, str4);
            }

            HttpResult httpResult2 = httpResult;

            // A null or empty body makes execute return null, just as invalid input does.
            if (((String)httpResult2.body != null && ((String)httpResult2.body).length() != 0));
                else
                {
                    return null;
                }

            payload = new Payload();
            payload.code = (Integer)httpResult2.code;
            // Only 200, 400 and 503 responses have their body parsed
            if (!((payload.code != null && payload.code == 200))
                    && !((payload.code != null && payload.code == 400))
                    && !((payload.code != null && payload.code == 503)));
            else {

                String v = String.valueOf((String)httpResult2.body);
                // Status 202 is not in the parsed list, so such a reply keeps only its code. A
                // reply that is not a JSON object throws JSONException out of execute.
                JSONObject jSONObject = new JSONObject(v);
                map = new LinkedHashMap();

                if (jSONObject.length() != 0) {
                    JSONArray names = jSONObject.names();
                    if (names != null) {
                        int i = 0, i2 = names.length();
                        while (i < i2) {

                            String string = names.get(i).toString();
                            // Nested values are kept as their JSON text. An object with no keys
                            // gives the immutable empty map.
                            String obj = jSONObject.get(string).toString();
                            map.put(string, obj);

                            i++;
                        }
                    }
                }
                else {
                    map = Collections.EMPTY_MAP;
                }
                payload.extras = map;
            }
            return payload;

        } else {
            return null;
        }
    }
}
