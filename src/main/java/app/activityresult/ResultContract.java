package app.activityresult;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns an input of type [I] into an [Intent] to launch and parses the activity result
 * into an output of type [O].
 *
 * @param <I> type of the input required to invoke this contract
 * @param <O> result type produced by this contract
 */
public abstract class ResultContract<I, O> {
    /**
     * Creates the intent to launch for the given input.
     *
     * @param context Context for starting the Activity.
     * @param input Input returned by your own code.
     * @return [Intent] to start an Activity with.
     */
    public abstract Intent createIntent(Context context, I input);

    /**
     * Parses the result code and the returned intent into [O].
     *
     * @param resultCode integer result code returned by the child activity
     * @param intent the returned intent, may be null
     * @return the parsed result
     */
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Returns a result that can be delivered without launching an activity, or null when the
     * activity has to be launched. This implementation always returns null.
     *
     * @param context Context for determining what the synchronous result is.
     * @param input Input returned by your own code.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        // The context must be non-null even here, so a null context fails at once rather than only
        // in overriding contracts.
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    /**
     * A result that is available without launching an activity.
     */
    public static final class SynchronousResult<T> {
        /**
         * May itself be null; a null value still counts as a synchronous result, unlike a null
         * SynchronousResult.
         */
        public final T value;

        /**
         * Holds the value as given; nothing is copied or checked.
         */
        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
