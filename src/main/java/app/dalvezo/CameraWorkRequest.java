/*
 * Reads or drives pan and tilt through the camerawork control path. Callers set the four angle and
 * speed strings before execute; with method code 3 all four must be non-empty. Every code except 2
 * is sent, and code 2 returns null at once. The reply's status code goes into a Payload. For 200,
 * 202, 400 and 503 replies that have a body, parseObject turns the nested JSON objects into maps.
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

public final class CameraWorkRequest extends ApiRequest {
    /**
     * The four angle and speed strings go into the JSON body unquoted, so each must already be a
     * JSON number or literal, e.g. panAngle 30 and panSpeed 5 give
     * "pan":{"value":{"angle":30,"speed":5}}.
     */
    public String panAngle;
    public String panSpeed;
    public String tiltAngle;
    public String tiltSpeed;
    public final int mMethod;
    public CameraWorkRequest(int method) {
        super("ver102", "/shooting/control/camerawork");
        this.mMethod = method;
    }
    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        HttpResult httpResult;
        Payload payload;

        if (this.mMethod == 3) {
            String str1 = this.panAngle;

            if ((str1 != null && str1.length() != 0));
            else {
                return null;
            }
            str1 = this.panSpeed;
            if ((str1 != null && str1.length() != 0));
            else {
                return null;
            }
            str1 = this.tiltAngle;
            if ((str1 != null && str1.length() != 0));
            else {
                return null;
            }
            str1 = this.tiltSpeed;
            if ((str1 != null && str1.length() != 0));
            else {
                return null;
            }
        }

        // Only code 2 is turned away, so codes other than 1, 3 and 4 also go on to methodIndex.
        if (this.mMethod != 2) {
            String s = "/dalvezo/" + this.version;
            String s1 = "/shooting/control/camerawork";
            String urlString = s + s1;
            httpResult = new HttpResult();

            // Indexes 0 and 3 send an empty body and index 2 sends the pan and tilt JSON. For any
            // other index, the fresh HttpResult built above stands as the reply.
            int ordinal = StringHelper.methodIndex(this.mMethod);
            if (ordinal != 0) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        String emptyPayload = "";
                        httpResult = send(this.mMethod, urlString, emptyPayload);
                    }

                }
                else {
                    String panAngle = this.panAngle;
                    String panSpeed = this.panSpeed;
                    String tiltAngle = this.tiltAngle;
                    String tiltSpeed = this.tiltSpeed;

                    String a2 = "{\"pan\":{\"value\":{\"angle\":" + panAngle + ",\"speed\":" + panSpeed + "}},\"tilt\":{\"value\":{\"angle\":" + tiltAngle + ",\"speed\":" + tiltSpeed + "}}}";
                    httpResult = send(this.mMethod, urlString, a2);
                }
            } else {
                String emptyPayload = "";
                httpResult = send(this.mMethod, urlString, emptyPayload);
            }

            String d = (String)httpResult.body;
            // An empty body is accepted only for method 4
            if ((d != null && d.length() != 0));
            else {
                // An empty or null body is tolerated only for method 4; the payload is then
                // returned without parsing the body.
                if (this.mMethod != 4) {
                    return null;
                }
            }

            payload = new Payload();
            payload.code = (Integer) httpResult.code;
            System.out.println(payload.code);
            Integer code2 = (Integer) httpResult.code;
            // A missing status code, or one other than 200, 202, 400 and 503, ends here with a
            // Payload that carries only the code.
            if (code2 == null || (int)code2 != 200) {
                Integer code3 = (Integer) httpResult.code;
                if (code3 == null || (int)code3 != 202) {
                    Integer code4 = (Integer) httpResult.code;
                    if (code4 == null || (int)code4 != 400) {
                        Integer code5 = (Integer) httpResult.code;
                        if (code5 == null || (int)code5 != 503) {
                            return payload;
                        }
                    }
                }
            }

            // With method 4 the body may still be empty here; it is then returned without reaching
            // the JSONObject constructor.
            if (d == null || d.length() == 0) {
                return payload;
            }
            String v = String.valueOf((String) httpResult.body);
            JSONObject jSONObject = new JSONObject(v);
            Map map = new LinkedHashMap();

            // An object with no keys gives the shared immutable empty map.
            if (jSONObject.length() == 0) {
                map = Collections.EMPTY_MAP;
            } else {
                JSONArray names = jSONObject.names();
                if (names != null) {
                    int i = 0;
                    int i2 = names.length();

                    // Only nested objects are kept
                    while (i < i2) {

                        String key = names.get(i).toString();
                        Object obj = jSONObject.get(key);


                        // Top-level scalars and arrays are dropped. Each nested object becomes a
                        // LinkedHashMap, filled in the order that names() returns.
                        if (obj instanceof JSONObject) {
                            Map nestedMap = parseObject((JSONObject) obj);
                            map.put(key, nestedMap);
                        }
                        i = i + 1;
                    }
                }
            }
            payload.extras = map;
            return payload;

        } else {
            return null;
        }
    }

    /**
     * Converts a JSON object into a LinkedHashMap and recurses into nested objects, so every level
     * becomes a map. Arrays, strings and numbers are stored as the objects org.json returns;
     * unlike the top-level loop in execute, non-object values are kept here. An object with no
     * keys gives an empty mutable map, because names() returns null for it.
     */
    public final Map<String, Object> parseObject(JSONObject jSONObject) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        JSONArray names = jSONObject.names();
        if (names != null) {
            int i = 0;
            int i2 = names.length();
            while (i < i2) {
                String key = names.get(i).toString();
                Object obj = jSONObject.get(key);

                if (obj instanceof JSONObject) {
                    Map<String, Object> nestedMap = parseObject((JSONObject) obj);
                    obj = nestedMap;
                }
                map.put(key, obj);
                i = i + 1;
            }
        }
        return map;
    }
}
