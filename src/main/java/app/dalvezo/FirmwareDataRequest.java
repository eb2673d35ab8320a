/*
 * Uploads a firmware byte block to the firmwaredata endpoint with method 3 and turns the reply
 * into a Payload. execute returns null when no bytes are set or the reply body is empty. Otherwise
 * it records the status code and, for 200 or 503, copies the reply's top-level JSON values into
 * extras.
 */
package app.dalvezo;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import camera.firmware.Payload;
import http.HttpResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.StringUtils;

/*
 * DALVEZO request that uploads firmware data to the ver102 firmwaredata endpoint.
 * The firmware bytes must be set; the response JSON is parsed into the payload.
 */
public final class FirmwareDataRequest extends ApiRequest {
	/*
	 * Firmware bytes to upload. Null is rejected.
	 */
	public byte[] firmwareData;
	/*
	 * HTTP method id; always 3.
	 */
	public final int method;

	public FirmwareDataRequest() {
		super("ver102", "/functions/firmwareupdate/firmwaredata");
		this.method = 3;
	}

	@Override
	public final Payload execute(String... args) throws IOException, JSONException {
		byte[] data = this.firmwareData;
		if (data == null) {
			return null;
		}
		// method is final and set to 3 by the only constructor, so this branch is always taken.
		if (this.method == 3) {
			// Gives /dalvezo/ver102/functions/firmwareupdate/firmwaredata with the default version.
			String path = StringUtils.newBuilder("/dalvezo/").append(this.version).append("/functions/firmwareupdate/firmwaredata").toString();
			byte[] bytes = this.firmwareData;
			if (bytes != null) {
				HttpResult httpResult = this.sendData(this.method, path, bytes);
				String body = (String) httpResult.body;
				if (!(body == null || body.length() == 0)) {
					Payload payload = new Payload();
					payload.code = (Integer) httpResult.code;
					Integer code = (Integer) httpResult.code;
					// Other codes such as 400 return the Payload with extras unset; an empty JSON
					// object yields Collections.emptyMap(), and malformed text throws
					// JSONException.
					if ((code != null && code.intValue() == 200) || (code != null && code.intValue() == 503)) {
						JSONObject json = new JSONObject(String.valueOf((String) httpResult.body));
						Map<String, Object> linkedHashMap = new LinkedHashMap<>();
						if (json.length() == 0) {
							linkedHashMap = Collections.emptyMap();
						} else {
							JSONArray names = json.names();
							if (names != null) {
								int length = names.length();
								for (int i = 0; i < length; i++) {
									Object key = names.get(i);
									Object value = json.get(key.toString());
									linkedHashMap.put(key.toString(), value);
								}
							}
						}
						payload.extras = linkedHashMap;
					}
					return payload;
				}
			}
			return null;
		}
		return null;
	}
}
