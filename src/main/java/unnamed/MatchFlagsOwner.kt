package unnamed

/** A match row with both teams' flags; a tap on a flag goes to [teamListener]. */
interface MatchFlagsOwner {
    val teamListener: TeamClickAction?
}
