/*
 * Static helpers that store a Size or SizeF under a key by calling the Bundle's own putSize or
 * putSizeF, passing the value unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import org.jetbrains.annotations.NotNull;

public final class BundleSizeExtensions {
    public static final void putSize(@NotNull Bundle bundle, @NotNull String key, Size value) {
        bundle.putSize(key, value);
    }

    public static final void putSizeF(@NotNull Bundle bundle, @NotNull String key, SizeF value) {
        bundle.putSizeF(key, value);
    }
}
