/*
 * Static entry points that let Java code call Kotlin's collection extension functions. Each hands
 * its arguments on unchanged, except joinToString, which rebuilds Kotlin's default-argument mask
 * by hand. The toMutableList results are new lists; toList and distinct give read-only ones.
 */
package app.collection;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

/**
 * kotlin.collections list helpers, handed on to CollectionsKt.
 */
public final class CollectionUtils {
    /** Kotlin's emptyList(): the shared immutable empty list. */
    public static final List EMPTY_LIST = EmptyList.INSTANCE;

    /** A new mutable ArrayList holding the elements, so later changes to the source do not show. */
    public static final <T> List<T> copyList(Collection<? extends T> collection) {
        // copyList and toMutableList behave identically; either returns a list the caller may
        // change without touching the source.
        return CollectionsKt.toMutableList(collection);
    }

    public static final <T> List<T> toMutableList(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    public static final <T> List<T> toList(Iterable<? extends T> iterable) {
        // The result is read-only, and an empty input gives Kotlin's shared empty list.
        return CollectionsKt.toList(iterable);
    }

    /** The first element; an empty list throws NoSuchElementException. */
    public static final <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static final <T> boolean contains(Iterable<? extends T> iterable, T element) {
        // Membership is decided by equals, so a null element matches a null entry.
        return CollectionsKt.contains(iterable, element);
    }

    public static final <T> boolean containsValue(Iterable<? extends T> iterable, T element) {
        // Same behaviour as contains, under another name.
        return CollectionsKt.contains(iterable, element);
    }

    /** The distinct elements, in first-seen order. */
    public static final <T> List<T> unique(Iterable<? extends T> iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /**
     * Kotlin's joinToString with default arguments: mask value 2 leaves the prefix, 4 the postfix
     * and 32 the transform at their defaults ("", "" and none); limit and truncated keep theirs.
     */
    public static final <T> String joinToString(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
        // Example: mask 38 (2 + 4 + 32) with separator ", " turns [1, 2] into "1, 2", whatever
        // prefix, postfix or transform were passed. The separator is always used as given, and
        // limit -1 means no limit, so "..." never appears.
        return CollectionsKt.joinToString(iterable, separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
