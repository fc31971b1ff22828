/*
 * Immutable pair of intent flag values, compared field by field, so two configs with equal flags
 * are equal and hash alike.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NavDeepLinkConfig {
    public final int firstActivityIntentFlags;
    public final int navigationIntentFlags;

    public NavDeepLinkConfig() {
        // Default: a fixed first-activity flag value and -1 for navigation.
        this(268468224, -1);
    }

    public NavDeepLinkConfig(int firstActivityIntentFlags, int navigationIntentFlags) {
        this.firstActivityIntentFlags = firstActivityIntentFlags;
        this.navigationIntentFlags = navigationIntentFlags;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavDeepLinkConfig)) {
            return false;
        }
        NavDeepLinkConfig config = (NavDeepLinkConfig) other;
        if (this.firstActivityIntentFlags != config.firstActivityIntentFlags) {
            return false;
        }
        return this.navigationIntentFlags == config.navigationIntentFlags;
    }

    public final int hashCode() {
        // For example, flags 1 and 2 hash to 1 × 31 + 2 = 33. Large values wrap around in int
        // arithmetic.
        return (this.firstActivityIntentFlags * 31) + this.navigationIntentFlags;
    }

    @NotNull
    public final String toString() {
        // Gives text such as NavDeepLinkConfig(firstActivityIntentFlags=1,
        // navigationIntentFlags=2).
        StringBuilder sb = new StringBuilder("NavDeepLinkConfig(firstActivityIntentFlags=");
        sb.append(this.firstActivityIntentFlags);
        sb.append(", navigationIntentFlags=");
        sb.append(this.navigationIntentFlags);
        sb.append(')');
        return sb.toString();
    }
}
