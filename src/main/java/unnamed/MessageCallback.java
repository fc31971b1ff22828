/*
 * Callback that receives a WorkSpec together with its WorkConstraintState.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MessageCallback {
    void onMessage(@NotNull WorkSpec spec, @NotNull WorkConstraintState state);
}
