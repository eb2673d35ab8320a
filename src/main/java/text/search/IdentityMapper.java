/*
 * Returns its argument unchanged, after casting it to String and rejecting null; the shared
 * INSTANCE avoids creating a new mapper for each use.
 */
package text.search;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityMapper extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    public IdentityMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "line");
        return str;
    }
}
