/*
 * Sets rank 0 on a shortcut builder, the lowest rank ShortcutInfo accepts.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

public final class ShortcutRankHelper {
    public static void setZeroRank(ShortcutInfo.Builder builder) {
        builder.setRank(0);
    }
}
