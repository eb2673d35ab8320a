/*
 * Returns a new insertion-ordered set with every element of the given set followed by one more;
 * the input is left unchanged, and an element already present keeps its place.
 */
package app.collection;

import util.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUtilsKt extends Logger {
    public static final Set plusElement(Set set, Object obj) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        LinkedHashSet linkedHashSet = new LinkedHashSet(Logger.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }
}
