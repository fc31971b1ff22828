/*
 * Packs the raw bit patterns of two floats into one long, with f1 in the high 32 bits and f2 in
 * the low 32 bits.
 */
package unnamed;

public final class FloatPacking {
    public static final long packFloats(float f1, float f2) {
        // The mask removes the sign extension of f2's bits; without it, bits of -1 would fill all
        // 64 bits and overwrite f1.
        long packed = (((long) Float.floatToIntBits(f1)) << 32) | (((long) Float.floatToIntBits(f2)) & 4294967295L);
        int defaultValue = PackedValue.defaultValue;
        return packed;
    }
}
