/*
 * Navigation arguments for the pick-friend screen, holding one required integer slot that is read
 * from a Bundle.
 */
package unnamed

import androidx.navigation.NavArgs

import android.os.Bundle

data class PickFriendFragmentArgs(val slot: Int) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickFriendFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = PickFriendFragmentArgs::class.java.classLoader
            val slot: Int
            // The key check tells a missing slot apart from a stored 0, because getInt returns 0
            // for an absent key.
            if (bundle.containsKey("slot")) {
                slot = bundle.getInt("slot")
            } else {
                throw IllegalArgumentException("Required argument \"slot\" is missing and does not have an android:defaultValue")
            }

            return PickFriendFragmentArgs(slot)
        }
    }
}
