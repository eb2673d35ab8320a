/*
 * Reads or sets the automatic-shooting pause state, using method codes 1 and 3. With code 3,
 * shooting and tracking must both be non-empty, or execute returns null. execute joins the
 * inherited version with the fixed path and sends an empty or JSON body through send. It then
 * turns the top-level keys of the JSON reply into a map of strings held in the Payload.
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

public final class AutoShootingPauseRequest extends ApiRequest {
    public String shooting;
    public String tracking;
    /**
     * Fixed at construction; only 1 and 3 are served, and any other value makes execute return
     * null.
     */
    public final int mMethod;
    public AutoShootingPauseRequest(int method) {
        super("ver102", "/functions/automaticshooting/pause");
        this.mMethod = method;
    }
    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        Payload payload;
        Map map;

        if (this.mMethod == 3) {
            String str = this.shooting;
            if (str == null || str.length() == 0) {
                return null;
            }
            String str2 = this.tracking;
            if (str2 == null || str2.length() == 0) {
                return null;
            }
        }

        if (this.mMethod == 1 || this.mMethod == 3) {
            String url = "/dalvezo/" + this.version;
            String endpoint = "/functions/automaticshooting/pause";
            String sb = url + endpoint;
            HttpResult httpResult;

            // Index 2 sends both fields as quoted JSON strings, e.g. shooting on and tracking off
            // give {"shooting":"on","tracking":"off"}; every other index sends an empty body.
            int ordinal = StringHelper.methodIndex(this.mMethod);
            if (ordinal != 0) {
                if (ordinal == 2) {
                    String shooting = this.shooting;
                    String tracking = this.tracking;
                    String a2 = "{\"shooting\":\"" + shooting + "\",\"tracking\":\"" + tracking + "\"}";
                    httpResult = send(this.mMethod, sb, a2);

                } else {
                    String str6 = "";
                    httpResult = send(this.mMethod, sb, str6);
                }
            } else {
                String str5 = "";
                httpResult = send(this.mMethod, sb, str5);
            }
            HttpResult httpResult2 = httpResult;

            // An empty body is accepted only for method 4
            if (((String)httpResult2.body != null && ((String)httpResult2.body).length() != 0));
            else {
                if (this.mMethod == 4);
                else {
                    return null;
                }
            }

            payload = new Payload();
            // The status is always copied; the body is parsed only for 200, 202, 400 and 503.
            payload.code = (Integer)httpResult2.code;
            if (((payload.code != null && payload.code == 200))
                    || ((payload.code != null && payload.code == 202))
                    || ((payload.code != null && payload.code == 400))
                    || ((payload.code != null && payload.code == 503))) {

                String v = String.valueOf((String)httpResult2.body);
                // A reply that is not a JSON object makes the JSONObject constructor throw
                // JSONException, which leaves execute.
                JSONObject jSONObject = new JSONObject(v);
                map = new LinkedHashMap();

                // Each value is stored as its toString text, so nested objects or arrays appear as
                // JSON text. An object with no keys gives the shared immutable empty map.
                if (jSONObject.length() != 0) {
                    JSONArray names = jSONObject.names();
                    if (names != null) {
                        int i = 0, i2 = names.length();
                        while (i < i2) {

                            String string = names.get(i).toString();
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
