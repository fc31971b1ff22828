package unnamed

/** Hands each new list of rows to the scores adapter, which diffs it against the shown one. */
internal class AdapterItemsUpdater(
    private val adapter: FootballScoresAdapter,
) : suspend (List<ScoresListItem>) -> Unit {
    override suspend fun invoke(items: List<ScoresListItem>) {
        adapter.submitList(items)
    }
}
