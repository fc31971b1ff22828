package unnamed

import com.opera.app.sports.R

/** Shows [page] in the scores tab's football host (the tab's embedded fragment), through the football facade. */
class ShowPageAction(private val fragment: ApexFootballFragment, private val page: PageRoute) : () -> Unit {
    override fun invoke() = (AppServices.lazyResourceProvider.get() as ResourceProvider).getTertiary().navigateEmbeddedFragment(
        fragment.childFragmentManager.findFragmentById(R.id.fragment_container) as NavControllerFragment, page
    )
}
