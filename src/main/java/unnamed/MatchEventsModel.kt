/*
 * Immutable holder for a list of sport events, with data-class equality.
 */
package unnamed

data class MatchEventsModel(
    val events: List<SportEvent>
)
