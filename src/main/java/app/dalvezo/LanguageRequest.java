package app.dalvezo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.HttpResult;
import camera.firmware.Payload;
import util.Logger;

/**
 * Description: This is the LanguageRequest class.
 * For camera API ver102: Display and Touch Panel Operation Language.
 */
public final class LanguageRequest extends ApiRequest {

    /**
     * The string value sent in the body when {@link #mMethod} is 2.
     */
    public String
            value;

    /**
     * The HTTP method value for this request.
     */
    public final int
            mMethod;

    /**
     * Constructor.
     *
     * @param method The int value for {@link #mMethod}.
     */
    public LanguageRequest(final int method) {
        /* Call the parent's constructor of ApiRequest. */
        super("ver102", "/functions/language");
        /* Set method. */
        mMethod = method;
    }

    /**
     * Method 1 reads the language and method 2 sets it; other values return null before a request
     * is made.
     */
    @Override
    public final Payload execute(final String... params) throws IOException, JSONException {
        /* Log Debug. */
        Logger.log(Level.INFO, "INFO");

        /* Special check for sending a body. */
        if (mMethod == 2 &&
                (value == null || value.length() == 0)) {
            /* Value is invalid. */
            Logger.log(Level.WARNING, "WARNING");
            // Returns before the method check, so an empty value with method 2 never reaches the
            // camera.
            return null;
        }

        /* Check invalidity. */
        if (mMethod != 1 &&
                mMethod != 2) {
            /* Invalid http method value. */
            Logger.log(Level.WARNING, "WARNING");
            return null;
        }

        /* Initialize path. */
        StringBuilder sbPath = new StringBuilder("/dalvezo/");
        sbPath.append(version);
        sbPath.append("/functions/language");

        /* Execute request. */
        HttpResult result = new HttpResult();
        switch (mMethod) {
            case 1:
                result = request(mMethod, sbPath.toString(), "");
                break;
            case 2:
                // The value is inserted without escaping, so a quote inside it produces an invalid
                // body.
                String body = new StringBuilder("{\"value\": \"")
                        .append(value)
                        .append("\"}")
                        .toString();
                result = request(mMethod, sbPath.toString(), body);
                break;
        }
        /* Wrong return. */
        String responseBody = (String) result.body;
        // An empty body returns null even on a success status, and the code is lost.
        if (responseBody == null || responseBody.length() == 0) {
            Logger.log(Level.WARNING, "WARNING");
            return null;
        }
        /* Initialize payload. */
        Payload payload = new Payload();
        Integer code = (Integer) result.code;
        payload.code = code;
        // Only 200 is parsed, so 400 and 503 return a payload with a code and no extras.
        if (code != null && code == 200) {
            JSONObject object = new JSONObject(String.valueOf((String) result.body));
            Map map = new LinkedHashMap();
            JSONArray names = object.names();
            if (names != null) {
                for (int index = 0, total = names.length(); index < total; ++index) {
                    Object name = names.get(index);
                    Object entry = object.get(name.toString());
                    if (entry instanceof JSONArray) {
                        /* Arrays become lists of strings. */
                        ArrayList list = new ArrayList();
                        JSONArray array = (JSONArray) entry;
                        for (int item = 0, count = array.length(); item < count; ++item) {
                            // getString throws JSONException for array items that are not strings.
                            list.add(array.getString(item));
                        }
                        map.put(name.toString(), list);
                    } else {
                        // Non-array values are stored as strings. For example, the number 5
                        // becomes "5" and JSON null becomes "null".
                        map.put(name.toString(), entry.toString());
                    }
                }
            }
            payload.extras = map;
        }
        /* Log info. */
        Logger.log(Level.INFO, "INFO");
        /* Return. */
        return payload;
    }
}
