/*
 * Predicate that accepts a destination only when its route is not found in the controller's
 * routeMap.
 */
package unnamed

class DestinationFilter2(
    val controller: NavigationController,
) : (NavDestination) -> Boolean {
    override fun invoke(destination: NavDestination): Boolean =
        destination.route !in controller.routeMap
}
