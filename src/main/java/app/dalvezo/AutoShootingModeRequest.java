/*
 * Reads or sets the automatic-shooting mode, using method codes 1 and 2. The constructor fixes the
 * version and path, and the caller fills value before execute. execute checks the input and builds
 * the URL from the inherited version. It sends through the inherited send and wraps the status
 * code in a Payload, adding the parsed body only on a 200 reply.
 */
package app.dalvezo;

import http.HttpResult;
import java.io.IOException;
import java.util.Map;
import json.JsonUtils;
import camera.firmware.Payload;
import util.StringHelper;

public final class AutoShootingModeRequest extends ApiRequest {
    /**
     * Must be non-empty when mMethod is 2, or execute returns null without sending anything.
     */
    public String value;
    public final int mMethod;
    public AutoShootingModeRequest(int method) {
        super("ver102", "/functions/automaticshooting/mode");
        this.mMethod = method;
    }
    @Override
    public final Payload execute(String... args) throws IOException {
        HttpResult httpResult;
        Payload payload;

        if (this.mMethod == 2) {
            String str = this.value;
            if (str == null || str.length() == 0) {
                return null;
            }
        }

        // Only codes 1 and 2 reach the network; any other code returns null.
        if (this.mMethod == 1 || this.mMethod == 2) {
            String s = "/dalvezo/" + this.version;
            String url = "/functions/automaticshooting/mode";
            String urlString = s + url;
            httpResult = new HttpResult();

            // Index 0 sends an empty body. Index 1 wraps value as a quoted JSON string, e.g. value
            // auto gives {"value":"auto"}.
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

            String d = (String)httpResult.body;
            // An empty body is accepted only for method 2
            if ((d != null && d.length() != 0) || this.mMethod == 2) {
                payload = new Payload();
                payload.code = (Integer) httpResult.code;
                Integer code2 = (Integer) httpResult.code;
                // Extras are set only for status 200; other codes return a Payload that carries
                // just the code.
                if (code2 != null && (int)code2 == 200) {
                    String v = String.valueOf((String) httpResult.body);
                    Map map = JsonUtils.parseJson(v);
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
