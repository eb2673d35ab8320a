/*
 * Reads or sets the camera's hotword setting and returns the reply as a Payload. execute builds
 * the path and sends an empty body or a value JSON body, depending on the method's mode index. It
 * parses the JSON reply with parseJsonMap when the status is 200, 400 or 503.
 */
package app.dalvezo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import camera.firmware.Payload;
import http.HttpResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import text.Strings;
import util.StringUtils;

/*
 * DALVEZO request for the hotword setting on the ver102 endpoint.
 * Methods 1 and 2 are handled; the value is sent as JSON body in the second mode.
 */
public final class HotwordRequest extends ApiRequest {
	/*
	 * Hotword value sent in the JSON body. Required when the method is 2.
	 */
	public String value;
	/*
	 * HTTP method id of the request.
	 */
	public final int method;

	public HotwordRequest(int method) {
		super("ver102", "/functions/hotword");
		this.method = method;
	}

	@Override
	public final Payload execute(String... args) throws IOException, JSONException {
		if (this.method == 2) {
			String str = this.value;
			if ((str == null || str.length() == 0)) {
				return null;
			}
		}
		int i = this.method;
		if (i != 1 && i != 2) {
			return null;
		}
		String path = StringUtils.newBuilder("/dalvezo/").append(this.version).append("/functions/hotword").toString();
		HttpResult httpResult = new HttpResult();
		String body;

		int modeIndex = Strings.modeIndex(this.method);
		// Mode 0 sends an empty body and mode 1 the value object, e.g. value "on" gives
		// {"value":"on"}; other modes send nothing and keep the HttpResult created above.
		if (modeIndex == 0) {
			httpResult = this.sendRequest(this.method, path, "");
		} else if (modeIndex == 1) {
			String jsonStr = StringUtils.newBuilder("{\"value\":\"").append(this.value).append("\"}").toString();
			httpResult = this.sendRequest(this.method, path, jsonStr);
		}

		body = (String) httpResult.body;
		if (body == null || body.length() == 0) {
			return null;
		}
		Payload payload = new Payload();
		payload.code = (Integer) httpResult.code;
		Integer code = (Integer) httpResult.code;
		// Any other code, say 404, leaves extras unset while code is still recorded.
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
	 * Arrays become lists of their elements read with getString and every other value becomes its
	 * toString text, e.g. {"words":["a"],"on":true} gives words=[a], on="true"; an empty object
	 * has null names() and yields an empty LinkedHashMap.
	 */
	private Map<String, Object> parseJsonMap(String jsonStr) throws JSONException {
		JSONObject json2 = new JSONObject(jsonStr);
		Map<String, Object> jsonMap = new LinkedHashMap<>();
		JSONArray names = json2.names();
		if (names != null) {
			for (int i = 0, len = names.length(); i < len; i++) {
				Object key = names.get(i);
				Object entryValue = json2.get(key.toString());
				if (entryValue instanceof JSONArray) {
					List<Object> list = new ArrayList<>();
					JSONArray arr = (JSONArray) entryValue;
					for (int j = 0, arrLen = arr.length(); j < arrLen; j++) {
						list.add(arr.getString(j));
					}
					jsonMap.put(key.toString(), list);
				} else {
					jsonMap.put(key.toString(), entryValue.toString());
				}
			}
		}
		return jsonMap;
	}

}
