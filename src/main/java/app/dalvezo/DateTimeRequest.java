/*
 * Sends a request to the /dalvezo/<version>/functions/datetime path and turns the reply into a
 * Payload. execute lets only modes 1 and 2 through, and mode 2 also needs a non-empty datetime and
 * dst. Strings.toModeCode then picks the body: JSON built from those two fields for code 1, or an
 * empty string for code 0. For any other code, the fresh HttpResult made beforehand is read as the
 * reply. A non-empty reply body yields a Payload carrying the status code. For 200, 400 or 503,
 * the top-level JSON fields are also copied into its extras.
 */
package app.dalvezo;

import app.callback.ViewHelper;
import camera.firmware.Payload;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import http.HttpResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.StringUtils;
import text.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class DateTimeRequest extends ApiRequest {
   /**
    * Fixed at construction and passed to sendRequest as its first argument; execute returns null
    * for any value other than 1 or 2.
    */
   public final int mode;
   public String datetime;
   /**
    * Placed after "dst": in the body with no quotes added here, unlike datetime.
    */
   public String dst;

   @Override
   public final Payload execute(String... args) throws IOException, JSONException {
      Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
      // In mode 2 a null or empty datetime or dst returns null before any request is sent.
      if (this.mode == 2) {
         String field = this.dst;
         if (field == null || field.length() == 0) {
            Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
            return null;
         }

         field = this.datetime;
         if (field == null || field.length() == 0) {
            Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
            return null;
         }
      }

      if (this.mode != 1 && this.mode != 2) {
         Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
         return null;
      }

      String url = Strings.appendStrings(StringUtils.newBuilder("/dalvezo/"), this.version, "/functions/datetime");
      HttpResult result = new HttpResult();
      int modeCode = Strings.toModeCode(this.mode);
      if (modeCode != 0) {
         if (modeCode == 1) {
            String json = StringUtils.appendValue(StringUtils.newBuilder("{\"datetime\":\"").append(this.datetime).append("\",\"dst\":"), this.dst, '}');
            result = this.sendRequest(this.mode, url, json);
         }
      } else {
         result = this.sendRequest(this.mode, url, "");
      }

      Payload payload = null;
      String body = (String) result.body;
      // A null or empty body leaves payload null, so the caller gets null even though a request
      // went out.
      if (body == null || body.length() == 0) {
         Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
      } else {
         payload = new Payload();
         Integer code = (Integer) result.code;
         payload.code = code;
         // Other status codes still return a Payload, but only its code is set and extras is not
         // assigned.
         if (code != null && code == 200 || (Integer) result.code != null && (Integer) result.code == 400 || (Integer) result.code != null && (Integer) result.code == 503) {
            JSONObject object = new JSONObject(String.valueOf((String) result.body));
            Map<String, Object> extras = new LinkedHashMap<>();
            JSONArray names = object.names();
            if (names != null) {
               int length = names.length();
               for (int i = 0; i < length; i++) {
                  Object name = names.get(i);
                  Object entry = object.get(name.toString());
                  // boolean values are stored as the shared Boolean constants
                  Boolean flag = Boolean.TRUE;
                  if (!Intrinsics.areEqual(entry, flag)) {
                     flag = Boolean.FALSE;
                     // Values equal to neither Boolean constant are stored as they are, and
                     // continue skips the put below; the LinkedHashMap keeps the order names()
                     // returned.
                     if (!Intrinsics.areEqual(entry, flag)) {
                        String key = name.toString();
                        Intrinsics.checkNotNullExpressionValue(entry, "value");
                        extras.put(key, entry);
                        continue;
                     }
                  }

                  extras.put(name.toString(), flag);
               }
            }

            payload.extras = extras;
         }

         Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
      }

      return payload;
   }

   public DateTimeRequest(int mode) {
      super("ver100", "/functions/datetime");
      ViewHelper.checkNotNullArg(mode, "mMethod");
      this.mode = mode;
   }
}
