/*
 * Helper for the PendingIntent mutability flag that API 31 and later expect on every
 * PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

import java.util.Random;

public final class PendingIntentUtils {

    public static final Random RANDOM = new Random();
    public static int requestCounter = 0;

    /**
     * On API 31 and later, ORs in FLAG_MUTABLE or FLAG_IMMUTABLE depending on the mutable
     * argument. Below API 31 the flags are returned unchanged.
     */
    public static int applyMutabilityFlag(int flags, boolean mutable) {
        if (Build.VERSION.SDK_INT >= 31) {
            return flags | (mutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE);
        }
        return flags;
    }
}
