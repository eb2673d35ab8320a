/*
 * Reads or sets the camera mode at /functions/cameramode. execute accepts method 1 or 3, where 3
 * needs a non-empty mode, sends through send, and returns a Payload whose extras are filled from
 * the JSON body only when the status is 200, 400 or 503.
 */
package app.dalvezo;

import java.util.Collections;
import camera.firmware.Payload;
import checks.ArgChecks;
import util.StringUtils;
import http.HttpResult;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import support.AppUtils;
import text.Strings;

public final class CameraModeRequest extends ApiRequest {
	public CameraModeRequest( int method ) {
		super( "ver102", "/functions/cameramode" );
		ArgChecks.checkSet( method, "mMethod" );
		this.method = method;
	}

	@Override
	public final Payload execute( String... args ) throws IOException, JSONException {
		AppUtils.log( Level.INFO, "INFO" );
		// Method 3 sends mode in the body, so a missing or empty mode stops with null before
		// sending.
		if ( ( this.method == 3 ) && ( this.mode == null || this.mode.length() == 0 ) ) {
			AppUtils.log( Level.WARNING, "WARNING" );
			return null;
		}
		if ( ( this.method == 1 ) || ( this.method == 3 ) ) {
			String url = Strings.concat( new StringBuilder( "/dalvezo/" ), this.version, "/functions/cameramode" );
			HttpResult result = new HttpResult();
			// Code 0 sends an empty body and code 2 sends {"mode":"<mode>"}; other codes keep the
			// blank HttpResult.
			switch ( Strings.methodCode( this.method ) ) {
				case 0:
					result = send( this.method, url, "" );
					break;
				case 2:
					result = send( this.method, url, Strings.concat( new StringBuilder( "{\"mode\":\"" ), this.mode, "\"}" ) );
					break;
			}
			if ( result.body == null || ( (String) result.body ).length() == 0 ) {
				AppUtils.log( Level.WARNING, "WARNING" );
				return null;
			}
			Payload payload = new Payload();
			payload.code = (Integer) result.code;
			// Any status other than 200, 400 or 503, including a null code, returns the payload
			// with only code set.
			if ( ( result.code == null || ( (Integer) result.code ).intValue() != 200 ) && ( result.code == null || ( (Integer) result.code ).intValue() != 400 ) && ( result.code == null || ( (Integer) result.code ).intValue() != 503 ) ) {
				AppUtils.log( Level.INFO, "INFO" );
				return payload;
			}
			JSONObject json = new JSONObject( String.valueOf( (String) result.body ) );
			LinkedHashMap linkedHashMap = new LinkedHashMap<>();
			Map extras = linkedHashMap;
			// An empty JSON object gives Collections.EMPTY_MAP, which cannot be modified, instead
			// of the fresh map.
			if ( json.length() != 0 ) {
				JSONArray names = json.names();
				if ( names != null ) {
					int length = names.length();
					// No increment here, so the loop ends only if putEntry returns a larger index
					// each pass.
					for ( int i = 0; i < length; ) {
						Object key = names.get( i );
						// the helper returns the index to continue from
						i = StringUtils.putEntry( json.get( key.toString() ), linkedHashMap, key.toString(), i, 1 );
					}
				}
			} else {
				extras = Collections.EMPTY_MAP;
			}
			payload.extras = extras;
			AppUtils.log( Level.INFO, "INFO" );
			return payload;
		}
		AppUtils.log( Level.WARNING, "WARNING" );
		return null;
	}

	public final int method;

	public String mode;
}
