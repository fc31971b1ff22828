/*
 * Value wrapper for an int alignment code, compared and hashed by that value alone. toString maps
 * 1 to 6 to Left, Right, Center, Justify, Start and End; any other value, including 0, prints
 * "Invalid".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TextAlignment {
    public final int value;

    public TextAlignment(int value) {
        this.value = value;
    }

    public static final boolean isEqual(int first, int second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TextAlignment && value == ((TextAlignment) other).value;
    }

    @Override
    public final int hashCode() {
        // Returning the value itself keeps hashCode consistent with equals.
        return value;
    }

    @Override
    @NotNull
    public final String toString() {
        return isEqual(value, 1) ? "Left"
                : isEqual(value, 2) ? "Right"
                : isEqual(value, 3) ? "Center"
                : isEqual(value, 4) ? "Justify"
                : isEqual(value, 5) ? "Start"
                : isEqual(value, 6) ? "End" : "Invalid";
    }
}
