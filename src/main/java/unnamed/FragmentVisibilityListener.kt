/*
 * Posts a bus event when a top-level fragment navigates: back transitions post a manager holder,
 * other non-detached navigations post a fragment holder.
 */
package unnamed

internal class FragmentVisibilityListener : FootballMainFragment.NavigationListener {
    override fun onNavigate(fragment: FootballMainFragment, isChild: Boolean, isDetached: Boolean, isBackTransition: Boolean) {
        if (isChild) return

        if (isBackTransition) {
            EventBus.post(FragmentManagerHolder(fragment))
        } else if (!isDetached) {
            EventBus.post(FragmentHolder(fragment))
        }
    }
}
