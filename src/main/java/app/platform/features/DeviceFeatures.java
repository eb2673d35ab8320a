/*
 * Answers device feature questions from the PackageManager and keeps each answer in a static
 * Boolean. Only the first call queries the system, and later calls reuse that answer for the
 * process, whatever Context they pass.
 */
package app.platform.features;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.RecentlyNonNull;

public final class DeviceFeatures {
   public static Boolean watchCached;
   public static Boolean cnGoogleCached;
   public static Boolean firstReservedFlag;
   public static Boolean secondReservedFlag;

   @TargetApi(26)
   public static void checkCnGoogle(@RecentlyNonNull Context context) {
      if (isWatch(context)) {
         // Queried only on watch devices; on any other device cnGoogleCached stays null.
         if (cnGoogleCached == null) {
            cnGoogleCached = context.getPackageManager().hasSystemFeature("cn.google");
         }

         // the cached value is unboxed but not used
         cnGoogleCached.booleanValue();
      }
   }

   @TargetApi(20)
   public static boolean isWatch(@RecentlyNonNull Context context) {
      PackageManager packageManager = context.getPackageManager();
      if (watchCached == null) {
         watchCached = packageManager.hasSystemFeature("android.hardware.type.watch");
      }

      return watchCached;
   }
}
