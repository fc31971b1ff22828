package unnamed

/** Orders tournament rows by tournament name, ignoring case. */
class TournamentComparator : Comparator<TournamentItem> {
    override fun compare(first: TournamentItem, second: TournamentItem): Int =
        String.CASE_INSENSITIVE_ORDER.compare(first.tournament.name, second.tournament.name)

    companion object {
        @JvmField
        val INSTANCE = TournamentComparator()
    }
}
