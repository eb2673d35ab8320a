package app.dalvezo;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

import http.HttpResult;
import camera.firmware.Payload;
import util.Logger;

/**
 * Description: This is the EventProcedureRequest class.
 * For camera API ver102: event procedure commands and face ID merging.
 */
public final class EventProcedureRequest extends ApiRequest {

    /**
     * The command (type 0) or the first face ID (other types).
     */
    public String
            value;

    /**
     * The command parameter list (type 0) or the second face ID (other types).
     */
    public Object
            parameters;

    /**
     * The request type: 0 for an event procedure, otherwise a face ID merge.
     */
    public final int
            mType;

    /**
     * The HTTP method value for this request.
     */
    public final int
            mMethod;

    /**
     * Constructor.
     *
     * @param type The int value for {@link #mType}.
     */
    public EventProcedureRequest(final int type) {
        /* Call the parent's constructor of ApiRequest. */
        super("ver102", type != 1 ? "/eventprocedure" : "/functions/faceidmerge");
        /* Set type. */
        mType = type;
        /* Set fixed HTTP method. */
        mMethod = 3;
    }

    /**
     * Type 0 needs a non-empty command; other types need two non-empty face IDs. Either way null
     * is returned before any request when a check fails.
     */
    @Override
    public final Payload execute(final String... params) throws IOException {
        switch (mType) {
            case 0:
                /* Log Debug. */
                Logger.log(Level.INFO, "INFO");
                // The mMethod check always passes, since the constructor fixes it at 3.
                if (value == null || value.length() == 0 || mMethod != 3) {
                    /* Wrong field values. */
                    Logger.log(Level.WARNING, "WARNING");
                    return null;
                }
                return send();
            default:
                /* Log Debug. */
                Logger.log(Level.INFO, "INFO");
                if (value != null && value.length() != 0) {
                    // For merge types, parameters must hold a String; any other object throws
                    // ClassCastException here.
                    String faceId = (String) parameters;
                    if (faceId != null && faceId.length() != 0 && mMethod == 3) {
                        return send();
                    }
                }
                /* Wrong field values. */
                Logger.log(Level.WARNING, "WARNING");
                return null;
        }
    }

    /**
     * Parse the response body.
     *
     * @param result The response body.
     * @return The parsed values.
     */
    public final Map parseJson(final String result) {
        // JSON errors are rethrown unchecked through sneakyThrow, because this method declares no
        // checked exceptions.
        try {
            switch (mType) {
                case 0: {
                    JSONObject object = new JSONObject(result);
                    // Both branches return an immutable empty map for an empty object and an
                    // insertion-ordered map otherwise.
                    if (object.length() == 0) {
                        return Collections.emptyMap();
                    }
                    Map parsed = new LinkedHashMap();
                    JSONArray names = object.names();
                    if (names != null) {
                        for (int index = 0, total = names.length(); index < total; ++index) {
                            Object name = names.get(index);
                            parsed.put(name.toString(), object.get(name.toString()));
                        }
                    }
                    return parsed;
                }
                default: {
                    JSONObject object = new JSONObject(result);
                    Map parsed = new LinkedHashMap();
                    if (object.length() != 0) {
                        JSONArray names = object.names();
                        if (names != null) {
                            for (int index = 0, total = names.length(); index < total; ++index) {
                                Object name = names.get(index);
                                parsed.put(name.toString(), object.get(name.toString()));
                            }
                        }
                    } else {
                        parsed = Collections.emptyMap();
                    }
                    return parsed;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Build body.
     *
     * @return The updated body for sending out.
     */
    public final String buildBody() {
        switch (mType) {
            case 0: {
                /* Supply list. */
                Collection list = (List) parameters;
                String node = "";
                if (list != null && !list.isEmpty()) {
                    for (Object item : (List) parameters) {
                        if (node.length() > 0 && (item instanceof Integer || item instanceof String)) {
                            node = node + ",";
                        }
                        // Only Integer and String items are written, and any other item is
                        // dropped. For example, [1, "a", 2.5] becomes 1,"a".
                        if (item instanceof Integer) {
                            node = node + item;
                        } else if (item instanceof String) {
                            // Strings are wrapped in quotes without escaping, so an item holding a
                            // quote yields an invalid body.
                            node = node + '"' + item + '"';
                        }
                    }
                }
                // The command is inserted unescaped. For example, command "x" with no parameters
                // gives {"command":"x","parameter":[]}.
                return new StringBuilder("{\"command\":\"")
                        .append(value)
                        .append("\",\"parameter\":[")
                        .append(node)
                        .append("]}")
                        .toString();
            }
            default:
                // For example, IDs "a" and "b" give {"faceid":["a","b"]}.
                return new StringBuilder("{\"faceid\":[\"")
                        .append(value)
                        .append("\",\"")
                        .append((String) parameters)
                        .append("\"]}")
                        .toString();
        }
    }

    /**
     * Build path.
     *
     * @return The updated path for sending out.
     */
    public final String buildPath() {
        // The endpoint here must stay in step with the path chosen in the constructor. Type 0 uses
        // eventprocedure, and every other type uses faceidmerge.
        StringBuilder path = new StringBuilder("/dalvezo/");
        path.append(version);
        switch (mType) {
            case 0:
                path.append("/eventprocedure");
                break;
            default:
                path.append("/functions/faceidmerge");
                break;
        }
        return path.toString();
    }

    /**
     * Send request.
     *
     * @return payload object.
     */
    public final Payload send() throws IOException {
        /* Initialize path. */
        String path = buildPath();
        /* Execute request. */
        HttpResult result = request(mMethod, path, buildBody());
        /* Wrong return. */
        String body = (String) result.body;
        // An empty or missing body returns null whatever the status code, so callers cannot tell
        // this apart from a validation failure.
        if (body == null || body.length() == 0) {
            /* Log Debug. */
            Logger.log(Level.WARNING, "WARNING");
            return null;
        }
        /* Initialize payload. */
        Payload payload = new Payload();
        Integer code = (Integer) result.code;
        payload.code = code;
        // 202 is accepted here as well as 200, 400 and 503.
        if (code != null && (code == 200 || code == 202 || code == 400 || code == 503)) {
            payload.extras = parseJson(String.valueOf((String) result.body));
        }

        /* Log info. */
        Logger.log(Level.INFO, "INFO");
        /* Return. */
        return payload;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure lets this cast pass, so checked exceptions escape unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
