package unnamed

/** The in-app browser's search: its state and the actions its view model takes. */
object SearchContract {

    /** [isActive] while the search field is in use; [results] of the last search, null when none. */
    data class State(val isActive: Boolean, val results: List<String>?)

    sealed class Action {
        /** Search for [query]. */
        data class Search(val query: String) : Action()
    }
}
