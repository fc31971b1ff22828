package unnamed

import android.view.View

internal class LazyViewHolder(
    view: View
) {
    /**
     * Kept as a plain View, so any View subtype fits.
     */
    val view: View = view

    init {
        // The lazily created value is not kept.
        lazy(LazyThreadSafetyMode.NONE) { this.view.context }
    }
}
