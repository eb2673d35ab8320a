/*
 * Requests a content selection from the camera, by face ID or by shoot, through a query built from
 * the optional kind, index, number and contentId fields. Callers set those fields, kind through
 * setKind, then call execute, which takes no arguments and delegates to request. request gets the
 * URL from buildUrl, sends it with an empty body, and returns a Payload whose extras come from
 * parseBody when the status is 200, 400 or 503.
 */
package app.dalvezo;

import camera.firmware.Payload;
import checks.ArgChecks;
import http.HttpResult;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import support.AppUtils;

public final class ContentSelectionRequest extends ApiRequest {
	public ContentSelectionRequest( int method ) {
		// Method 1 selects the shoot path and every other value the faceid path; expectedState is
		// fixed at 1.
		super( "ver102", method != 1 ? "/contents/selection/faceid" : "/contents/selection/shoot" );
		ArgChecks.checkSet( 1, "mMethod" );
		this.method = method;
		this.expectedState = 1;
	}

	/**
	 * Both branches parse the body the same way through AppUtils.parseMap.
	 */
	public final Map parseBody(String body) {
		switch ( this.method ) {
			case 0:
				return AppUtils.parseMap( body );
			default:
				return AppUtils.parseMap( body );
		}
	}

	/**
	 * Builds the query from the non-null fields in the order kind, index, number, then id, joined
	 * by "&". With kind "a" and index 2, method 0 gives
	 * "/dalvezo/<host>/contents/selection/faceid?kind=a&index=2".
	 */
	public final String buildUrl() {
		String kindParam = "kind=";
		String prefix = "";
		String query = null;
		switch ( this.method ) {
			case 0:
				if ( this.kind != null ) {
					query = kindParam + this.kind;
				}
				if ( this.index != null ) {
					StringBuilder builder = new StringBuilder();
					// prefix stays empty until a first parameter exists, so only later parameters
					// get a leading "&".
					if ( query != null ) {
						prefix = query + "&";
					}
					query = builder.append( prefix ).append( "index=" ).append( this.index ).toString();
				}
				if ( this.number != null ) {
					StringBuilder builder = new StringBuilder();
					if ( query != null ) {
						prefix = query + "&";
					}
					query = builder.append( prefix ).append( "number=" ).append( this.number ).toString();
				}
				if ( this.contentId != null ) {
					StringBuilder builder = new StringBuilder();
					if ( query != null ) {
						prefix = query + "&";
					}
					query = builder.append( prefix ).append( "faceid=" ).append( this.contentId ).toString();
				}
				StringBuilder faceIdPath = new StringBuilder( "/dalvezo/" );
				// With no fields set the path carries no "?" at all.
				if ( query == null ) {
					faceIdPath.append( this.version ).append( "/contents/selection/faceid" );
				} else {
					faceIdPath.append( this.version ).append( "/contents/selection/faceid?" ).append( query );
				}
				return faceIdPath.toString();
			// Any method other than 0, including 1, builds the shoot path and sends contentId as
			// shoot= instead of faceid=.
			default:
				if ( this.kind != null ) {
					query = kindParam + this.kind;
				}
				if ( this.index != null ) {
					StringBuilder builder = new StringBuilder();
					if ( query != null ) {
						prefix = query + "&";
					}
					query = builder.append( prefix ).append( "index=" ).append( this.index ).toString();
				}
				if ( this.number != null ) {
					StringBuilder builder = new StringBuilder();
					if ( query != null ) {
						prefix = query + "&";
					}
					query = builder.append( prefix ).append( "number=" ).append( this.number ).toString();
				}
				if ( this.contentId != null ) {
					StringBuilder builder = new StringBuilder();
					if ( query != null ) {
						prefix = query + "&";
					}
					query = builder.append( prefix ).append( "shoot=" ).append( this.contentId ).toString();
				}
				StringBuilder shootPath = new StringBuilder( "/dalvezo/" );
				if ( query == null ) {
					shootPath.append( this.version ).append( "/contents/selection/shoot" );
				} else {
					shootPath.append( this.version ).append( "/contents/selection/shoot?" ).append( query );
				}
				return shootPath.toString();
		}
	}

	public final Payload request() throws IOException {
		switch ( this.method ) {
			case 0:
				String url = buildUrl();
				// send receives expectedState, not method, as its first argument, together with an
				// empty body.
				HttpResult result = send( this.expectedState, url, "" );
				// An empty or missing body yields null instead of a payload.
				if ( result.body == null || ( (String) result.body ).length() == 0 ) {
					AppUtils.log( Level.WARNING, "WARNING" );
					return null;
				}
				Payload payload = new Payload();
				payload.code = (Integer) result.code;
				// Prints the status code to standard output before the status check.
				System.out.println( payload.code );
				// Only 200, 400 and 503 bodies are parsed into extras; other codes, or none,
				// return the code alone.
				if ( ( result.code == null || ( (Integer) result.code ).intValue() != 200 ) && ( result.code == null || ( (Integer) result.code ).intValue() != 400 ) && ( result.code == null || ( (Integer) result.code ).intValue() != 503 ) ) {
					AppUtils.log( Level.INFO, "INFO" );
					return payload;
				}
				payload.extras = parseBody( String.valueOf( (String) result.body ) );
				AppUtils.log( Level.INFO, "INFO" );
				return payload;
			default:
				// Same steps as above, with the URL from the shoot branch of buildUrl.
				String shootUrl = buildUrl();
				HttpResult shootResult = send( this.expectedState, shootUrl, "" );
				if ( shootResult.body == null || ( (String) shootResult.body ).length() == 0 ) {
					AppUtils.log( Level.WARNING, "WARNING" );
					return null;
				}
				Payload shootPayload = new Payload();
				shootPayload.code = (Integer) shootResult.code;
				System.out.println( shootPayload.code );
				if ( ( shootResult.code == null || ( (Integer) shootResult.code ).intValue() != 200 ) && ( shootResult.code == null || ( (Integer) shootResult.code ).intValue() != 400 ) && ( shootResult.code == null || ( (Integer) shootResult.code ).intValue() != 503 ) ) {
					AppUtils.log( Level.INFO, "INFO" );
					return shootPayload;
				}
				shootPayload.extras = parseBody( String.valueOf( (String) shootResult.body ) );
				AppUtils.log( Level.INFO, "INFO" );
				return shootPayload;
		}
	}

	/**
	 * Both branches store kind as given; buildUrl later writes it first as kind=.
	 */
	public final void setKind( String kind ) {
		switch ( this.method ) {
			case 0:
				this.kind = kind;
				return;
			default:
				this.kind = kind;
				return;
		}
	}

	@Override
	public final Payload execute( String... args ) throws IOException {
		switch ( this.method ) {
			case 0:
				AppUtils.log( Level.INFO, "INFO" );
				// Any argument passed in, or an expectedState other than 1, returns null without a
				// request.
				if ( ( !( args.length == 0 ) ) || this.expectedState != 1 ) {
					AppUtils.log( Level.WARNING, "WARNING" );
					return null;
				}
				return request();
			default:
				AppUtils.log( Level.INFO, "INFO" );
				if ( ( !( args.length == 0 ) ) || this.expectedState != 1 ) {
					AppUtils.log( Level.WARNING, "WARNING" );
					return null;
				}
				return request();
		}
	}

	public final  int method;

	public final  int expectedState;
	/**
	 * Sent as faceid= or shoot= depending on the branch in buildUrl; null leaves it out.
	 */
	public String contentId;
	/**
	 * A null index or number is left out of the query; otherwise its decimal value is appended.
	 */
	public Integer index;
	public String kind;
	public Integer number;
}
