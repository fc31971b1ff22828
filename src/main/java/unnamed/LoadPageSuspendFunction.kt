/*
 * Passes a scores fragment's web interface, URL and swipe-refresh view to WebPageLoader.
 */
package unnamed

import com.opera.android.apexfootball.scores.ScoresBaseH5Fragment

suspend fun loadPage(fragment: ScoresBaseH5Fragment) {
    WebPageLoader.loadPage(fragment.webViewInterface, fragment.url, fragment.binding.swipeRefresh)
}
