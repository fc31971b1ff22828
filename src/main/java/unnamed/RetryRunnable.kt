package unnamed

import android.content.Context

/**
 * A delayed news bar refresh: kind 0 after a news bar article was opened, kind 1 for the schedule
 * and for retries after a failed refresh. Both ask for new articles even when the bar is fresh.
 */
class RetryRunnable(
    private val manager: NewsBarManager,
    private val context: Context,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) manager.busy = false
        manager.refresh(context, true)
    }
}
