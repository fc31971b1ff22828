package unnamed

/** The name the app code gives the navigation library's NavController. */
typealias DestinationRegistry = androidx.navigation.NavController
