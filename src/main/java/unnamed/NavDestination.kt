package unnamed

/** The navigation library's NavDestination, as the app code in this package names it. */
typealias NavDestination = androidx.navigation.NavDestination
