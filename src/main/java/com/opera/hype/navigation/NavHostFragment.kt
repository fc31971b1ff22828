/*
 * Replaces the navigation host's default fragment navigator with a FragmentDestinationNavigator
 * built from this fragment's context, child fragment manager and container id.
 */
package com.opera.hype.navigation

import androidx.annotation.Keep
import androidx.navigation.fragment.FragmentNavigator
import unnamed.FragmentDestinationNavigator
import androidx.navigation.Navigator

@Keep
class NavHostFragment : androidx.navigation.fragment.NavHostFragment() {

    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> =
        FragmentDestinationNavigator(requireContext(), childFragmentManager, id)

}
