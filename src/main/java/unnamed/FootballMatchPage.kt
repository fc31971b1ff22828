/*
 * Route to a football match page, optionally opening a given initial page. Equality and hashing
 * use both matchId and initialPageId, so routes that differ only in initialPageId are distinct.
 */
package unnamed

class FootballMatchPage(
    val initialPageId: String?,
    val matchId: Long,
) : PageRoute() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FootballMatchPage) {
            return false
        }
        return matchId == other.matchId && initialPageId == other.initialPageId
    }

    override fun hashCode(): Int = matchId.hashCode() * 31 + (initialPageId?.hashCode() ?: 0)

    override fun toString(): String = "FootballMatchPage(matchId=$matchId, initialPageId=$initialPageId)"
}
