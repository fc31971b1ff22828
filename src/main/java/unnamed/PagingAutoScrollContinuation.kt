/*
 * Scrolls at once when the controller is ready; otherwise suspends in awaitReady and scrolls only
 * if that returns true.
 */
package unnamed

public class PagingAutoScrollContinuation(val scroller: PagingAutoScroll) {
    public suspend fun maybeAutoScroll() {
        if (scroller.controller.isReady()) scroller.controller.scroll() else if (scroller.awaitReady()) scroller.controller.scroll()
    }
}
