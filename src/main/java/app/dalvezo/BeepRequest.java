/*
 * Sends a beep request to the camera's /functions/beep endpoint and turns the reply into a
 * Payload. execute accepts method 1 or 2, where 2 also needs a non-empty value; it builds the URL
 * from the inherited version, sends through send, and for status 200, 400 or 503 flattens the JSON
 * body into extras.
 */
package app.dalvezo;

import camera.firmware.Payload;
import checks.ArgChecks;
import http.HttpResult;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import support.AppUtils;
import text.Strings;

public final class BeepRequest extends ApiRequest
{
	
	public BeepRequest(int method)
	{
		super("ver100", "/functions/beep");
		ArgChecks.checkSet(method, "mMethod");
		this.method = method;
	}
	
	@Override
	public final Payload execute(String... args)
			throws IOException, JSONException
	{
		AppUtils.log(Level.INFO, "INFO");
		// Method 2 carries value in its body, so a null or empty value returns null before
		// anything is sent.
		if ((this.method == 2) && (this.value == null || this.value.length() == 0))
		{
			AppUtils.log(Level.WARNING, "WARNING");
			return null;
		}
		if ((this.method == 1) || (this.method == 2))
		{
			String url = Strings.concat(new StringBuilder("/dalvezo/"), this.version, "/functions/beep");
			HttpResult result = new HttpResult();
			// methodCode 0 sends an empty body and 1 sends {"value":"<value>"}; any other code
			// keeps the blank HttpResult.
			switch (Strings.methodCode(this.method))
			{
				default:
					break;
				case 0:
					result = send(this.method, url, "");
					break;
				case 1:
					result = send(this.method, url, Strings.concat(new StringBuilder("{\"value\":\""), this.value, "\"}"));
			}
			// A null or empty body gives null rather than a Payload, whatever the status.
			if (result.body == null || ((String)result.body).length() == 0) {
				AppUtils.log(Level.WARNING, "WARNING");
				return null;
			}
			Payload payload = new Payload();
			payload.code = ((Integer)result.code);
			if (
					((result.code != null) && (((Integer)result.code).intValue() == 200)) ||
							((result.code != null) && (((Integer)result.code).intValue() == 400)) ||
							((result.code != null) && (((Integer)result.code).intValue() == 503))
			)
			{

				JSONObject json = new JSONObject(String.valueOf((String)result.body));
				Map map = new LinkedHashMap<>();

				JSONArray names = json.names();
				if (names != null)
				{
					int i = 0;
					int count = names.length();
					if (i < count) {
						do
						{
							Object key = names.get(i);
							Object entry = json.get(key.toString());
							// Arrays become string lists, other values their toString:
							// {"a":["x"],"b":2} gives a=[x], b="2".
							if ((entry instanceof JSONArray))
							{
								ArrayList list = new ArrayList();
								JSONArray items = (JSONArray)entry;
								int size = items.length();
								for (int j = 0; j < size; j++)
								{
									list.add(items.getString(j));
								}
								map.put(key.toString(), list);
							}
							else
							{
								map.put(key.toString(), entry.toString());
							}
							i++;
						} while (i < count);
					}
				}
				payload.extras = map;
			}
			AppUtils.log(Level.INFO, "INFO");
			return payload;
		}
		// Methods other than 1 or 2 end here.
		AppUtils.log(Level.WARNING, "WARNING");
		return null;
	}
	public final int method;
	public String value;
}
