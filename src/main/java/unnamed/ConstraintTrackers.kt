/*
 * Builds one tracker per device condition, each given the application context rather than the
 * passed context, plus the shared task executor.
 */
package unnamed

import android.content.Context
import android.os.Build

class ConstraintTrackers(context: Context, taskExecutor: ExecutorProvider) {
    val batteryChargingTracker: ConstraintTracker<Boolean> =
        BatteryChargingTracker(context.applicationContext, taskExecutor)

    val batteryNotLowTracker: BatteryNotLowTracker =
        BatteryNotLowTracker(context.applicationContext, taskExecutor)

    /**
     * Network state uses the API 24 tracker on Android N and later, and the legacy tracker on
     * older releases.
     */
    val networkStateTracker: ConstraintTracker<NetworkState> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        NetworkStateTrackerApi24(context.applicationContext, taskExecutor)
    } else {
        NetworkStateTrackerLegacy(context.applicationContext, taskExecutor)
    }

    val storageNotLowTracker: ConstraintTracker<Boolean> =
        StorageNotLowTracker(context.applicationContext, taskExecutor)
}
