/*
 * Wraps two int dimensions packed into one long, and compares and hashes by the packed value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PackedSize {
    public final long packed;

    public PackedSize(long packed) {
        this.packed = packed;
    }

    // Upper 32 bits, then lower 32 bits, each read as an int.
    @NotNull
    public static String format(long packed) {
        // Example: (3L << 32) | 5 formats as "3 x 5", and a low half of 0xFFFFFFFF prints as -1.
        return (int) (packed >> 32) + " x " + (int) (packed & 0xffffffffL);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        result = false;
        if (other instanceof PackedSize) {
            if (this.packed == ((PackedSize) other).packed) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        long packed = this.packed;
        // Folds the high half into the low half, giving the same result as Long.hashCode.
        return (int) (packed ^ packed >>> 32);
    }

    @Override
    @NotNull
    public final String toString() {
        return format(this.packed);
    }
}
