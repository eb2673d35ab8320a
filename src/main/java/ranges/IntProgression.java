/*
 * Describes an int arithmetic sequence by its first value, its last reachable value and a nonzero
 * step. The constructor normalises last, so equality, hashing and iteration work from three fields
 * alone. Iteration is handed to IntProgressionIterator.
 */
package ranges;

import java.util.Iterator;

/**
 * Integer progression from first towards last in steps of step. last is the last value actually
 * reached, so a progression 1, 10 step 4 holds 1, 5, 9 and has last 9.
 */
public class IntProgression implements Iterable<Integer> {
	public final int first;
	public final int last;
	public final int step;

	public IntProgression(final int start, final int endInclusive, final int step) {
		if (step == 0) {
			throw new IllegalArgumentException("Step must be non-zero.");
		}
		// MIN_VALUE is rejected because negating it overflows back to itself, and the descending
		// branch below needs -step.
		if (step == Integer.MIN_VALUE) {
			throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
		}
		this.first = start;
		this.last = progressionLastElement(start, endInclusive, step);
		this.step = step;
	}

	/**
	 * The last value reached from start in steps of step without passing end.
	 */
	static int progressionLastElement(final int start, final int end, final int step) {
		if (step > 0) {
			// Example: start 1, end 10, step 4 gives (10 - 1) mod 4 = 1, so last is 9. When start
			// is already past end, last is end and the progression is empty.
			return start >= end ? end : end - differenceModulo(end, start, step);
		}
		return start <= end ? end : end + differenceModulo(start, end, -step);
	}

	/** (a - b) mod c, computed without overflow and always in 0 until c. */
	private static int differenceModulo(final int a, final int b, final int c) {
		// Each operand is first reduced into 0 until c, so the difference stays between -(c-1) and
		// c-1 and cannot overflow.
		return mod(mod(a, c) - mod(b, c), c);
	}

	private static int mod(final int a, final int b) {
		final int r = a % b;
		// Java's % keeps the sign of a, so a negative remainder is shifted up by b; for example,
		// mod(-3, 4) is -3 + 4 = 1.
		return r >= 0 ? r : r + b;
	}

	public boolean isEmpty() {
		return step > 0 ? first > last : first < last;
	}

	@Override
	public Iterator<Integer> iterator() {
		return new IntProgressionIterator(first, last, step);
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof IntProgression)) {
			return false;
		}
		final IntProgression progression = (IntProgression) other;
		// All empty progressions are equal whatever their fields, matching hashCode's -1 for every
		// empty one.
		return (isEmpty() && progression.isEmpty())
				|| (first == progression.first && last == progression.last && step == progression.step);
	}

	@Override
	public int hashCode() {
		return isEmpty() ? -1 : 31 * (31 * first + last) + step;
	}

	@Override
	public String toString() {
		return step > 0 ? first + ".." + last + " step " + step : first + " downTo " + last + " step " + -step;
	}
}
