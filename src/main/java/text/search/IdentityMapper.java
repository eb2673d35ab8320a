package text.search;

import app.functional.l_2;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityMapper extends s5.j_2 implements l_2 {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    public IdentityMapper() {
        super(1);
    }

    /**
     * Returns the line unchanged.
     */
    @Override
    public final Object m(Object o) {
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "line");
        return str;
    }
}
