/*
 * A constraint controller over network state that applies to work specs requiring NOT_ROAMING. A
 * value is constraining when the network is disconnected or, from API 24 on, when it is roaming.
 */
package unnamed

import android.os.Build

class NotRoamingController(tracker: ConstraintTracker) :
    TrackedConstraint<NetworkState>(tracker) {
    /**
     * Reports the constraintId field, which is 7.
     */
    override val constraintIndex: Int
        get() = constraintId

    override fun isWorkSpecConstrained(workSpec: WorkSpec) =
        workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING

    override fun isValueConstrained(value: NetworkState): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Roaming state is not available before API 24, so only the connected state is checked.
            Logging.get().debug(TAG, "Not-roaming network constraint is not supported " +
                    "before API 24, only checking for connected state.")
            !value.isConnected
        } else {
            !value.isConnected || !value.isNotRoaming
        }
    }

    val constraintId: Int = 7

    companion object {
        val TAG: String = Logging.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
