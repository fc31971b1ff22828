package unnamed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * A FragmentNavigator that reports navigations made without NavOptions or with NavOptions
 * that set no animations.
 *
 * @param context the context instance
 * @param manager the FragmentManager that will be used to perform fragment swaps
 * @param containerId the id that the fragments will be placed in
 */

@Navigator.Name("fragment")
class FragmentDestinationNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int,
) :
    FragmentNavigator(context, manager, containerId) {

    /**
     * Registered under the "fragment" name, so this navigator handles fragment destinations in
     * place of the stock FragmentNavigator.
     */
    override fun navigate(
        destination: FragmentNavigator.Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        // Both checks only log a warning; the navigation itself always goes ahead unchanged.
        if (navOptions == null) {
            Logger.tag("FragmentDestinationNavigator").w("Navigating to a fragment without NavOptions")
        } else if (navOptions.enterAnim == -1 && navOptions.exitAnim == -1 &&
            navOptions.popEnterAnim == -1 && navOptions.popExitAnim == -1
        ) {
            Logger.tag("FragmentDestinationNavigator").w("Navigating to a fragment without animations: $navOptions")
        }

        return super.navigate(destination, args, navOptions, navigatorExtras)
    }
}
