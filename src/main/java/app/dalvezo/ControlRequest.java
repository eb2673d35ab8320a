/*
 * Sends one of four camera calls chosen by mVariant: face image by id, Wi-Fi connection, zoom
 * control, or firmware upload. Callers build it from a method id and a variant (or from firmware
 * bytes), set payload, then call execute. execute checks the method and payload and hands off to
 * send. send composes the path with buildPath and adds a JSON action body from buildBody for
 * variants 1 and 2, or posts the bytes through sendData for the firmware variant. It turns the
 * reply into a Payload whose extras come from parseJsonMap for the status codes that variant
 * accepts.
 */
package app.dalvezo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import camera.firmware.Payload;
import http.HttpResult;
import org.json.JSONArray;
import org.json.JSONObject;
import util.StringUtils;

/*
 * Request for several DALVEZO endpoints: face image id, Wi-Fi connection, zoom control
 * and firmware update. The variant selects the API version, the endpoint path and the body.
 */
public final class ControlRequest extends ApiRequest {
	/*
	 * Variant of the request.
	 * Values: 0=face image id, 1=Wi-Fi connection, 2=zoom control, 3=firmware update.
	 */
	public final int mVariant;

	/**
	 * HTTP method id handed to sendRequest or sendData; execute accepts only 1 for variant 0 and 3
	 * for every other variant, and otherwise returns null.
	 */
	public final int method;

	/*
	 * Face id or action string for variants 0-2, firmware bytes for variant 3.
	 */
	public Object payload;

	public ControlRequest(int method, int variant) {
		// Variant 1 uses ver100 and every other variant uses ver102; variant 3 gets the
		// faceimageid path here, while buildPath separately composes the firmwareupdate path from
		// version and variant.
		super(variant == 1 ? "ver100" : "ver102",
				variant == 1 ? "/functions/wificonnection"
						: variant == 2 ? "/shooting/control/zoom" : "/functions/faceimageid");
		this.mVariant = variant;
		this.method = method;
	}

	@Override
	public final Payload execute(String... args) throws IOException {
		// Each branch returns null without any network call when its check fails; for example, new
		// ControlRequest(1, 0) with payload "7" goes on to send, while method 3 or an empty
		// payload gives null.
		switch(this.mVariant) {
			case 0: {
				// Variants 0 to 2 cast payload to String, so a byte array stored there throws
				// ClassCastException.
				String value = (String) this.payload;
				boolean rejected;
				if ((value != null && value.length() != 0) && this.method == 1) {
					rejected = false;
				}
				else {
					rejected = true;
				}
				if (rejected) {
					return null;
				}
				return send();
			}
			case 1: {
				String value = (String) this.payload;
				boolean rejected;
				if ((value != null && value.length() != 0) && this.method == 3) {
					rejected = false;
				}
				else {
					rejected = true;
				}
				if (rejected) {
					return null;
				}
				return send();
			}
			case 2: {
				String value = (String) this.payload;
				boolean rejected;
				if ((value != null && value.length() != 0) && this.method == 3) {
					rejected = false;
				}
				else {
					rejected = true;
				}
				if(rejected) {
					return null;
				}

				return this.send();
			}
			default: {
				boolean rejected;
				// The firmware variant takes no arguments, and any args make it return null; the
				// byte-array constructor sets method 3, so execute() called with no arguments
				// reaches send.
				if ((args.length == 0) && this.method == 3) {
					rejected = false;
				} else {
					rejected = true;
				}
				if(rejected) {
					return null;
				}

				return this.send();
			}
		}
	}


