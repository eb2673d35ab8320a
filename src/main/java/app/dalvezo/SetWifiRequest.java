/*
 * Reads or writes the Wi-Fi settings through the wifisetting path. With method code 2, ssid,
 * channel and password must each be non-empty, while uuid is not checked; codes other than 1 and 2
 * return null. execute sends an empty or JSON body through the inherited send. Unlike most
 * requests here, it builds the Payload without first requiring a reply body. For 200, 400 and 503
 * replies, the top-level JSON keys become a map of strings.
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

public final class SetWifiRequest extends ApiRequest {
    public String uuid;
    public String ssid;
    public String channel;
    public String password;
    public final int mMethod;
    public SetWifiRequest(int method) {
        super("ver102", "/functions/wifisetting");
        this.mMethod = method;
    }
    @Override
    public final Payload execute(String... args) throws IOException, JSONException {
        Payload payload;
        Map map;
        if (this.mMethod == 2) {
            String str = this.ssid;
            if (str == null || str.length() == 0) {
                return null;
            }
            String str2 = this.channel;
            if (str2 == null || str2.length() == 0) {
                return null;
            }
            String str3 = this.password;
            if (str3 == null || str3.length() == 0) {
                return null;
            }
        }
        if (this.mMethod == 1 || this.mMethod == 2) {
            String url = "/dalvezo/" + this.version;
            String endpoint = "/functions/wifisetting";
            String sb = url + endpoint;
            HttpResult httpResult = new HttpResult();
            // Index 0 sends an empty body. Index 1 sends all four fields as quoted strings, e.g.
            // uuid u1, ssid home, channel 6 and password pw give
            // {"uuid":"u1","ssid":"home","channel":"6","password":"pw"}.
            int ordinal = StringHelper.methodIndex(this.mMethod);
            if (ordinal != 0) {
                if (ordinal == 1) {
                    String uuid = this.uuid;
                    String str4 = this.ssid;
                    String str5 = this.channel;
                    String str6 = this.password;

                    String a2 = "{\"uuid\":\"" + uuid + "\",\"ssid\":\"" + str4 + "\",\"channel\":\"" + str5 + "\",\"password\":\"" + str6 + "\"}";
                    httpResult = send(this.mMethod, sb, a2);
                }
            } else {
                String str7 = "";
                httpResult = send(this.mMethod, sb, str7);
            }

            HttpResult httpResult2 = httpResult;
            // No body check comes before this, so a reply with only a status still yields a
            // Payload.
            payload = new Payload();
            payload.code = (Integer)httpResult2.code;
            // Only 200, 400 and 503 responses have their body parsed
            Integer code2 = (Integer)httpResult2.code;
            if (code2 == null || (int)code2 != 200) {
                Integer code3 = (Integer)httpResult2.code;
                if (code3 == null || (int)code3 != 400) {
                    Integer code4 = (Integer)httpResult2.code;
                    if (code4 == null || (int)code4 != 503) {
                        return payload;
                    }
                }
            }
            // A null body becomes the text null here, which the JSONObject constructor rejects
            // with JSONException.
            String v = String.valueOf((String)httpResult2.body);
            JSONObject jSONObject = new JSONObject(v);
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            map = linkedHashMap;
            int i = 0;
            // Each value is stored as its toString text. An object with no keys gives the
            // immutable empty map.
            if (jSONObject.length() != 0) {
                JSONArray names = jSONObject.names();
                if (names != null) {
                    int i2 = names.length();
                    while (i < i2) {
                        String string = names.get(i).toString();
                        linkedHashMap.put(string, jSONObject.get(string).toString());
                        i = i + 1;
                    }
                }
            } else {
                map = Collections.EMPTY_MAP;
            }
            payload.extras = map;
            return payload;
        }
        return null;

    }
}
