package unnamed

/**
 * One betting odd offered on a match (a button of the odds row): picking it stores a bet whose id
 * is [position]. [shortName] is the provider's link that places the bet.
 */
abstract class Outcome {
    abstract val position: Int
    abstract val displayName: String
    abstract val subtitle: String
    abstract val progress: Float
    abstract val weight: Float
    abstract val rating: Float?
    abstract val shortName: String

    /** The odd's label on a match between these teams. */
    open fun describe(homeTeamName: String, awayTeamName: String): String = displayName
}
