/*
 * Keeps the host's back-press callback in step with navigation. On each destination change the
 * callback is enabled when the new destination id is top-level and disabled otherwise.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class BackPressedNavListener(private val host: NavControllerFragment) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {

        host.backPressedCallback.isEnabled = NavControllerFragment.Companion.run {
            host.isTopLevelDestination(destination.id)
        }
    }
}
