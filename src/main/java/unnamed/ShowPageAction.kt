package unnamed

/** Shows [page] in the scores tab's football host, through the football facade. */
class ShowPageAction(private val fragment: NavControllerFragment, private val page: PageRoute) : () -> Unit {
    override fun invoke() =
        (AppServices.lazyLaunchState.get() as ResourceProvider).getTertiary().navigateEmbeddedFragment(fragment, page)
}
