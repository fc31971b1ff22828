/*
 * TouchConfiguration giving the platform long-press timeout and a 48 by 48 minimum touch target
 * packed by DpSizes.pack.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class LongPressConfig implements TouchConfiguration {
    @Override
    public final long getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public final long getMinTouchTarget() {
        float size = 48;
        return DpSizes.pack(size, size);
    }
}
