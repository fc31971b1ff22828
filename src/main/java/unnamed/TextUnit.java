/*
 * Wraps a packed long. The low 32 bits hold a float's raw bits, and bits 32–39 hold an index into
 * TextUnitTypes. describe turns the value into text: Unspecified, a number with .sp or .em, or
 * Invalid. Equality and hashing use the packed long alone.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TextUnit {
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * NaN's float bits, widened to a long without sign extension.
     */
    public static final long NaNBits = Float.floatToIntBits(Float.NaN) & 0xFFFFFFFFL;

    @NotNull
    public static final TextUnitType[] TextUnitTypes = new TextUnitType[]{new TextUnitType(0L), new TextUnitType(1L << 32), new TextUnitType(2L << 32)};

    public final long packedValue;

    public TextUnit(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long left, long right) {
        return left == right;
    }

    public static final long typeOf(long typeAndRawValue) {
        // The mask keeps bits 32–39, and the shift turns them into an index from 0 to 255. For
        // example, (1L << 32) | the bits of 16f gives index 1.
        int type = (int) ((typeAndRawValue & 0xFF00000000L) >>> 32);
        return TextUnitTypes[type].type;
    }

    public static final float rawFloat(long typeAndRawValue) {
        return Float.intBitsToFloat((int) (typeAndRawValue & 0xFFFFFFFFL));
    }

    public static int hashOf(long value) {
        // Long.hashCode folds the two halves together: value ^ (value >>> 32).
        return Long.valueOf(value).hashCode();
    }

    @NotNull
    public static String describe(long typeAndRawValue) {
        long type = typeOf(typeAndRawValue);

        // The constants 4294967296 and 8589934592 equal 1L << 32 and 2L << 32, the values the
        // second and third TextUnitTypes entries are built from. So the example packed value reads
        // as 16.0.sp.
        if (TextUnitType.areEqual(type, 0L)) {
            return "Unspecified";
        } else if (TextUnitType.areEqual(type, 4294967296L)) {
            return rawFloat(typeAndRawValue)+ ".sp";
        } else if (TextUnitType.areEqual(type, 8589934592L)) {
            return rawFloat(typeAndRawValue)+ ".em";
        } else {
            return "Invalid";
        }
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TextUnit && this.packedValue == ((TextUnit) other).packedValue;
    }

    @Override
    public int hashCode() {
        return hashOf(packedValue);
    }

    @NotNull
    @Override
    public String toString() {
        return describe(packedValue);
    }

    public static final class Companion {
    }
}
