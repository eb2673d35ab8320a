/*
 * Queries one of three selection lists under /dalvezo/<version>/contents/selection and returns the
 * reply as a Payload. The mode chosen at construction selects the list path in buildUrl: 0 for
 * favorite, 1 for recommended, anything else for still. Apart from that path, every switch on mode
 * in this class runs the same code in each branch. Callers set kind, index and number before
 * calling execute, since buildUrl reads them when execute calls request. execute rejects any
 * arguments, request sends the built URL with an empty body, and replies with status 200, 400 or
 * 503 are turned into a map by parseResponse.
 */
package app.dalvezo;

import app.callback.ViewHelper;
import camera.firmware.Payload;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import http.HttpResult;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import json.JsonUtils;

public final class FavoriteSelectionRequest extends ApiRequest {
   /**
    * Read by every method here, but only buildUrl's choice of path depends on its value.
    */
   public final int mode;
   /**
    * Set to 1 by the constructor and never changed, then handed to sendRequest as its first
    * argument.
    */
   public final int enabled;
   /**
    * Optional query values; a null one is simply left out of the URL.
    */
   public String kind;
   public Integer index;
   public Integer number;

   /**
    * Returns kind whatever the mode, since all three branches read the same field.
    */
   public final String getKind() {
      switch (this.mode) {
         case 0:
            return this.kind;
         case 1:
            return this.kind;
         default:
            return this.kind;
      }
   }

   /**
    * Stores kind for the next buildUrl; as with setIndex and setNumber, the mode switch does not
    * change the effect.
    */
   public final void setKind(String kind) {
      switch (this.mode) {
         case 0:
            this.kind = kind;
            break;
         case 1:
            this.kind = kind;
            break;
         default:
            this.kind = kind;
      }
   }

   public final void setIndex(Integer index) {
      switch (this.mode) {
         case 0:
            this.index = index;
            break;
         case 1:
            this.index = index;
            break;
         default:
            this.index = index;
      }
   }

   public final void setNumber(Integer number) {
      switch (this.mode) {
         case 0:
            this.number = number;
            break;
         case 1:
            this.number = number;
            break;
         default:
            this.number = number;
      }
   }

   /**
    * Passing any argument, or enabled being other than 1, returns null with no request sent;
    * otherwise the result of request is returned.
    */
   @Override
   public final Payload execute(String... args) throws IOException {
      Payload payload = null;
      switch (this.mode) {
         case 0:
            Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
            if (!(args.length == 0) || this.enabled != 1) {
               Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
               return null;
            }

            payload = this.request();
            break;
         case 1:
            Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
            if (!(args.length == 0) || this.enabled != 1) {
               Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
               return null;
            }

            payload = this.request();
            break;
         default:
            Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
            if (!(args.length == 0) || this.enabled != 1) {
               Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
               return null;
            }

            payload = this.request();
      }

      return payload;
   }

