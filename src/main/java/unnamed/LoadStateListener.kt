/*
 * Watches paging load states for the given flow and ignores the first emission. When a later
 * emission reports the source refresh as not loading, the listener unregisters itself.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class LoadStateListener(@JvmField val source: MessageFlow<Any, RecyclerView.c0>) : Function1<PageLoadStates, Unit> {
    @JvmField
    var skipFirst = true

    override fun invoke(loadStates: PageLoadStates): Unit {
        // Ignore the first emission
        if (skipFirst) {
            skipFirst = false
            return Unit
        }

        if (loadStates.source.refresh is PageLoadState.NotLoading) {
            val source = this.source
            MessageFlow.ensureStarted(source)
            val differ = source.differ
            val runner = differ.runner
            val helper = runner.helper
            // After this removal, later load-state changes no longer reach this listener.
            helper.listeners.remove(this)
        }

        return Unit
    }
}
