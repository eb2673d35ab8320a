/*
 * Reads or sets the automatic-shooting tracking setting, using method codes 1 and 2. Code 2 needs
 * a non-empty value, and any other code returns null. execute sends an empty or JSON body through
 * the inherited send. The reply status goes into a Payload, which gets parsed extras only for
 * status 200.
 */
package app.dalvezo;

import http.HttpResult;
import java.io.IOException;
import java.util.Map;
import json.JsonUtils;
import camera.firmware.Payload;
import util.StringHelper;

public final class TrackingRequest extends ApiRequest {
    public String value;
    public final int mMethod;
    public TrackingRequest(int method) {
        super("ver102", "/functions/automaticshooting/tracking");
        this.mMethod = method;
    }
    @Override
    public final Payload execute(String... args) throws IOException {
        HttpResult httpResult;
        Payload payload;
        Map map;

        if (this.mMethod == 2) {
            String str = this.value;
            if (str == null || str.length() == 0) {
                return null;
            }
        }

        if (this.mMethod == 1 || this.mMethod == 2) {
            String url = "/functions/automaticshooting/tracking";
            String str3 = "/dalvezo/" + this.version + url;
            httpResult = new HttpResult();

            // Index 0 sends an empty body. Index 1 sends value as a quoted JSON string, e.g. value
            // on gives {"value":"on"}.
            int i = StringHelper.methodIndex(this.mMethod);
            if (i != 0) {
                if (i == 1) {
                    String value = this.value;
                    String a2 = "{\"value\":\"" + value + "\"}";
                    httpResult = send(this.mMethod, str3, a2);

                }
            } else {
                String emptyPayload = "";
                httpResult = send(this.mMethod, str3, emptyPayload);
            }

            String d = (String)httpResult.body;
            // An empty body is accepted only for method 2
            if ((d != null && d.length() != 0) || this.mMethod == 2) {
                payload = new Payload();
                payload.code = (Integer)httpResult.code;
                Integer code2 = (Integer)httpResult.code;
                // Extras come from JsonUtils.parseJson only for status 200; other codes return a
                // Payload that holds just the code.
                if (code2 != null && (int)code2 == 200) {
                    String v = String.valueOf((String)httpResult.body);
                    map = JsonUtils.parseJson(v);
                    payload.extras = map;
                }
                return payload;
            }
            return null;

        } else {
            return null;
        }
    }
}
