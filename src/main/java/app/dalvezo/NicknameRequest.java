package app.dalvezo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.HttpResult;
import camera.firmware.Payload;
import util.Logger;

/**
 * Description: This is the NicknameRequest class.
 * For camera API ver100: camera nickname.
 */
public final class NicknameRequest extends ApiRequest {

    /**
     * The nickname sent in the body when {@link #mMethod} is 2.
     */
    public String
            nickname;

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
    public NicknameRequest(final int method) {
        /* Call the parent's constructor of ApiRequest. */
        super("ver100", "/functions/registeredname/nickname");
        /* Set method. */
        mMethod = method;
    }

    /**
     * Methods 1, 2 and 4 send a request, and 3 is rejected. Any other value skips the switch and
     * reads the body of a fresh HttpResult.
     */
    @Override
    public final Payload execute(final String... params) throws IOException, JSONException {
        /* Log Debug. */
        Logger.log(Level.INFO, "INFO");

        /* Special check for sending a body. */
        if (mMethod == 2 &&
                (nickname == null || nickname.length() == 0)) {
            /* Nickname is invalid. */
            Logger.log(Level.WARNING, "WARNING");
            // A set request needs a non-empty nickname, and this check runs before the method
            // check.
            return null;
        }

        /* Check invalidity. */
        if (mMethod == 3) {
            /* Invalid http method value. */
            Logger.log(Level.WARNING, "WARNING");
            // Only method 3 is rejected here.
            return null;
        }

        /* Initialize path. */
        StringBuilder sbPath = new StringBuilder("/dalvezo/");
        sbPath.append(version);
        sbPath.append("/functions/registeredname/nickname");

        /* Execute request. */
        HttpResult result = new HttpResult();
        switch (mMethod) {
            case 1:
                result = request(mMethod, sbPath.toString(), "");
                break;
            case 2:
                // quote escapes the nickname. For example, ab"c becomes {"nickname":"ab\"c"}.
                String body = new StringBuilder("{\"nickname\":")
                        .append(JSONObject.quote(nickname))
                        .append("}")
                        .toString();
                result = request(mMethod, sbPath.toString(), body);
                break;
            // Method 4 sends an empty body, like the read request.
            case 4:
                result = request(mMethod, sbPath.toString(), "");
                break;
        }
        /* Wrong return. */
        String responseBody = (String) result.body;
        // An empty or missing body returns null regardless of the code.
        if (responseBody == null || responseBody.length() == 0) {
            Logger.log(Level.WARNING, "WARNING");
            return null;
        }
        /* Initialize payload. */
        Payload payload = new Payload();
        Integer code = (Integer) result.code;
        payload.code = code;
        if (code != null && (code == 200 || code == 400 || code == 503)) {
            JSONObject object = new JSONObject(String.valueOf((String) result.body));
            // Values keep their JSON types here, unlike the requests that turn scalars into
            // strings.
            LinkedHashMap map = new LinkedHashMap();
            JSONArray names = object.names();
            if (names != null) {
                for (int index = 0, total = names.length(); index < total; ++index) {
                    Object name = names.get(index);
                    map.put(name.toString(), object.get(name.toString()));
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
