/*
 * Packs a size into one long, with the height in the upper 32 bits and the width in the lower 32
 * bits as float bits. Static helpers read the raw long, and the class wraps it with value
 * equality.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Size2 {

    public static final int FLAGS = 0;

    public final long packedValue;

    public Size2(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean isEqual(long first, long second) {
        return first == second;
    }

    public static final long ZERO = FloatPacking.packFloats(0.0f, 0.0f);

    public static final float getWidth(long getWidth) {
        // The unspecified value, made of two NaNs, has no dimensions, so reading a side from it
        // throws.
        if (getWidth == Size2.UNSPECIFIED) {
            throw new IllegalStateException("Size is unspecified");
        }
        return Float.intBitsToFloat((int) (getWidth & 0xffffffffL));
    }

    public static final float getHeight(long getHeight) {
        if (getHeight == Size2.UNSPECIFIED) {
            throw new IllegalStateException("Size is unspecified");
        }
        // The signed shift is harmless because the int cast keeps only the upper 32 bits.
        return Float.intBitsToFloat((int) (getHeight >> 32));
    }

    public static final boolean isEmpty(long isEmpty) {
        // A side that is zero or negative counts as empty, and an unspecified size throws instead
        // of returning.
        return (Size2.getHeight(isEmpty) <= 0.0f) || (Size2.getWidth(isEmpty) <= 0.0f);
    }

    public static final long UNSPECIFIED = FloatPacking.packFloats(Float.NaN, Float.NaN);

    @NotNull
    public static String describe(long packedValue) {
        // Unspecified is checked first, because getWidth would throw for it.
        return packedValue != UNSPECIFIED ? "Size(" + AdFeatureFlags.format(getWidth(packedValue)) + ", " + AdFeatureFlags.format(getHeight(packedValue)) + ")" : "Size.Unspecified";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Size2 && packedValue == ((Size2) other).packedValue;
    }

    @Override
    public final int hashCode() {
        var value = packedValue;
        // Folds the two halves together with XOR, the same way Long.hashCode does.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    @NotNull
    public final String toString() {
        return describe(packedValue);
    }
}
