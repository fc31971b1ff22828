package unnamed

import android.animation.LayoutTransition
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

/**
 * Removes the [LayoutTransition] of a view group and sets it again.
 */
class LayoutTransitionRefresher(arity: Int) : Lambda<Unit>(arity), Function1<ViewGroup, Unit> {
    override fun invoke(view: ViewGroup) {
        val layoutTransition = view.layoutTransition
        // The same instance is set back, so its settings are kept. A group without a transition
        // stays without one.
        view.layoutTransition = null
        view.layoutTransition = layoutTransition
    }

    companion object {
        @JvmField
        val instance = LayoutTransitionRefresher(1)
    }
}
