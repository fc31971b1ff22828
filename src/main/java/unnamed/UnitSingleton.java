/*
 * Exposes one shared instance through INSTANCE and adds no members of its own.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class UnitSingleton extends SingletonBase {
    @NotNull
    public static final UnitSingleton INSTANCE = new UnitSingleton();
}
