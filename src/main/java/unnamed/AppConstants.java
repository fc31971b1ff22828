/*
 * Exposes AppConfig.DEFAULT as the shared DEFAULT_CONFIG constant.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AppConstants {
    @NotNull
    public static final AppConfig DEFAULT_CONFIG = AppConfig.DEFAULT;
}