	/**
	 * Converts a JSON object reply into a map in the key order names() reports. Variant 0 turns
	 * each array into a list of elements read with getString and every other value into its
	 * toString text, so {"ids":["a","b"],"n":1} becomes ids=[a, b], n="1". The other variants keep
	 * raw values, so nested arrays and objects stay org.json types.
	 */
	public final Map<String, Object> parseJsonMap(String jsonStr) {
		try {
			switch(this.mVariant) {
				case 0: {
					JSONObject json2 = new JSONObject(jsonStr);
					Map<String, Object> map1 = new LinkedHashMap<>();
					JSONArray keys = json2.names();
					if (keys != null) {
						for (int i = 0, len = keys.length(); i < len; i++) {
							Object key = keys.get(i);
							Object value = json2.get(key.toString());
							if (value instanceof JSONArray) {
								List<Object> list = new ArrayList<>();
								JSONArray arr = (JSONArray) value;
								for (int j = 0, arrLen = arr.length(); j < arrLen; j++) {
									list.add(arr.getString(j));
								}
								map1.put(key.toString(), list);
							} else {
								map1.put(key.toString(), value.toString());
							}
						}
					}
					return map1;
				}
				case 1: {
					JSONObject json1 = new JSONObject(jsonStr);
					Map<String, Object> map1;
					// An empty reply gives the unmodifiable Collections.emptyMap() here; in
					// variant 0, names() is null for an empty object, so an empty LinkedHashMap
					// comes back instead.
					if (json1.length() == 0) {
						map1 = Collections.emptyMap();
					} else {
						map1 = new LinkedHashMap<String, Object>();
						JSONArray names = json1.names();
						if (names != null) {
							int arrayLength = names.length();
							for (int idx = 0; idx < arrayLength; idx++) {
								Object key = names.get(idx);
								Object value = json1.get(key.toString());
								map1.put(key.toString(), value);
							}
						}
					}
					return map1;
				}
				case 2: {
					JSONObject json2 = new JSONObject(jsonStr);
					Map<String, Object> result;
					if (json2.length() == 0) {
						result = Collections.emptyMap();
					} else {
						result = new LinkedHashMap<String, Object>();
						JSONArray names = json2.names();
						if (names != null) {
							int len = names.length();
							for (int i = 0; i < len; i++) {
								Object key = names.get(i);
								Object value = json2.get(key.toString());
								result.put(key.toString(), value);
							}
						}
					}
					return result;
				}
				default: {
					JSONObject jsonObj = new JSONObject(jsonStr);
					Map<String, Object> result;
					if (jsonObj.length() == 0) {
						result = Collections.emptyMap();
					} else {
						result = new LinkedHashMap<String, Object>();
						JSONArray keys = jsonObj.names();
						if (keys != null) {
							for (int i = 0, len = keys.length(); i < len; i++) {
								Object key = keys.get(i);
								Object value = jsonObj.get(key.toString());
								result.put(key.toString(), value);
							}
						}
					}
					return result;
				}
			}
		} catch (Throwable thrown) {
			// Any failure, such as a JSONException from malformed text, leaves unchanged and
			// unwrapped, although the method declares no checked exceptions.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Every variant yields the same action object with payload placed between the quotes, e.g.
	 * payload "on" gives {"action":"on"}; send uses it only for variants 1 and 2, and payload must
	 * be a String.
	 */
	public final String buildBody() {
		switch(this.mVariant) {
			default: {
				StringBuilder builder = StringUtils.newBuilder("{\"action\":\"");
				builder.append((String) this.payload);
				builder.append("\"}");
				return builder.toString();
			}
			case 1:
			{
				StringBuilder builder = StringUtils.newBuilder("{\"action\":\"");
				builder.append((String) this.payload);
				builder.append("\"}");
				return builder.toString();
			}
		}
	}

	/**
	 * The path is built from the version and the variant. For example, version ver100 with variant
	 * 1 gives /dalvezo/ver100/functions/wificonnection. Variant 0 appends the payload as the faceid
	 * query value.
	 */
	public final String buildPath() {
		switch(this.mVariant) {
			case 0: {
				StringBuilder builder = StringUtils.newBuilder("/dalvezo/");
				builder.append(this.version);
				builder.append("/functions/faceimageid?faceid=");
				// A face id of "12" yields /dalvezo/ver102/functions/faceimageid?faceid=12.
				builder.append((String) this.payload);
				return builder.toString();
			}
			case 1: {
				StringBuilder builder = StringUtils.newBuilder("/dalvezo/");
				builder.append(this.version);
				builder.append("/functions/wificonnection");
				return builder.toString();
			}
			case 2: {
				StringBuilder builder = StringUtils.newBuilder("/dalvezo/");
				builder.append(this.version);
				builder.append("/shooting/control/zoom");
				return builder.toString();
			}
		}
		// Variant 3 and any other value reach this path, e.g.
		// /dalvezo/ver102/functions/firmwareupdate.
		StringBuilder builder = StringUtils.newBuilder("/dalvezo/");
		builder.append(this.version);
		builder.append("/functions/firmwareupdate");
		return builder.toString();
	}

	/**
	 * Each variant returns null when the reply body is null or empty. Otherwise the Payload
	 * carries the status code, and extras are parsed only for that variant's codes: 200 and 503
	 * for variant 0; 202, 400 and 503 for variant 1; and 200, 202, 400 and 503 for the rest. A
	 * code such as 404 leaves extras unset.
	 */
	public final Payload send() throws IOException {
		switch(this.mVariant) {
			case 0: {
				String path = this.buildPath();
				// The body is empty because the face id travels in the query string.
				HttpResult result = this.sendRequest(this.method, path, "");
				String body = (String) result.body;
				if ((body == null || body.length() == 0)) {
					return null;
				} else {
					Payload response = new Payload();
					Integer code = (Integer) result.code;
					response.code = code;
					if ((code == null || code.intValue() != 200)) {
						Integer code1 = (Integer) result.code;
						if ((code1 != null && code1.intValue() == 503)) {
							response.extras = this.parseJsonMap(String.valueOf((String) result.body));
						}
					} else {
						response.extras = this.parseJsonMap(String.valueOf((String) result.body));
					}

					return response;
				}
			}
			case 1: {
				String path = this.buildPath();
				String requestBody = this.buildBody();
				HttpResult result = this.sendRequest(this.method, path, requestBody);
				String body = (String) result.body;
				if ((body == null || body.length() == 0)) {
					return null;
				} else {
					Payload response = new Payload();
					Integer code = (Integer) result.code;
					response.code = code;
					if ((code == null || code.intValue() != 202)) {
						Integer code1 = (Integer) result.code;
						if ((code1 == null || code1.intValue() != 400)) {
							Integer code2 = (Integer) result.code;
							if ((code2 != null && code2.intValue() == 503)) {
								response.extras = this.parseJsonMap(String.valueOf((String) result.body));
							}
						} else {
							response.extras = this.parseJsonMap(String.valueOf((String) result.body));
						}
					} else {
						response.extras = this.parseJsonMap(String.valueOf((String) result.body));
					}

					return response;
				}
			}
			case 2: {
				String path = this.buildPath();
				String requestBody = this.buildBody();
				HttpResult result = this.sendRequest(this.method, path, requestBody);
				String body = (String) result.body;
				if ((body == null || body.length() == 0)) {
					return null;
				} else {
					Payload response = new Payload();
					Integer code = (Integer) result.code;
					response.code = code;
					if ((code == null || code.intValue() != 200)) {
						Integer code1 = (Integer) result.code;
						if ((code1 == null || code1.intValue() != 202)) {
							Integer code2 = (Integer) result.code;
							if ((code2 == null || code2.intValue() != 400)) {
								Integer code3 = (Integer) result.code;
								if ((code3 != null && code3.intValue() == 503)) {
									response.extras = this.parseJsonMap(String.valueOf((String) result.body));
								}
							} else {
								response.extras = this.parseJsonMap(String.valueOf((String) result.body));
							}
						} else {
							response.extras = this.parseJsonMap(String.valueOf((String) result.body));
						}
					} else {
						response.extras = this.parseJsonMap(String.valueOf((String) result.body));
					}

					return response;
				}
			}
			default: {
				String path = this.buildPath();
				// The firmware variant posts the raw payload bytes rather than a text body, so
				// payload must be a byte[].
				HttpResult result = this.sendData(this.method, path, (byte[]) this.payload);
				String body = (String) result.body;
				if ((body == null || body.length() == 0)) {
					return null;
				} else {
					Payload response = new Payload();
					Integer code = (Integer) result.code;
					response.code = code;
					if ((code == null || code.intValue() != 200)) {
						Integer code1 = (Integer) result.code;
						if ((code1 == null || code1.intValue() != 202)) {
							Integer code2 = (Integer) result.code;
							if ((code2 == null || code2.intValue() != 400)) {
								Integer code3 = (Integer) result.code;
								if ((code3 != null && code3.intValue() == 503)) {
									response.extras = this.parseJsonMap(String.valueOf((String) result.body));
								}
							} else {
								response.extras = this.parseJsonMap(String.valueOf((String) result.body));
							}
						} else {
							response.extras = this.parseJsonMap(String.valueOf((String) result.body));
						}
					} else {
						response.extras = this.parseJsonMap(String.valueOf((String) result.body));
					}

					return response;
				}
			}
		}
	}

	/**
	 * Firmware-upload form: fixes variant 3 and method 3 and stores the bytes, so execute() with
	 * no arguments passes its check.
	 */
	public ControlRequest(byte[] data) {
		super("ver102", "/functions/firmwareupdate");
		this.mVariant = 3;
		this.method = 3;
		this.payload = data;
	}

	// Rethrows checked JSON exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable propagates
		// as is; the RuntimeException return type only lets callers write throw sneakyThrow(...)
		// so the compiler sees that branch end.
		throw (T) thrown;
	}
}
