/*
 * Wraps one long packing two ints, the first in the high 32 bits and the second in the low 32
 * bits, and formats, orders and compares them.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TextRange {

    @NotNull
    public static final Companion Companion = new Companion();
    public static final long ZERO = SharedUtils.textRange(0, 0);
    public final long packed;

    @NotNull
    public static String format(long v) {
        StringBuilder sb = new StringBuilder("TextRange(");
        sb.append((int) (v >> 32));
        sb.append(", ");
        // Masking keeps the low half. For packed 5L << 32 | 2, the text begins "TextRange(5, "
        // before the 2 and ')' are appended.
        return ComponentProviders.appendRange(sb, (int) (4294967295L & v), ')');
    }

    /**
     * Ranges may be reversed: for start 5 and end 2, getMax gives 5 and getMin gives 2.
     */
    public static final int getMax(long j) {
        int start = (int) (j >> 32);
        int end = (int) (j & 4294967295L);
        return start > end ? start : end;
    }

    public static final int getMin(long j) {
        int start = (int) (j >> 32);
        int end = (int) (j & 4294967295L);
        return start > end ? end : start;
    }

    public TextRange(long p) {
        this.packed = p;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TextRange && this.packed == ((TextRange) other).packed;
    }

    @Override
    public final int hashCode() {
        // XOR of the two halves, the same value Long.hashCode gives.
        return (int) (this.packed ^ this.packed >>> 32);
    }

    @Override
    @NotNull
    public final String toString() {
        return TextRange.format(this.packed);
    }

    public static final class Companion {}
}
