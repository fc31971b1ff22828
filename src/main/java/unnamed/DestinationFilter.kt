/*
 * Keeps only destinations whose id is not a key in owner.entriesById.
 */
package unnamed

private class DestinationFilter(private val owner: DestinationRegistry) : (Destination) -> Boolean {
    override fun invoke(destination: Destination): Boolean {
        return !owner.entriesById.containsKey(destination.id)
    }
}
