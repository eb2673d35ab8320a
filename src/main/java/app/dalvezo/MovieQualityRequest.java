/*
 * Reads or sets movie quality at /shooting/settings/moviequality and turns the reply into a
 * Payload. execute accepts method 1 or 2, 2 needing a non-empty value; it sends through send,
 * drops empty replies, and for status 200, 400 or 503 copies each top-level JSON field into extras
 * in the order json.names gives.
 */
package app.dalvezo;

import camera.firmware.Payload;
import checks.ArgChecks;
import http.HttpResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import support.AppUtils;
import text.Strings;

public final class MovieQualityRequest extends ApiRequest {
    public MovieQualityRequest(int method) {
        super("ver100", "/shooting/settings/moviequality");
        ArgChecks.checkSet(method, "mMethod");
        this.method = method;
    }

    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        AppUtils.log(Level.INFO, "INFO");
        // Method 2 needs value for its body; a null or empty value returns null before any
        // request.
        if ((this.method == 2) && (this.value == null || this.value.length() == 0)) {
            AppUtils.log(Level.WARNING, "WARNING");
            return null;
        }
        if ((this.method == 1) || (this.method == 2)) {
            String url = Strings.concat(new StringBuilder("/dalvezo/"), this.version, "/shooting/settings/moviequality");
            HttpResult result = new HttpResult();
            // methodCode picks the body: 0 gives an empty one, 1 gives {"value":"<value>"}, so
            // value "high" sends {"value":"high"}; other codes send nothing and keep the blank
            // HttpResult.
            switch (Strings.methodCode(this.method)) {
                default:
                    break;
                case 0:
                    result = send(this.method, url, "");
                    break;
                case 1:
                    result = send(this.method, url, Strings.concat(new StringBuilder("{\"value\":\""), this.value, "\"}"));
            }
            // No body means no payload: null comes back even with a status code.
            if (result.body == null || ((String) result.body).length() == 0) {
                AppUtils.log(Level.WARNING, "WARNING");
                return null;
            }
            Payload payload = new Payload();
            payload.code = ((Integer) result.code);
            // Other statuses keep extras unset and still return the payload with its code.
            if (
                    ((result.code != null) && (((Integer) result.code).intValue() == 200)) ||
                            ((result.code != null) && (((Integer) result.code).intValue() == 400)) ||
                            ((result.code != null) && (((Integer) result.code).intValue() == 503))
            ){
                JSONObject json = new JSONObject(String.valueOf((String) result.body));
                Map map = new LinkedHashMap<>();
                JSONArray names = json.names();
                if (names != null) {
                    int i = 0;
                    int count = names.length();
                    // The guard stops the do-while from reading index 0 of an empty names array.
                    if (i < count) {
                        do {
                            Object key = names.get(i);
                            Object entry = json.get(key.toString());
                            // Array values are copied item by item with getString into a list; any
                            // other value is stored as its toString, so 3 becomes "3".
                            if ((entry instanceof JSONArray)) {
                                ArrayList list = new ArrayList();
                                JSONArray items = (JSONArray) entry;
                                int size = items.length();
                                for (int j = 0; j < size; j++) {
                                    list.add(items.getString(j));
                                }
                                map.put(key.toString(), list);
                            } else {
                                map.put(key.toString(), entry.toString());
                            }
                            i++;
                        } while (i < count);
                    }
                }
                payload.extras = map;
            }
            AppUtils.log(Level.INFO, "INFO");
            return payload;
        }
        // Methods other than 1 or 2 reach this warning and return null.
        AppUtils.log(Level.WARNING, "WARNING");
        return null;
    }

    public final int method;
    public String value;
}
