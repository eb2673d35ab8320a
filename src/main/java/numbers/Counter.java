/*
 * Wraps an int holding an unsigned count and prints it unsigned; for example, value -2 (bits
 * FFFFFFFE) prints as 4294967294, not -2.
 */
package numbers;

/**
 * A count kept as an unsigned 32-bit number (such as the stored FavoriteCount): value holds its
 * bits, so -1 stands for the largest count, 4294967295. Compare it with Integer.compareUnsigned
 * and write it back with Integer.toUnsignedString.
 */
public final class Counter {
    public final int value;

    public Counter(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Integer.toUnsignedString(value);
    }
}
