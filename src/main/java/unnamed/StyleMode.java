/*
 * Wraps an int mode code with value equality. Codes 0 to 3 print as None, All, Weight and Style,
 * and any other code prints as "Invalid". The static helpers take raw ints, so callers can compare
 * or name a code without creating an instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StyleMode {
    public final int value;

    public StyleMode(int value) {
        this.value = value;
    }

    public static final boolean equalsImpl(int first, int second) {
        return first == second;
    }

    @NotNull
    public static String toStringImpl(int value) {
        if (StyleMode.equalsImpl(value, 0)) {
            return "None";
        }
        if (StyleMode.equalsImpl(value, 1)) {
            return "All";
        }
        if (StyleMode.equalsImpl(value, 2)) {
            return "Weight";
        }
        if (StyleMode.equalsImpl(value, 3)) {
            return "Style";
        }
        return "Invalid";
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof StyleMode) {
            return this.value == ((StyleMode)object).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The code itself is the hash, which matches equals comparing only the code.
        return this.value;
    }

    @NotNull
    @Override
    public final String toString() {
        return StyleMode.toStringImpl(this.value);
    }
}
