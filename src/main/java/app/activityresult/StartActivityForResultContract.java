/*
 * Passes a caller-built intent straight through for launch and wraps whatever result code and
 * intent come back in an ActivityResult, with no parsing. There is no synchronous shortcut:
 * getSynchronousResult is inherited and returns null.
 */
package app.activityresult;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class StartActivityForResultContract extends ResultContract<android.content.Intent, androidx.activity.result.ActivityResult> {

    /**
     * Returns the input intent unchanged.
     */
    @Override
    public final android.content.Intent createIntent(Context context, android.content.Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }

    /**
     * Wraps the result code and the returned intent.
     */
    @Override
    public final androidx.activity.result.ActivityResult parseResult(int resultCode, android.content.Intent intent) {
        // No null check is made here, unlike createIntent, so a null returned intent is wrapped as
        // given.
        return new androidx.activity.result.ActivityResult(resultCode, intent);
    }
}
