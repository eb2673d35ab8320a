package app.dalvezo;

import java.io.IOException;
import java.util.Collections;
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
 * Description: This is the SettingsRequest class.
 * For camera API ver102: infrastructure settings (SSID, password, user ID and user password).
 */
public final class SettingsRequest extends ApiRequest {

    /**
     * The HTTP method value for this request.
     */
    public final int
            mMethod;

    /**
     * The string values sent in the body when {@link #mMethod} is 2.
     */
    public String
            ssid,
            userId,
            password,
            userPassword;

    /**
     * Constructor.
     *
     * @param method The int value for {@link #mMethod}.
     */
    public SettingsRequest(final int method) {
        /* Call the parent's constructor of ApiRequest. */
        super("ver102", "/functions/infrastructure/settings");
        /* Set method. */
        mMethod = method;
    }

    /**
     * Method 1 reads the settings and method 2 writes them; any other value returns null before a
     * request is made.
     */
    @Override
    public final Payload execute(final String... params) throws IOException, JSONException {
        /* Log Debug. */
        Logger.log(Level.INFO, "INFO");

        /* Special check for sending a body. */
        if (mMethod == 2) {
            // The body checks run before the method check, so a method 2 call with no SSID returns
            // null at this point.
            if (ssid == null || ssid.length() == 0) {
                /* SSID is invalid. */
                Logger.log(Level.WARNING, "WARNING");
                return null;
            }
            // User ID is required like the SSID, while both passwords may be absent.
            if (userId == null || userId.length() == 0) {
                /* User ID is invalid. */
                Logger.log(Level.WARNING, "WARNING");
                return null;
            }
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
        sbPath.append("/functions/infrastructure/settings");

        /* Execute request. */
        HttpResult result = new HttpResult();
        switch (mMethod) {
            case 1:
                result = request(mMethod, sbPath.toString(), "");
                break;
            case 2:
                /* Passwords are sent as JSON null when absent. */
                String strPassword = password == null ? "null" : JSONObject.quote(password);
                String strUserPassword = userPassword != null ? JSONObject.quote(userPassword) : "null";
                // For example, ssid "a", userId "u" and no passwords give
                // {"ssid":"a","password":null,"userid":"u","userpassword":null}.
                String body = new StringBuilder("{\"ssid\":")
                        .append(JSONObject.quote(ssid))
                        .append(",\"password\":")
                        .append(strPassword)
                        .append(",\"userid\":")
                        .append(JSONObject.quote(userId))
                        .append(",\"userpassword\":")
                        .append(strUserPassword)
                        .append('}')
                        .toString();
                result = request(mMethod, sbPath.toString(), body);
                break;
        }
        /* Initialize payload. */
        Payload payload = new Payload();
        Integer code = (Integer) result.code;
        payload.code = code;
        // Unlike the other requests here, an empty body is not checked first; it reaches the
        // parser and throws a JSONException.
        if (code != null && (code == 200 || code == 400 || code == 503)) {
            JSONObject object = new JSONObject(String.valueOf((String) result.body));
            Map map = new LinkedHashMap();
            if (object.length() != 0) {
                JSONArray names = object.names();
                if (names != null) {
                    for (int index = 0, total = names.length(); index < total; ++index) {
                        Object name = names.get(index);
                        map.put(name.toString(), object.get(name.toString()));
                    }
                }
            } else {
                // An empty response object leaves extras as an immutable empty map.
                map = Collections.emptyMap();
            }
            payload.extras = map;
        }
        /* Log info. */
        Logger.log(Level.INFO, "INFO");
        /* Return. */
        return payload;
    }
}
