/*
 * Passes every scroll change in the observed view tree to the fragment's web chat view model.
 */
package unnamed

import android.view.ViewTreeObserver

class ScrollChangeListener(
    private val fragment: WebBrowserFragment
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        fragment.webChatViewModel.onScroll()
    }
}
