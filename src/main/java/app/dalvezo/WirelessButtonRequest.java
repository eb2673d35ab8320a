/*
 * Sends a request to the
 * /dalvezo/<version>/customfunctions/customizebuttons/wirelesscommunicationbutton path and wraps
 * the reply in a Payload. Only modes 1 and 2 are accepted, and mode 2 needs a non-empty value.
 * Strings.toModeCode picks the body: JSON holding value for code 1, or an empty string for code 0.
 * Only a 200 reply has its JSON body parsed into extras.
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

public final class WirelessButtonRequest extends ApiRequest {
   public final int mode;
   public String value;

   @Override
   public final Payload execute(String... args) throws IOException {
      Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
      // A null or empty value in mode 2 returns null before any request is sent.
      if (this.mode == 2) {
         String current = this.value;
         if (current == null || current.length() == 0) {
            Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
            return null;
         }
      }

      if (this.mode != 1 && this.mode != 2) {
         Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
         return null;
      }

      String url = Strings.appendStrings(StringUtils.newBuilder("/dalvezo/"), this.version, "/customfunctions/customizebuttons/wirelesscommunicationbutton");
      HttpResult result = new HttpResult();
      int modeCode = Strings.toModeCode(this.mode);
      if (modeCode != 0) {
         if (modeCode == 1) {
            // With value "on" the body sent is {"value":"on"}.
            result = this.sendRequest(this.mode, url, Strings.appendStrings(StringUtils.newBuilder("{\"value\":\""), this.value, "\"}"));
         }
      } else {
         result = this.sendRequest(this.mode, url, "");
      }

      Payload payload = null;
      String body = (String) result.body;
      // an empty body is accepted for mode 2
      if ((body == null || body.length() == 0) && this.mode != 2) {
         Intrinsics.checkNotNullExpressionValue(Level.WARNING, "WARNING");
      } else {
         payload = new Payload();
         Integer code = (Integer) result.code;
         payload.code = code;
         // Unlike the other requests here, 400 and 503 replies keep only the code, with extras not
         // assigned.
         if (code != null && code == 200) {
            payload.extras = JsonUtils.toMap(String.valueOf((String) result.body));
         }

         Intrinsics.checkNotNullExpressionValue(Level.INFO, "INFO");
      }

      return payload;
   }

   /**
    * mode is not range-checked here; execute returns null for anything other than 1 or 2.
    */
   public WirelessButtonRequest(int mode) {
      super("ver102", "/customfunctions/customizebuttons/wirelesscommunicationbutton");
      ViewHelper.checkNotNullArg(mode, "mMethod");
      this.mode = mode;
   }
}
