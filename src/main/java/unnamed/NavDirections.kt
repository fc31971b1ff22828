package unnamed

/** The navigation library's NavDirections, as the generated direction classes in this package name it. */
typealias NavDirections = androidx.navigation.NavDirections
