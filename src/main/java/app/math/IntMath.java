/*
 * Computes factor times multiplier plus addend plus offset in int arithmetic.
 */
package app.math;

/**
 * Integer arithmetic helper.
 */
public final class IntMath {
    public static int multiplyAndAdd(final int factor, final int multiplier, final int addend,
            final int offset) {
        // Overflow wraps, so 65536 * 65536 + 1 + 0 gives 1.
        return factor * multiplier + addend + offset;
    }
}
