/*
 * Turns a raw parameter list into a request record whose meaning depends on its type. Type 1 reads
 * a kind and fills subtype, label and one or two paths; type 2 fills mode and label; type 3 is
 * handled by parseParams, which fills variant, label and sometimes alternatePath. Each accepted
 * branch also picks a channel number and a code, and nothing beyond the defaults is set unless
 * element 0 of the list is an Integer. Any exception while reading, such as from a list that is
 * too short, is logged and the fields are cleared with reset. RequestRegistry compares these
 * fields to find and replace queued requests.
 */
package app.queue;

import app.callback.ViewHelper;

import util.Logger;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SyncRequest {
   /**
    * Filled by type 2 requests with 1 to 13 depending on the kind; 0 by default and after reset.
    */
   public int mode;

   /**
    * Filled by parseParams for type 3 requests with 1 to 10; RequestRegistry.enqueueLists uses it
    * to decide which queued request a new one replaces.
    */
   public int variant;

   /**
    * Cleared to false by reset.
    */
   public boolean failed;

   /**
    * Starts at 1 and reset returns it to 1. Type 1 and type 2 branches change it only after their
    * parameters pass the type checks, while parseParams sets it before checking.
    */
   public int code;

   /**
    * Level 1 to 5 taken from element 3 of a type 1 kind 4 list; stays 0 for any other level.
    */
   public int subCode;

   /**
    * Type 1 subtype. It is set before the parameters are checked, so a rejected list can still
    * leave it non-zero.
    */
   public int subtype;

   /**
    * Boxed so that null means no channel was chosen; reset does not clear it.
    */
   public Integer channel;

   public String label;

   public String relativePath;

   public String alternatePath;

   public String secondaryPath;

   /**
    * Chooses the parser in the constructor and the queue in RequestRegistry.findMatch; fixed at
    * construction.
    */
   public final int type;

   /**
    * Element 0 of params selects the branch and the following elements supply label, paths or
    * level. Whenever an element has the wrong type, the constructor returns early and keeps
    * whatever defaults are still in place.
    */
   public SyncRequest(int reqType, List params) {
      ViewHelper.checkNotNullArg(reqType, "_type");
      Intrinsics.checkNotNullParameter(params, "_targetList");

      this.type = reqType;
      this.code = 1;
      if (reqType == 0) {
         throw null;
      }

      // reqType 1, 2 and 3 become cases 0, 1 and 2; larger values leave every field at its
      // default.
      switch (reqType - 1) {
         case 0:
            try {
               Object first = params.get(0);
               // A non-Integer selector, including null, leaves code 1 and no channel.
               if (first instanceof Integer) {
                  int kind = ((Number) first).intValue();

                  Integer channelValue;
                  // Kinds 1 and 20 leave the chain and reach the shared assignment after it, which
                  // gives code 8. Each other accepted kind sets its own channel and code and
                  // returns.
                  if (kind == 1) {
                     this.subtype = 1;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     // Label and path must both be Strings; otherwise the constructor returns with
                     // only subtype set.
                     if (labelObj == null || pathObj == null || !(labelObj instanceof String) || !(pathObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     // Kind 1 keeps its path whole as secondaryPath, while kinds 2, 4, 6 and 12 to
                     // 15 pass theirs through stripContentsPrefix into relativePath.
                     this.secondaryPath = (String) pathObj;
                     channelValue = 200;
                  } else if (kind == 2) {
                     this.subtype = 2;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     if (labelObj == null || pathObj == null || !(labelObj instanceof String) || !(pathObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.relativePath = this.stripContentsPrefix((String) pathObj);
                     this.channel = 250;
                     this.code = 5;
                     return;
                  } else if (kind == 3) {
                     this.subtype = 3;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     if (labelObj == null || pathObj == null || !(labelObj instanceof String) || !(pathObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.alternatePath = (String) pathObj;
                     this.channel = 250;
                     this.code = 13;
                     return;
                  } else if (kind == 4) {
                     this.subtype = 4;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     // Kind 4 also needs an Integer level in element 3.
                     Object levelObj = params.get(3);
                     if (labelObj == null || pathObj == null || levelObj == null || !(labelObj instanceof String)
                        || !(pathObj instanceof String) || !(levelObj instanceof Integer)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.relativePath = this.stripContentsPrefix((String) pathObj);
                     int level = ((Number) levelObj).intValue();
                     // only levels 1 to 5 are taken over
                     if (level == 1) {
                        this.subCode = 1;
                     } else if (level == 2) {
                        this.subCode = 2;
                     } else if (level == 3) {
                        this.subCode = 3;
                     } else if (level == 4) {
                        this.subCode = 4;
                     } else if (level == 5) {
                        this.subCode = 5;
                     }
                     this.channel = 250;
                     this.code = 12;
                     return;
                  } else if (kind == 5) {
                     this.subtype = 5;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     if (labelObj == null || pathObj == null || !(labelObj instanceof String) || !(pathObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.alternatePath = (String) pathObj;
                     this.channel = 250;
                     this.code = 5;
                     return;
                  } else if (kind == 6) {
                     this.subtype = 6;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     // Kind 6 carries two paths: element 2 is stripped into relativePath and
                     // element 3 is kept whole as alternatePath.
                     Object altPathObj = params.get(3);
                     if (labelObj == null || pathObj == null || altPathObj == null || !(labelObj instanceof String)
                        || !(pathObj instanceof String) || !(altPathObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.relativePath = this.stripContentsPrefix((String) pathObj);
                     this.alternatePath = (String) altPathObj;
                     this.channel = 250;
                     this.code = 14;
                     return;
                  } else if (kind == 7) {
                     this.subtype = 7;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     if (labelObj == null || pathObj == null || !(labelObj instanceof String) || !(pathObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.alternatePath = (String) pathObj;
                     this.channel = 250;
                     this.code = 11;
                     return;
                  } else if (kind == 8) {
                     this.subtype = 8;
                     Object labelObj = params.get(1);
                     if (labelObj == null || !(labelObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.channel = 250;
                     this.code = 9;
                     return;
                  } else if (kind == 11) {
                     this.subtype = 9;
                     Object labelObj = params.get(1);
                     if (labelObj == null || !(labelObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     // Kinds 11 to 17 use channel 220, kinds 2 to 8, 18 and 19 use 250, and kinds
                     // 1 and 20 use 200.
                     this.channel = 220;
                     this.code = 4;
                     return;
                  } else if (kind == 12 || kind == 13 || kind == 14 || kind == 15) {
                     // kinds 12 to 15 map to subtypes 10 to 13
                     this.subtype = kind - 2;
                     Object labelObj = params.get(1);
                     Object pathObj = params.get(2);
                     if (labelObj == null || pathObj == null || !(labelObj instanceof String) || !(pathObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.relativePath = this.stripContentsPrefix((String) pathObj);
                     this.channel = 220;
                     this.code = 6;
                     return;
                  } else if (kind == 16) {
                     this.subtype = 14;
                     Object labelObj = params.get(1);
                     if (labelObj == null || !(labelObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.channel = 220;
                     this.code = 9;
                     return;
                  } else if (kind == 17) {
                     this.subtype = 15;
                     Object labelObj = params.get(1);
                     if (labelObj == null || !(labelObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.channel = 220;
                     this.code = 6;
                     return;
                  } else if (kind == 18) {
                     this.subtype = 16;
                     Object labelObj = params.get(1);
                     if (labelObj == null || !(labelObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.channel = 250;
                     this.code = 9;
                     return;
                  } else if (kind == 19) {
                     this.subtype = 17;
                     Object labelObj = params.get(1);
                     if (labelObj == null || !(labelObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     this.channel = 250;
                     this.code = 2;
                     return;
                  } else {
                     // Kinds 9, 10, anything above 20 and anything below 1 end here with subtype
                     // still 0.
                     if (kind != 20) return;
                     this.subtype = 18;
                     Object labelObj = params.get(1);
                     if (labelObj == null || !(labelObj instanceof String)) {
                        return;
                     }
                     this.label = (String) labelObj;
                     channelValue = 200;
                  }

                  // Shared tail for kinds 1 and 20: channel 200 and code 8.
                  this.channel = channelValue;
                  this.code = 8;
               }
            } catch (Throwable throwable) {
               // An exception, for example an IndexOutOfBoundsException from a list shorter than
               // the branch reads, is logged and the partly filled fields are cleared. The object
               // is still constructed normally.
               Logger.instance.logError(throwable);
               this.reset();
            }
            break;
         case 1:
            try {
                Object first = params.get(0);
                if (first instanceof Integer) {
                  // Kinds 1 and 2 give modes 1 and 2, and kinds 4 to 14 give mode kind minus one;
                  // kind 3 is not accepted.
                  int kind = ((Number) first).intValue();

                  Object labelObj;
                  Integer channelValue;
                  // Channels equal RequestRegistry.mapTypeToCode for the same kind: for example
                  // kind 5 gives 104 and kinds 8 to 14 give 101.
                  if (kind == 1) {
                     this.mode = 1;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 105;
                     } else {
                       return;
                     }
                  } else if (kind == 2) {
                     this.mode = 2;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 102;
                     } else {
                       return;
                     }
                  } else if (kind == 4) {
                     this.mode = 3;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 103;
                     } else {
                       return;
                     }
                  } else if (kind == 5) {
                     this.mode = 4;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 104;
                     } else {
                       return;
                     }
                  } else if (kind == 6) {
                     this.mode = 5;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 106;
                     } else {
                       return;
                     }

                    // Kinds 6 and 7 return here with code 9; the other accepted kinds reach the
                    // shared code 8 below.
                    this.channel = channelValue;
                    this.code = 9;
                     return;
                  } else if (kind == 7) {
                     this.mode = 6;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 107;
                     } else {
                       return;
                     }

                    this.channel = channelValue;
                    this.code = 9;
                     return;
                  } else if (kind == 8) {
                     this.mode = 7;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 101;
                     } else {
                       return;
                     }
                  } else if (kind == 9) {
                     this.mode = 8;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 101;
                     } else {
                       return;
                     }
                  } else if (kind == 10) {
                     this.mode = 9;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 101;
                     } else {
                       return;
                     }
                  } else if (kind == 11) {
                     this.mode = 10;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 101;
                     } else {
                       return;
                     }
                  } else if (kind == 12) {
                     this.mode = 11;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 101;
                     } else {
                       return;
                     }
                  } else if (kind == 13) {
                     this.mode = 12;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 101;
                     } else {
                       return;
                     }
                  } else {
                    // Kind 3, kinds above 14 and kinds below 1 return with mode 0 and code 1.
                    if (kind != 14) return;
                     this.mode = 13;
                     labelObj = params.get(1);
                     if (labelObj != null && labelObj instanceof String) {
                        this.label = (String) labelObj;
                        channelValue = 101;
                     } else {
                       return;
                     }
                  }

                 this.channel = channelValue;
                 this.code = 8;
                }
            } catch (Throwable throwable) {
               // Same recovery as type 1: log the error, then clear the fields.
               Logger.instance.logError(throwable);
               this.reset();
            }
            break;
         case 2:
            // parseParams catches its own errors.
            this.parseParams(params);
            break;
         default:
            break;
      }
   }

   /**
    * Returns the part of path after the first case-sensitive "/contents/", skipping that marker's
    * 10 characters. For "data/contents/docs/a.txt" the marker starts at index 4, so the result is
    * "docs/a.txt". When the marker is absent (index -1) or starts the string (index 0), the result
    * is an empty string rather than the input.
    */
   public final String stripContentsPrefix(String path) {
      String relativePath = new String();
      int startIndex = StringsKt.indexOf(path, "/contents/", 0, false);
      if (startIndex > 0) {
          relativePath = path.substring(startIndex + 10);
          Intrinsics.checkNotNullExpressionValue(relativePath, "this as java.lang.String).substring(startIndex)");
      }
      return relativePath;
   }

   /**
    * Clears the parsed fields and restores code to 1 and failed to false; type, channel and
    * variant keep their values.
    */
   public final void reset() {
      this.subtype = 0;
      this.mode = 0;
      this.label = null;
      this.relativePath = null;
      this.alternatePath = null;
      this.subCode = 0;
      this.secondaryPath = null;
      this.code = 1;
      this.failed = false;
   }
/**
 * Parses a type 3 list. Element 0 gives the variant, which equals that value for 1 to 10. Code is
 * fixed before element 1 is checked, so a bad label still leaves variant and code set but channel
 * null. Modes 1 and 9 also need a String path in element 2, which is stored as alternatePath.
 */
public final void parseParams(List<?> params) {
    try {
        Object modeObj = params.get(0);
        if (!(modeObj instanceof Integer)) {
            // A non-Integer selector leaves variant 0, code 1 and channel null.
            return;
        }
        int mode = ((Number) modeObj).intValue();
        Object labelObj;
        // Channels run from 300 to 307: 300 for mode 9, 301 for mode 1, 302 for modes 2 to 4, then
        // 303, 304, 305, 306 and 307 for modes 5, 6, 7, 8 and 10.
        if (mode == 1) {
            this.variant = 1;
            this.code = 14;
            Object labelObj1 = params.get(1);
            Object pathObj = params.get(2);
            if (labelObj1 != null && pathObj != null &&
                labelObj1 instanceof String && pathObj instanceof String) {
                this.label = (String)labelObj1;
                this.alternatePath = (String)pathObj;
                int intVar = 301;
                channel = intVar;
            }
        } else if (mode == 2) {
            this.variant = 2;
            this.code = 12;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 302;
                channel = var;
            }
        } else if (mode == 3) {
            this.variant = 3;
            this.code = 12;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 302;
                channel = var;
            }
        } else if (mode == 4) {
            this.variant = 4;
            this.code = 12;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 302;
                channel = var;
            }
        } else if (mode == 5) {
            this.variant = 5;
            this.code = 13;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 303;
                channel = var;
            }
        } else if (mode == 6) {
            this.variant = 6;
            this.code = 14;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 304;
                channel = var;
            }
        } else if (mode == 7) {
            this.variant = 7;
            this.code = 15;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 305;
                channel = var;
            }
        } else if (mode == 8) {
            this.variant = 8;
            this.code = 7;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 306;
                channel = var;
            }
        } else if (mode == 9) {
            this.variant = 9;
            this.code = 10;
            labelObj = params.get(1);
            Object pathObj = params.get(2);
            if (labelObj != null && pathObj != null &&
                labelObj instanceof String && pathObj instanceof String) {
                this.label = (String)labelObj;
                this.alternatePath = (String)pathObj;
                int var = 300;
                channel = var;
            }
        } else if (mode == 10) {
            // Last recognised mode; any other value matches no branch and leaves variant 0 and
            // code 1.
            this.variant = 10;
            this.code = 2;
            labelObj = params.get(1);
            if (labelObj != null && labelObj instanceof String) {
                this.label = (String)labelObj;
                int var = 307;
                channel = var;
            }
        }
    } catch (Throwable e) {
        // Same recovery as in the constructor: log, then clear the fields with reset. Any variant
        // and channel set before the failure remain.
        Logger.instance.logError(e);
        this.reset();
    }
}

}
