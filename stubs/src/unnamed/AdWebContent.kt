// Stand-in for the ad SDK's web content holder (a web ad's view, its click state and finish listener); not available.
package unnamed

import android.view.View
import java.lang.ref.Reference

/**
 * A web ad's [view]: the last touch, the click that may be in progress, the interceptor that may
 * take a URL first, and the listener told once when the ad signals that it finished.
 */
class AdWebContent(@JvmField val view: View, @JvmField val activityRef: Reference<*>) {
    @JvmField var finishHandled = false
    @JvmField var finished = false
    @JvmField var finishListener: Any? = null
    @JvmField var clickInfo: ClickInfo? = null
    @JvmField var lastTouchTime = 0L
    @JvmField var urlInterceptor: UrlInterceptor? = null

    class ClickInfo(@JvmField val active: Boolean, @JvmField val clickType: Int)

    fun interface UrlInterceptor {
        /** True when the URL was consumed. */
        fun intercept(url: String): Boolean
    }
}
