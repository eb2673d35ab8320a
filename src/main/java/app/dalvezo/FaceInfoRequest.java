/*
 * Queries the camera's face information endpoint and returns the reply as a Payload. execute
 * checks the method and faceId, then builds the path, adding ?faceid= for method 4. It picks the
 * body from the method's mode index, sends the request, and parses the JSON reply with parseJson
 * for status 200, 400 or 503.
 */
package app.dalvezo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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
 * DALVEZO request for face information on the ver102 faceinformation endpoint.
 * Methods 1, 2 and 4 are handled; method 4 addresses a single face by its id.
 */
public final class FaceInfoRequest extends ApiRequest {
	/*
	 * Face identifier. Required for every method but 1; sent as body for the
	 * second mode and as query parameter for method 4.
	 */
	public String faceId;
	/*
	 * HTTP method id of the request.
	 */
	public final int method;

	public FaceInfoRequest(int method) {
		super("ver102", "/functions/faceinformation");
		this.method = method;
	}

	@Override
	public final Payload execute(String... args) throws IOException, JSONException {
		if (this.method != 1) {
			String id = this.faceId;
			if ((id == null || id.length() == 0)) {
				return null;
			}
		}
		int i = this.method;
		// Methods outside 1, 2 and 4 return null with no request, even when faceId is set.
		if (i != 1 && i != 2 && i != 4) {
			return null;
		}
		StringBuilder builder;
		String suffix;
		if (i == 1 || i == 2) {
			builder = StringUtils.newBuilder("/dalvezo/");
			builder.append(this.version);
			suffix = "/functions/faceinformation";
		} else {
			builder = StringUtils.newBuilder("/dalvezo/");
			builder.append(this.version);
			builder.append("/functions/faceinformation?faceid=");
			// The id ends the query, e.g. faceId "3" gives
			// /dalvezo/ver102/functions/faceinformation?faceid=3.
			suffix = this.faceId;
		}
		builder.append(suffix);
		String path = builder.toString();
		HttpResult httpResult = new HttpResult();
		int modeIndex = Strings.modeIndex(this.method);
		// Modes 0 and 3 send an empty body and mode 1 sends the raw faceId as the body; any other
		// mode sends nothing and keeps the HttpResult created above.
		if (modeIndex == 0) {
			httpResult = this.sendRequest(this.method, path, "");
		} else if (modeIndex == 1) {
			httpResult = this.sendRequest(this.method, path, this.faceId);
		} else if (modeIndex == 3) {
			httpResult = this.sendRequest(this.method, path, "");
		}
		String body = (String) httpResult.body;
		if (body == null || body.length() == 0) {
			return null;
		}
		Payload payload = new Payload();
		payload.code = (Integer) httpResult.code;
		Integer code = (Integer) httpResult.code;
		// Other codes keep the status in payload.code but leave extras unset.
		if ((code != null && code.intValue() == 200) || (code != null && code.intValue() == 400)) {
			payload.extras = parseJson(String.valueOf((String) httpResult.body));
		} else {
			Integer code2 = (Integer) httpResult.code;
			if (code2 != null && code2.intValue() == 503) {
				payload.extras = parseJson(String.valueOf((String) httpResult.body));
			}
		}
		return payload;
	}



	/**
	 * An empty object gives Collections.emptyMap(). Arrays keep only their non-empty JSONObject
	 * elements, each copied into a map of raw values, and other values become their toString text;
	 * for example {"faces":[{"id":1},"x",{}],"n":2} gives faces=[{id=1}], n="2".
	 */
	private Map<String, Object> parseJson(String jsonStr) throws JSONException {
		Map<String, Object> map;
		JSONObject json = new JSONObject(jsonStr);
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		if (json.length() == 0) {
			map = Collections.emptyMap();
		} else {
			JSONArray names = json.names();
			if (names != null) {
				int length = names.length();
				int idx = 0;
				while (idx < length) {
					Object key = names.get(idx);
					Object value = json.get(key.toString());
					if (value instanceof JSONArray) {
						ArrayList list = new ArrayList();
						JSONArray ja = (JSONArray) value;
						int jaLen = ja.length();
						int i = 0;
						while (i < jaLen) {
							Object element = ja.get(i);
							if (element instanceof JSONObject) {
								LinkedHashMap entry = new LinkedHashMap();
								JSONObject jo = (JSONObject) element;
								JSONArray names2 = jo.names();
								if (names2 != null) {
									int length2 = names2.length();
									int i2 = 0;
									while (i2 < length2) {
										Object key2 = names2.get(i2);
										Object value2 = jo.get(key2.toString());
										entry.put(key2.toString(), value2);
										i2++;
									}
									list.add(entry);
								}
							}
							i++;
						}
						linkedHashMap.put(key.toString(), list);
					} else {
						linkedHashMap.put(key.toString(), value.toString());
					}
					idx++;
				}
			}
			map = linkedHashMap;
		}
		return map;
	}
}
