/*
 * Holds the state of one calendar page: its context, page info, view model, coroutine scope, and a
 * lazy value built by CalendarInitializer.
 */
package unnamed

import android.content.Context
import com.opera.android.apexfootball.scores.calendar.CalendarViewModel

internal class CalendarPage(
    val context: Context,
    val pageInfo: CalendarPageInfo,
    coroutineScope: LifecycleCoroutineScope,
    val viewModel: CalendarViewModel
) {
    val coroutineScope: CoroutineScope = coroutineScope
    /**
     * The CalendarInitializer gets this page, so it can read the fields above. It runs on first
     * access to the lazy value, not when the page is constructed.
     */
    val lazyDelegate = lazy(CalendarInitializer(this))
    var listener: CalendarListener? = null
    var loader: CalendarLoader? = null
}
