package text.search;

import app.functional.l_2;
import text.search.j_2;

import kotlin.jvm.internal.Intrinsics;

public final class RangeToSubstring extends s5.j_2 implements l_2 {
    public final CharSequence text;

    public RangeToSubstring(CharSequence charSequence) {
        super(1);
        this.text = charSequence;
    }

    @Override
    public final Object m(Object o) {
        // Any argument that is not a w5.c_2 fails this cast with ClassCastException.
        w5.c_2 range = (w5.c_2) o;
        Intrinsics.checkNotNullParameter(range, "it");
        // Every call reads the same text given to the constructor.
        return j_2.d1(this.text, range);
    }
}
