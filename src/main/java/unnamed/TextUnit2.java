/*
 * Wraps a packed long whose equality, hash and name all come from that value alone.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TextUnit2 {
    public final long packedValue;

    public TextUnit2(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TextUnit2) && this.packedValue == ((TextUnit2) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        long j = this.packedValue;
        // Folds the high 32 bits into the low 32 bits by XOR; for example 1L << 32 hashes to 1.
        return (int) (j ^ (j >>> 32));
    }

    @Override
    @NotNull
    public final String toString() {
        long j = this.packedValue;
        // Only exact matches get a name: 0, 1L << 32 and 2L << 32. Any other value, such as 1L <<
        // 32 with a low bit set, prints Invalid.
        return areEqual(j, 0L) ? "Unspecified" : areEqual(j, 4294967296L) ? "Sp" : areEqual(j, 8589934592L) ? "Em" : "Invalid";
    }
}
