package unnamed

/** The view-model factories' name for the saved-state handle a view model is built with. */
typealias FootballScope = androidx.lifecycle.SavedStateHandle
