/*
 * Builds a permission-request intent from an array of permission names, reads the returned intent
 * back into a map from each name to a granted flag, and can answer without launching anything.
 * Under the base contract, getSynchronousResult returning null means the request activity has to
 * be launched. It returns an empty map for no permissions, an all-true map when every permission
 * is already held, and null otherwise. In that last case createIntent builds the launch intent and
 * parseResult pairs the two parallel arrays the activity sends back.
 */
package app.activityresult;

import android.content.Context;
import android.content.Intent;

import app.collection.ArrayUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.collection.MapUtilsKt;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import util.Logger;

import kotlin.Pair;

/**
 * Requests several permissions at once. The result maps each requested permission to whether
 * it was granted.
 *
 * If no permission is requested, or all of them are already granted, the result is returned
 * early via getSynchronousResult.
 */
public final class RequestMultiplePermissionsContract extends ResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(Context context, String[] input) {
        // Both checks throw NullPointerException naming the parameter before any intent is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // The array is stored unchanged under the permissions extra, and parseResult reads the
        // names back from that same key.
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
        return intent;
    }

    @Override
    public final Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is RESULT_OK; a grant result of 0 means the permission was granted
        if (resultCode == -1 && intent != null) {
            String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // If either array is missing, the method falls through to the empty map, as it does
            // for a non-OK result code or a null intent.
            if (intArrayExtra != null && stringArrayExtra != null) {
                ArrayList grantResults = new ArrayList(intArrayExtra.length);
                // Each grant code becomes a Boolean in order; for example, codes [0, -1] become
                // [true, false].
                for (int result : intArrayExtra) {
                    grantResults.add(Boolean.valueOf(result == 0));
                }
                List permissions = ArrayUtils.toList(stringArrayExtra);
                Iterator permissionIterator = ((ArrayList) permissions).iterator();
                Iterator grantIterator = grantResults.iterator();
                // Names and flags are paired by position, and pairing stops at the shorter list,
                // so surplus names or codes are dropped. The initial capacity is the smaller of
                // the two sizes.
                ArrayList pairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(permissions, 10), CollectionsKt.collectionSizeOrDefault(grantResults, 10)));
                while (permissionIterator.hasNext() && grantIterator.hasNext()) {
                    Object permission = permissionIterator.next();
                    Object granted = grantIterator.next();
                    pairs.add(new Pair(permission, granted));
                }
                return MapUtilsKt.toMap(pairs);
            }
        }
        return MapsKt.emptyMap();
    }

    @Override
    public final ResultContract.SynchronousResult getSynchronousResult(Context context, String[] input) {
        int empty;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        boolean allGranted = false;
        if (input.length == 0) {
            empty = 1;
        } else {
            empty = 0;
        }
        // Empty input short-circuits to an empty map without checking any permission.
        if (empty != 0) {
            return new ResultContract.SynchronousResult(MapsKt.emptyMap());
        }
        int length = input.length;
        int index = 0;
        // The loop breaks at the first permission not held, leaving allGranted false. Running past
        // the last index without a break is the only way allGranted becomes true.
        while (true) {
            if (index < length) {
                if (ContextCompat.checkSelfPermission(context, input[index]) != 0) {
                    break;
                }
                index++;
            } else {
                allGranted = true;
                break;
            }
        }
        if (!allGranted) {
            return null;
        }
        int length2 = input.length;
        // The capacity comes from Logger.mapCapacity and is never allowed below 16.
        int capacity = Logger.mapCapacity(length2);
        if (capacity < 16) {
            capacity = 16;
        }
        // A LinkedHashMap keeps the input order, and a name given twice collapses into one entry.
        LinkedHashMap result = new LinkedHashMap(capacity);
        int position = 0;
        while (position < length2) {
            String permission = input[position];
            position++;
            result.put(permission, Boolean.TRUE);
        }
        return new ResultContract.SynchronousResult(result);
    }
}
