/*
 * Closed range first..last with step 1. Every empty range (first > last) equals every other empty
 * IntRange and hashes to -1, which keeps equals and hashCode consistent; EMPTY is 1..0. Non-empty
 * ranges compare by both ends and hash as 31 × first + last, so 2..5 hashes to 67.
 */
package ranges;

public final class IntRange extends IntProgression {
    public static final Companion Companion = new Companion();
    public static final IntRange EMPTY = new IntRange(1, 0);

    public static final class Companion {
    }

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is not an IntRange, including a plain IntProgression with the same ends,
        // is unequal.
        if (!(obj instanceof IntRange)) {
            return false;
        }
        // All empty ranges are equal
        if (isEmpty() && ((IntRange) obj).isEmpty()) {
            return true;
        }
        IntRange intRange = (IntRange) obj;
        if (this.first == intRange.first && this.last == intRange.last) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        if (this.first > this.last) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Empty ranges print their ends too, so EMPTY gives "1..0".
        StringBuilder sb = new StringBuilder();
        sb.append(this.first);
        sb.append("..");
        sb.append(this.last);
        return sb.toString();
    }
}
