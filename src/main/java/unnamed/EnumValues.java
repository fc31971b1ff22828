package unnamed;

import androidx.annotation.NonNull;

/**
 * Section (render) types are kept as ints: value = ordinal + 1, so 0 stands for "none".
 */
public final class EnumValues {
    private EnumValues() {
    }

    /** The values of an int-valued enum of count constants: 1 to count. */
    @NonNull
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** The ordinal of an int-valued enum constant. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
