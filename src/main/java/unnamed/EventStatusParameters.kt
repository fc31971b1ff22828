/*
 * Pairs a list of numeric ids with one product string.
 */
package unnamed

data class EventStatusParameters(val ids: List<Long>, val product: String)
