/*
 * Java entry point to Kotlin's Array.toList; a zero-length array gives an empty list.
 */
package app.collection;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections array helpers, handed on to ArraysKt.
 */
public final class ArrayUtils {
    /** The array's elements as a read-only list. */
    public static final <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }
}
