package unnamed

/** Shows [page] in the scores tab's football host. */
class ShowPageAction(private val fragment: FootballMainFragment, private val page: FootballMainFragment.Target) : () -> Unit {
    override fun invoke() = fragment.navigateTo(page)
}
