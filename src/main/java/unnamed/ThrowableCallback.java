/*
 * Single-method callback that takes a non-null Throwable.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ThrowableCallback {

    void onError(@NotNull Throwable e);
}
