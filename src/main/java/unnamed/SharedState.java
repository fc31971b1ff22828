/*
 * Holds a mutable static sharedData field next to a single eagerly created INSTANCE.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SharedState {
    @NotNull
    public static final SharedState INSTANCE;
    public static SharedData sharedData;
    
    static {
        INSTANCE = new SharedState();
    }
}
