/*
 * Wraps an int layout direction code and compares instances by that code alone, with hashCode
 * being the code itself. toString maps codes 1 to 5 to Ltr, Rtl, Content, ContentOrLtr and
 * ContentOrRtl; any other value, including 0, prints Invalid.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LayoutDirection {
    public final int value;

    public LayoutDirection(int value) {
        this.value = value;
    }

    public static final boolean sameValue(int first, int second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof LayoutDirection && this.value == ((LayoutDirection) o).value;
    }

    @Override
    public final int hashCode() {
        return value;
    }

    @Override
    @NotNull
    public final String toString() {
        int value = this.value;
        return sameValue(value, 1) ? "Ltr"
                : sameValue(value, 2) ? "Rtl"
                : sameValue(value, 3) ? "Content"
                : sameValue(value, 4) ? "ContentOrLtr"
                : sameValue(value, 5) ? "ContentOrRtl" : "Invalid";
    }
}
