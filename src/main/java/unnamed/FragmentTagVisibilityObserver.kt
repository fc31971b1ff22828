/*
 * Reacts to a possibly null lifecycle owner by attaching a navigator-supplied observer, built for
 * one back-stack entry, to the fragment's view lifecycle.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import kotlin.jvm.functions.Function1

class FragmentTagVisibilityObserver(
    private val navigator: FragmentNavigator,
    private val fragment: Fragment,
    private val destinationKey: NavBackStackEntry
) : Function1<LifecycleOwner?, Unit> {
    override fun invoke(owner: LifecycleOwner?) {
        // Skips null owners and fragments whose tag still appears in pendingOps, matched against
        // each pair's first element.
        if (owner != null && !navigator.pendingOps.any { it.first == fragment.tag }) {
            with(fragment.viewLifecycleOwner.lifecycle) {
                if (currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    val observer: LifecycleObserver = navigator.fragmentViewObserver.invoke(destinationKey)
                    addObserver(observer)
                }
            }
        }
    }
}
