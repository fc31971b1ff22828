/*
 * Maps match data to the name of its tournament.
 */
package unnamed

object ValueExtractor : (MatchFullData) -> String {
    override operator fun invoke(it: MatchFullData): String = it.tournament.name
}
