/*
 * Reads or sets the camera's firmware update state and returns the reply as a Payload. execute
 * rejects method 3 and any method 2 call without state. It sends either an empty body or a state
 * JSON body, chosen by the method's mode index, and parses the JSON reply with parseJsonMap for
 * status 200, 400 or 503.
 */
package app.dalvezo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import camera.firmware.Payload;
import http.HttpResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import text.Strings;
import util.StringUtils;

/*
 * DALVEZO request for the firmware update state on the ver102 endpoint.
 * Method 3 is rejected; the state is sent as JSON body in the second mode.
 */
public final class FirmwareStateRequest extends ApiRequest {
	/*
	 * State value sent in the JSON body. Required when the method is 2.
	 */
	public String state;
	/*
	 * HTTP method id of the request.
	 */
	public final int method;

	public FirmwareStateRequest(int method) {
		super("ver102", "/functions/firmwareupdate/state");
		this.method = method;
	}

	@Override
	public final Payload execute(String... args) throws IOException, JSONException {
		if (this.method == 2) {
			String value = this.state;
			if ((value == null || value.length() == 0)) {
				return null;
			}
		}
		int i = this.method;
		if (i == 3) {
			return null;
		}
		String path = StringUtils.newBuilder("/dalvezo/").append(this.version).append("/functions/firmwareupdate/state").toString();
		HttpResult httpResult = new HttpResult();
		int modeIndex = Strings.modeIndex(this.method);
		// Mode 0 sends an empty body and mode 1 the state object, e.g. state "start" gives
		// {"state":"start"}; any other mode sends nothing and keeps the HttpResult created above.
		if (modeIndex == 0) {
			httpResult = this.sendRequest(this.method, path, "");
		}
		else if (modeIndex == 1) {
			String jsonStr = StringUtils.newBuilder("{\"state\":\"").append(this.state).append("\"}").toString();
			httpResult = this.sendRequest(this.method, path, jsonStr);
		}
		String body = (String) httpResult.body;
		if (body == null || body.length() == 0) {
			return null;
		}
		Payload payload = new Payload();
		payload.code = (Integer) httpResult.code;
		Integer code = (Integer) httpResult.code;
		// Other status codes return the Payload with only code set.
		if ((code != null && code.intValue() == 200) || (code != null && code.intValue() == 400)) {
			payload.extras = parseJsonMap(String.valueOf((String) httpResult.body));
		} else {
			Integer code2 = (Integer) httpResult.code;
			if (code2 != null && code2.intValue() == 503) {
				payload.extras = parseJsonMap(String.valueOf((String) httpResult.body));
			}
		}

		return payload;

	}

	/**
	 * Copies each top-level value as is, so nested arrays and objects stay org.json types; names()
	 * is null for an empty object, which yields an empty LinkedHashMap.
	 */
	private Map<String, Object> parseJsonMap(String jsonStr) throws JSONException {
		Map<String, Object> result;
		JSONObject json2 = new JSONObject(jsonStr);
		Map<String, Object> linkedHashMap = new LinkedHashMap<>();
		JSONArray names = json2.names();
		if (names != null) {
			int i = 0;
			for (int len = names.length(); i < len; i++) {
				Object key = names.get(i);
				Object value = json2.get(key.toString());
				linkedHashMap.put(key.toString(), value);
			}
		}
		result = linkedHashMap;
		return result;
	}
}
