/*
 * Requests the movie selection list at /dalvezo/<version>/contents/selection/movie, with optional
 * kind, index and number query values, and returns the reply as a Payload. The constructor fixes
 * mode at 1, so execute always builds the URL and sends it with an empty body unless it was given
 * arguments. Replies with status 200, 400 or 503 have their JSON body turned into extras by
 * JsonUtils.toMap.
 */
package app.dalvezo;

import app.callback.ViewHelper;
import camera.firmware.Payload;
import java.io.IOException;
import java.util.logging.Level;
import http.HttpResult;
import util.StringUtils;
import text.Strings;
import kotlin.jvm.internal.Intrinsics;
import json.JsonUtils;

public final class MovieSelectionRequest extends ApiRequest {
   public final int mode;
   public String kind;
   public Integer index;
   public Integer number;

   @Override
   public final Payload execute(String... args) throws IOException {
      Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
      Payload payload = null;
      // Any passed argument returns null before a request is made.
      if (!(args.length == 0)) {
         Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
         return null;
      } else {
         // mode is final and set to 1 by the only constructor, so the else branch below is never
         // taken.
         if (this.mode == 1) {
            String query = null;
            if (this.kind != null) {
               query = StringUtils.newBuilder("kind=").append(this.kind).toString();
            }

            if (this.index != null) {
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "index=").append(this.index).toString();
            }

            // For example, kind "a" and number 3 with index null give "kind=a&number=3"; a value
            // that comes first gets no leading "&".
            if (this.number != null) {
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "number=").append(this.number).toString();
            }

            String url;
            if (query == null) {
               url = Strings.appendStrings(StringUtils.newBuilder("/dalvezo/"), this.version, "/contents/selection/movie");
            } else {
               url = StringUtils.newBuilder("/dalvezo/").append(this.version).append("/contents/selection/movie?").append(query).toString();
            }

            HttpResult result = this.sendRequest(this.mode, url, "");
            String body = (String) result.body;
            // A null or empty body leaves payload null, which is what the method returns.
            if (body == null || body.length() == 0) {
               Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
            } else {
               payload = new Payload();
               payload.code = (Integer) result.code;
               System.out.println((Integer) result.code);
               // Other codes still return a Payload with only code set; the code is also printed
               // to standard output just above.
               if ((Integer) result.code != null && (Integer) result.code == 200) {
                  payload.extras = JsonUtils.toMap(String.valueOf((String) result.body));
               } else if ((Integer) result.code != null && (Integer) result.code == 400) {
                  payload.extras = JsonUtils.toMap(String.valueOf((String) result.body));
               } else if ((Integer) result.code != null && (Integer) result.code == 503) {
                  payload.extras = JsonUtils.toMap(String.valueOf((String) result.body));
               }

               Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
            }
         } else {
            Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
         }

         return payload;
      }
   }

   public MovieSelectionRequest() {
      super("ver102", "/contents/selection/movie");
      ViewHelper.checkNotNullArg(1, "mMethod");
      this.mode = 1;
   }
}
