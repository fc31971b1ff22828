/*
 * Holds one static snapshot holder whose initial value is produced by LazyPointInitializer.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LazyHolder {
    @NotNull
    public static final LocalValue lazyValue = ComposeHelpersKt.createSnapshotHolder(LazyPointInitializer.instance);
}
