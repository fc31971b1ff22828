/*
 * Value-like marker type where every instance equals every other, so all share hash code 0 and
 * print as Polite.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PoliteSetting {
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (!(other instanceof PoliteSetting)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    @NotNull
    public final String toString() {
        return "Polite";
    }
}
