/*
 * Mutable holder for an optional numeric code, raw bytes and named extras.
 */
package camera.firmware;

import java.util.Map;

public final class Payload {

    public Map<String, Object> extras;
    public Integer code;
    public byte[] data;
}
