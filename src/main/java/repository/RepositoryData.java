/*
 * Carries one camera command from the caller to the task that runs it and back. The caller sets
 * the command type through the constructor and fills params, callback and any upload bytes. The
 * task then sets statusCode and whichever result fields its command uses, leaving the others null.
 * The object is mutable and shared across that hand-off. The aliased fields let callers written
 * against different names reach the same command type and parameter map.
 */
package repository;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callback.Callback;
import command.CommandType;

/**
 * One camera command and its result. A caller fills in the command type, the parameters and the
 * callback and hands the object to CommandDispatcher; the task that runs the command writes the
 * status code and the parsed reply back into the same object and passes it to the callback.
 */
public final class RepositoryData {

    /** The command to run. The other three names are kept for the callers that use them. */
    public final CommandType commandType;
    /**
     * The four command fields are final and set once from the same constructor argument, so they
     * can never disagree.
     */
    public final CommandType command;
    public final CommandType type;
    public final CommandType requestType;

    /**
     * Request parameters, in insertion order. The six names refer to the same map, so a value put
     * under one name is read under any other.
     */
    public final Map<String, Object> params = new LinkedHashMap<>();
    /**
     * The aliases copy the reference, not the map. A put, remove or clear through any name is
     * visible through all of them, and through extras until a task reassigns it.
     */
    public final Map<String, Object> parameters = params;
    public final Map<String, Object> arguments = params;
    public final Map<String, Object> options = params;
    public final Map<String, Object> settings = params;
    public final Map<String, Object> requests = params;

    /**
     * Starts out as the request parameters, so a task can read its input from it, and is replaced
     * by the reply body once a task has read one.
     */
    public Map extras = params;

    /** Told about progress and completion of the command. */
    public Callback callback;

    /**
     * When set, the task pauses automatic shooting on the camera while it works and resumes it
     * afterwards.
     */
    public boolean isPaused = true;

    /** Firmware image to upload with SET_FIRMWARE_DATA. */
    public byte[] firmwareData;

    /** Raw bytes to send with a command that uploads binary data. */
    public byte[] data;

    /** HTTP status of the last camera request the task made; 900 and 999 mark local failures. */
    public Integer statusCode;

    /** Parsed reply body of the command. */
    public Map response;

    /** Parsed reply kept by the shooting-setting operations. */
    public Map responseData;

    /** Parsed reply kept by the tasks that cache a setting in CameraState. */
    public Map resultData;

    /** Result value of the command, such as a content list, a setting reply or image attributes. */
    public Object result;

    /**
     * Keyed result of the command, such as the changed content ids of a polling reply or the
     * progress of a download.
     */
    public Map resultMap;

    /** Event kinds of a polling reply, the messages of a message request, or the entries of a list page. */
    public List<?> items;

    /** Content ids the camera accepted, for the commands that act on several images. */
    public List<String> ids;

    /** Face ids the face list request logs when it finishes. */
    public List<?> faceIds;

    /** Names of the shooting settings applied from the last settings reply. */
    public List<String> settingKeys;

    /** Decoded image for the image commands. */
    public Bitmap bitmap;

    /**
     * Field initialisers run before this body, so params and its aliases already share one empty
     * map here. statusCode, callback and the result fields start null, and isPaused starts true.
     */
    public RepositoryData(CommandType commandType) {
        this.commandType = commandType;
        this.command = commandType;
        this.type = commandType;
        this.requestType = commandType;
    }

    @Override
    public String toString() {
        // Only the command, parameters, status and response are printed, so firmware bytes, raw
        // data and bitmaps never appear in the string.
        return "RepositoryData(commandType=" + commandType + ", params=" + params + ", statusCode=" + statusCode
                + ", response=" + response + ")";
    }
}
