/*
 * Wraps two platform calls that take extra arguments: the battery-not-low job constraint and
 * receiver registration with flags.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;

public final class CompatUtils {

    /**
     * JobInfo.Builder.setRequiresBatteryNotLow exists only from API 26, as does the three-argument
     * registerReceiver below, so callers must check the SDK level first.
     */
    public static void setBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    // flag 4 registers the receiver as not exported
    public static void registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 4);
    }
}
