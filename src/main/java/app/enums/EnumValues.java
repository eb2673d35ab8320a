/*
 * Example: count 3 gives {1, 2, 3}, count 0 gives an empty array, and a negative count throws
 * NegativeArraySizeException.
 */
package app.enums;

/**
 * values() of an int-coded enum: the codes 1 to count, in declaration order (0 stands for null).
 */
public final class EnumValues {
    public static final int[] create(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
