// Stand-in for the ad SDK's placement matcher; not available.
package unnamed

object PlacementMatcher {
    /** Whether the two placement lists share at least one placement. */
    @JvmStatic
    fun matches(placements: List<String>, others: List<String>): Boolean = placements.any { it in others }
}
