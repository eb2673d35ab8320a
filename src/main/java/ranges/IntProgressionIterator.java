/*
 * Yields first, first + step, and so on up to last, for positive or negative steps. The
 * constructor marks the iterator empty when first is already past last in the step's direction.
 * nextInt returns last once, clears more, and throws after that; last must be reachable from first
 * in whole steps, or the value never equals last.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean more;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        if (step > 0 ? first > last : first < last) {
            hasElements = false;
        }
        this.more = hasElements;
        // When the iterator is empty, next starts at last and more is false, so the first nextInt
        // throws.
        this.next = hasElements ? first : last;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Reaching last ends the iteration instead of stepping beyond it; for example 1, 7 with
        // step 3 yields 1, 4, 7.
        if (value == this.last) {
            if (this.more) {
                this.more = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.more;
    }
}