   /**
    * Builds the URL, sends it with enabled and an empty body, and returns null when the reply body
    * is null or empty.
    */
   public final Payload request() throws IOException {
      Payload payload = null;
      switch (this.mode) {
         case 0: {
            String url = this.buildUrl();
            HttpResult result = this.sendRequest(this.enabled, url, "");
            String body = (String) result.body;
            if (body == null || body.length() == 0) {
               Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
               return null;
            }

            payload = new Payload();
            payload.code = (Integer) result.code;
            // The status code is also printed to standard output.
            System.out.println((Integer) result.code);
            // Bodies of 200, 400 and 503 replies are parsed into extras; any other code returns a
            // Payload holding only the code.
            if ((Integer) result.code != null && (Integer) result.code == 200) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            } else if ((Integer) result.code != null && (Integer) result.code == 400) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            } else if ((Integer) result.code != null && (Integer) result.code == 503) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            }

            Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
            break;
         }
         case 1: {
            String url = this.buildUrl();
            HttpResult result = this.sendRequest(this.enabled, url, "");
            String body = (String) result.body;
            if (body == null || body.length() == 0) {
               Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
               return null;
            }

            payload = new Payload();
            payload.code = (Integer) result.code;
            System.out.println((Integer) result.code);
            if ((Integer) result.code != null && (Integer) result.code == 200) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            } else if ((Integer) result.code != null && (Integer) result.code == 400) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            } else if ((Integer) result.code != null && (Integer) result.code == 503) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            }

            Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
            break;
         }
         default: {
            String url = this.buildUrl();
            HttpResult result = this.sendRequest(this.enabled, url, "");
            String body = (String) result.body;
            if (body == null || body.length() == 0) {
               Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
               return null;
            }

            payload = new Payload();
            payload.code = (Integer) result.code;
            System.out.println((Integer) result.code);
            if ((Integer) result.code != null && (Integer) result.code == 200) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            } else if ((Integer) result.code != null && (Integer) result.code == 400) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            } else if ((Integer) result.code != null && (Integer) result.code == 503) {
               payload.extras = this.parseResponse(String.valueOf((String) result.body));
            }

            Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
         }
      }

      return payload;
   }

   // mode 0 targets the favorite selection, 1 the recommended one, any other the still one
   public final String buildUrl() {
      // Joins the set query values in the order kind, index, number, each after the first prefixed
      // with "&". With kind "a", index 2 and number null, query becomes "kind=a&index=2" and mode
      // 0 returns "/dalvezo/<version>/contents/selection/favorite?kind=a&index=2".
      String query = null;
      switch (this.mode) {
         case 0: {
            if (this.kind != null) {
               query = StringUtils.newBuilder("kind=").append(this.kind).toString();
            }

            if (this.index != null) {
               // When kind is null, query is still null here, so the prefix is "" and index starts
               // the query with no leading "&".
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "index=").append(this.index).toString();
            }

            if (this.number != null) {
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "number=").append(this.number).toString();
            }

            StringBuilder builder = StringUtils.newBuilder("/dalvezo/");
            // With no values set, the path is returned without a trailing "?".
            if (query == null) {
               builder.append(this.version);
               builder.append("/contents/selection/favorite");
            } else {
               builder.append(this.version);
               builder.append("/contents/selection/favorite?");
               builder.append(query);
            }

            return builder.toString();
         }
         // Same query building as mode 0; only the path ends in recommended.
         case 1: {
            if (this.kind != null) {
               query = StringUtils.newBuilder("kind=").append(this.kind).toString();
            }

            if (this.index != null) {
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "index=").append(this.index).toString();
            }

            if (this.number != null) {
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "number=").append(this.number).toString();
            }

            StringBuilder builder = StringUtils.newBuilder("/dalvezo/");
            if (query == null) {
               builder.append(this.version);
               builder.append("/contents/selection/recommended");
            } else {
               builder.append(this.version);
               builder.append("/contents/selection/recommended?");
               builder.append(query);
            }

            return builder.toString();
         }
         // Any mode other than 0 or 1 lands here and targets the still list.
         default: {
            if (this.kind != null) {
               query = StringUtils.newBuilder("kind=").append(this.kind).toString();
            }

            if (this.index != null) {
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "index=").append(this.index).toString();
            }

            if (this.number != null) {
               query = StringUtils.joinToBuilder(query != null ? query + "&" : "", "number=").append(this.number).toString();
            }

            StringBuilder builder = StringUtils.newBuilder("/dalvezo/");
            if (query == null) {
               builder.append(this.version);
               builder.append("/contents/selection/still");
            } else {
               builder.append(this.version);
               builder.append("/contents/selection/still?");
               builder.append(query);
            }

            return builder.toString();
         }
      }
   }

   /**
    * Hands the raw body to JsonUtils.toMap; the mode does not change how it is parsed.
    */
   public final Map parseResponse(String body) {
      switch (this.mode) {
         case 0:
            return JsonUtils.toMap(body);
         case 1:
            return JsonUtils.toMap(body);
         default:
            return JsonUtils.toMap(body);
      }
   }

   /**
    * Gives the parent the version "ver102" and a path picked from mode: 1 gives recommended, 2
    * gives still, anything else gives favorite.
    */
   public FavoriteSelectionRequest(int mode) {
      super("ver102", mode == 1 ? "/contents/selection/recommended" : (mode == 2 ? "/contents/selection/still" : "/contents/selection/favorite"));
      ViewHelper.checkNotNullArg(1, "mMethod");
      this.mode = mode;
      // enabled is always 1, which is the value execute requires before it calls request.
      this.enabled = 1;
   }
}
