/*
 * Turns collections of pairs into maps and copies maps, picking the result type by entry count: an
 * empty map for zero entries, a single-entry map for one, and an insertion-ordered LinkedHashMap
 * for more. toMap hands its many-pair case to putPairs, which fills whatever map it is given and
 * returns that same map.
 */
package app.collection;

import util.Logger;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtilsKt extends Logger {
    public static final Map toMap(Iterable iterable) {
        Map singletonMap;
        Map emptyMap;
        // The argument must be a Collection, and when it holds exactly one element also a List, or
        // these casts throw ClassCastException.
        Collection collection = (Collection) iterable;
        int length = collection.size();
        if (length == 0) {
            emptyMap = MapsKt.emptyMap();
            return emptyMap;
        }
        if (length == 1) {
            Pair pair = (Pair) ((List) iterable).get(0);
            Intrinsics.checkNotNullParameter(pair, "pair");
            singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(pair.first, pair.second)");
        } else {
            // Later pairs overwrite earlier ones with an equal first element, so three pairs
            // sharing two keys give a two-entry map in first-insertion order.
            singletonMap = putPairs(iterable, new LinkedHashMap<>(Logger.mapCapacity(collection.size())));
        }
        return singletonMap;
    }

    // Expects an Iterable of pairs; each pair becomes one entry.
    public static final Map putPairs(Iterable iterable, Map map) {
        for (Pair pair : (Iterable<Pair>) iterable) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    public static final Map copyToMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        int size = map.size();
        if (size == 0) {
            return MapsKt.emptyMap();
        }
        if (size != 1) {
            return new LinkedHashMap<>(map);
        }
        return Logger.singleEntryCopy(map);
    }
}
