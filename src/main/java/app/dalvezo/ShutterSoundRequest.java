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
 * Description: This is the ShutterSoundRequest class.
 * For camera API ver102: Shutter Sound Settings.
 */
public final class ShutterSoundRequest extends ApiRequest {

    /**
     * The string value sent in the body when {@link #mMethod} is 2.
     * Corresponding attribute: value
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
    public ShutterSoundRequest(final int method) {
        /* Call the parent's constructor of ApiRequest. */
        super("ver102", "/functions/automaticshooting/shuttersound");
        /* Set method. */
        mMethod = method;
    }

    /**
     * Method 1 reads the shutter sound setting and method 2 writes it; other values return null
     * before a request.
     */
    @Override
    public final Payload execute(final String... params) throws IOException, JSONException {
        /* Log Debug. */
        Logger.log(Level.INFO, "INFO");

        /* Wrong field values. */
        if (mMethod == 2 &&
                (value == null || value.length() == 0)) {
            /* Log Debug. */
            Logger.log(Level.WARNING, "WARNING");
            // The value check runs before the method check, so an empty value with method 2 stops
            // here.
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
        sbPath.append("/functions/automaticshooting/shuttersound");

        /* Execute request. */
        HttpResult result = new HttpResult();
        switch (mMethod) {
            case 1:
                result = request(mMethod, sbPath.toString(), "");
                break;
            case 2:
                // The value goes into the body unescaped, so a quote in it makes the JSON invalid.
                String body = new StringBuilder("{\"value\":\"")
                        .append(value)
                        .append("\"}")
                        .toString();
                result = request(mMethod, sbPath.toString(), body);
                break;
        }
        /* Wrong return. */
        String responseBody = (String) result.body;
        // A missing or empty body returns null, and the status code is lost.
        if (responseBody == null || responseBody.length() == 0) {
            Logger.log(Level.WARNING, "WARNING");
            return null;
        }
        /* Initialize payload. */
        Payload payload = new Payload();
        Integer code = (Integer) result.code;
        payload.code = code;
        // Bodies with 200, 400 or 503 are parsed; other codes yield a payload with a code only.
        if (code != null && (code == 200 || code == 400 || code == 503)) {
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
                            // Non-string array items make getString throw JSONException.
                            list.add(array.getString(item));
                        }
                        map.put(name.toString(), list);
                    } else {
                        // Scalars are stored as text. For example, 1 becomes "1".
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
