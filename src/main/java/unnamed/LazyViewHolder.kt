package unnamed

import android.view.View

internal class LazyViewHolder(
    view: HostView
) {
    /**
     * Kept as a plain View, so HostView must be a View subtype.
     */
    val view: View = view

    init {
        // The lazily created value is not kept.
        lazy(LazyThreadSafetyMode.NONE) { this.view.context }
    }
}
