/*
 * Finds the first position, at or after a start index, where any string of a list occurs in a
 * text. It returns a pair of that index and the matched string's length, or null when nothing
 * matches. With ignoreCase off and exactly one string, the search is a plain indexOf. Otherwise
 * each position is scanned in turn and the strings are tried in list order. The earliest position
 * wins, and at one position the earlier list entry wins even if it is shorter.
 */
package text.search;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class FindAnyOf extends kotlin.jvm.internal.Lambda implements Function2 {
    public final List<String> strings;
    public final boolean ignoreCase;

    public FindAnyOf(List<String> list, boolean z) {
        super(2);
        this.strings = list;
        this.ignoreCase = z;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.Pair<Integer, String> match;
        CharSequence receiver = (CharSequence) o;
        int startIndex = ((Number) o1).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        // The scan path also covers an empty list: no string can match, so the result is null.
        if (this.ignoreCase || this.strings.size() != 1) {
            // 開始位置から末尾まで、各位置でいずれかの文字列に一致するかを調べる
            startIndex = startIndex < 0 ? 0 : startIndex;
            // The range is inclusive, so positions run from the clamped start up to the text
            // length itself. For the text "abcab" and a start of -3, they are 0 to 5.
            kotlin.ranges.IntProgression indices = new kotlin.ranges.IntRange(startIndex, receiver.length());
            if (receiver instanceof String) {
                int last = indices.getLast();
                // A start beyond the text length leaves no position to try.
                if (startIndex > last) {
                    match = null;
                } else {
                    while (true) {
                        Iterator<String> it = this.strings.iterator();
                        String found;
                        while (true) {
                            if (it.hasNext()) {
                                String str = it.next();
                                if (StringsKt.regionMatches(str, 0, (String) receiver, startIndex, str.length(), this.ignoreCase)) {
                                    found = str;
                                    break;
                                }
                            } else {
                                found = null;
                                break;
                            }
                        }
                        // For "abcab" with ["ca", "b"] from 0: position 0 matches neither string,
                        // and position 1 matches "b", giving index 1.
                        if (found != null) {
                            match = new kotlin.Pair<>(Integer.valueOf(startIndex), found);
                            break;
                        }
                        // Stops with null once the last position has been tried without a match.
                        if (startIndex != last) {
                            startIndex++;
                        } else {
                            match = null;
                            break;
                        }
                    }
                }
            } else {
                // Same loop as for String receivers, but using regionMatchesImpl so that any
                // CharSequence can be compared.
                int last = indices.getLast();
                if (startIndex > last) {
                    match = null;
                } else {
                    while (true) {
                        Iterator<String> it2 = this.strings.iterator();
                        String found;
                        while (true) {
                            if (it2.hasNext()) {
                                String str = it2.next();
                                if (StringsKt.regionMatchesImpl(str, 0, receiver, startIndex, str.length(), this.ignoreCase)) {
                                    found = str;
                                    break;
                                }
                            } else {
                                found = null;
                                break;
                            }
                        }
                        if (found != null) {
                            match = new kotlin.Pair<>(Integer.valueOf(startIndex), found);
                            break;
                        }
                        if (startIndex != last) {
                            startIndex++;
                        } else {
                            match = null;
                            break;
                        }
                    }
                }
            }
        } else {
            int count = this.strings.size();
            if (count != 0) {
                if (count != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String single = this.strings.get(0);
                // Case-sensitive search for the single string; a negative index means it was not
                // found.
                int index = StringsKt.indexOf(receiver, single, startIndex, false);
                match = index >= 0 ? new kotlin.Pair<>(Integer.valueOf(index), single) : null;
            } else {
                throw new NoSuchElementException("List is empty.");
            }
        }
        // Converts the (index, string) match into (index, length), so the example above returns
        // (1, 1).
        return match != null ? new kotlin.Pair<>(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length())) : null;
    }
}
