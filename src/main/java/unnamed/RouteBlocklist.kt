/*
 * Keeps a set of failed routes; forgetRoute removes one while holding the instance lock.
 */
package unnamed

class RouteBlocklist {

    val failedRoutes = mutableSetOf<Route>()

    @Synchronized
    fun forgetRoute(failedRoute: Route) {
        failedRoutes.remove(failedRoute)
    }

}
