package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * A web page host for the football screens: loads urls, steps back through the page history and
 * reports how far the current page load is.
 */
interface WebHost {

    /** The load state of the hosted page. */
    sealed class LoadState {
        /** Nothing loaded yet. */
        object Initial : LoadState()

        /** A page started loading; [progress] is the web view's percentage. */
        data class Progress(val progress: Int) : LoadState()

        object Loading : LoadState()

        object Loaded : LoadState()
    }

    fun observeState(): StateFlow<LoadState>

    fun canGoBack(): Boolean

    fun goBack()

    fun loadUrl(url: String)
}
