/*
 * Reads or sets the shooting mode at /shooting/settings/shootingmode. execute accepts method 1 or
 * 2, 2 needing a non-empty value, sends through send, and builds a Payload whose extras hold the
 * top-level JSON fields, arrays as string lists, when the status is 200, 400 or 503.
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

public final class ShootingModeRequest extends ApiRequest {
	public ShootingModeRequest( int method ) {
		super( "ver102", "/shooting/settings/shootingmode" );
		ArgChecks.checkSet( method, "mMethod" );
		this.method = method;
	}

	@Override
	public final Payload execute( String... args ) throws IOException, JSONException {
		AppUtils.log( Level.INFO, "INFO" );
		// Method 2 puts value in the body, so a null or empty value returns null before sending.
		if ( ( this.method == 2 ) && ( this.value == null || this.value.length() == 0 ) ) {
			AppUtils.log( Level.WARNING, "WARNING" );
			return null;
		}
		// Unlike the empty-value case, other methods return null without logging a warning.
		if ( ( this.method != 1 ) && ( this.method != 2 ) ) {
			return null;
		}
		String url = Strings.concat( new StringBuilder( "/dalvezo/" ), this.version, "/shooting/settings/shootingmode" );
		HttpResult result = new HttpResult();
		// Code 0 sends an empty body and code 1 sends {"value":"<value>"}; any other code leaves
		// the blank HttpResult.
		switch ( Strings.methodCode( this.method ) ) {
			case 0:
				result = send( this.method, url, "" );
				break;
			case 1:
				result = send( this.method, url, Strings.concat( new StringBuilder( "{\"value\":\"" ), this.value, "\"}" ) );
				break;
		}
		if ( result.body == null || ( (String) result.body ).length() == 0 ) {
			AppUtils.log( Level.WARNING, "WARNING" );
			return null;
		}
		Payload payload = new Payload();
		payload.code = (Integer) result.code;
		// Other statuses, or a null code, return the payload with code set and extras unset.
		if ( ( result.code == null || ( (Integer) result.code ).intValue() != 200 ) && ( result.code == null || ( (Integer) result.code ).intValue() != 400 ) && ( result.code == null || ( (Integer) result.code ).intValue() != 503 ) ) {
			AppUtils.log( Level.INFO, "INFO" );
			return payload;
		}
		JSONObject json = new JSONObject( String.valueOf( (String) result.body ) );
		Map linkedHashMap = new LinkedHashMap<>();
		JSONArray names = json.names();
		if ( names != null ) {
			int length = names.length();
			for ( int i = 0; i < length; i++ ) {
				Object key = names.get( i );
				Object entry = json.get( key.toString() );
				// An array such as ["p","m"] becomes the list [p, m]; any other value is stored as
				// its toString.
				if ( entry instanceof JSONArray ) {
					ArrayList arrayList = new ArrayList();
					JSONArray items = (JSONArray) entry;
					int itemCount = items.length();
					for ( int j = 0; j < itemCount; j++ ) {
						arrayList.add( items.getString( j ) );
					}
					linkedHashMap.put( key.toString(), arrayList );
				} else {
					linkedHashMap.put( key.toString(), entry.toString() );
				}
			}
		}
		payload.extras = linkedHashMap;
		AppUtils.log( Level.INFO, "INFO" );
		return payload;
	}

	public final  int method;

	public String value;
}
