/*
 * Exposes one shared instance, created when the class initializes.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SharedDefaults extends BaseDefaults {
    @NotNull
    public static final SharedDefaults instance = new SharedDefaults();
}
