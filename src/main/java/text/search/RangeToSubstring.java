/*
 * Maps an inclusive index range to that slice of the stored text, so for the text "camera" the
 * range 1..3 gives "ame".
 */
package text.search;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RangeToSubstring extends kotlin.jvm.internal.Lambda implements Function1 {
    public final CharSequence text;

    public RangeToSubstring(CharSequence charSequence) {
        super(1);
        this.text = charSequence;
    }

    @Override
    public final Object invoke(Object o) {
        // Any argument that is not a kotlin.ranges.IntRange fails this cast with ClassCastException.
        kotlin.ranges.IntRange range = (kotlin.ranges.IntRange) o;
        Intrinsics.checkNotNullParameter(range, "it");
        // A range end at or past the text length makes substring throw an index exception.
        return StringsKt.substring(this.text, range);
    }
}
