package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * caseId selects the action. target and argument are cast to the types that case expects, so a
 * mismatched pair throws ClassCastException when run.
 */
class CaseRunnable(
    val caseId: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (caseId) {
            // caseId 0: androidx.fragment's own special-effects controller callback; the library code stays out
            // caseId 1: WorkManager's own ConstraintTrackingWorker future hand-off; the library code stays out
            // caseId 2: the Facebook SDK's own app-event queue flush; the library code stays out
            // caseId 3: the Facebook SDK's own "fb_sdk_initialize" kit-bitmask event; the library code stays out
            4 -> {
                val i: Int? = target as Int?
                val list: List<Any?> = argument as List<Any?>
                if (!ProcessedEvents.excluded.contains(i) && ProcessedEvents.included.contains(i)) {
                    // After five prepended batches, the next call empties the pending list and
                    // resets the count instead of adding this list.
                    if (ProcessedEvents.batchCount >= 5) {
                        ProcessedEvents.pendingList().clear()
                        ProcessedEvents.batchCount = 0
                    } else {
                        // Newer batches go in front of older ones.
                        ProcessedEvents.pendingList().addAll(0, list)
                        ProcessedEvents.batchCount += 1
                    }
                }
            }
            // caseId 5: the Facebook SDK's own codeless view-tree upload (SensorListener); the library code stays out
            // caseId 6: the Facebook SDK's own in-app-purchase SKU query (BillingHistory); the library code stays out
            // caseId 7: Firebase components' own EventBus handler call; the library code stays out
            // caseId 8: an executor library's own thread set-up (priority, StrictMode policy); the library code stays out
            // caseId 9: an executor library's own error-forwarding task wrapper; the library code stays out
            // caseId 10: gms Tasks' own Tasks.call body (TaskCompletionSource); the library code stays out
            11 -> {
                val holder = target as StateUpdateHolder
                val update: Pair<*, *> = argument as Pair<*, *>
                holder.update(update.first, update.second)
            }
            // caseId 12: the AdX SDK's own MRAIDView content load (asset or HTTP, posted to its view); the library code stays out
            13 -> {
                (target as FileProcessor).process(argument as File)
            }
            // caseId 14: the AdX SDK's own image-preload timeout; the library code stays out
            15 -> {
                val adapter = target as StaggeredItemAnimator
                val arrayList = argument as ArrayList<RecyclerView.ViewHolder>

                val userOptions = adapter.durations
                val addAnimationInterpolator = adapter.addInterpolator
                val oldItemAnimationInterpolator = adapter.resetInterpolator
                for (viewHolder in arrayList) {
                    val view = viewHolder.itemView
                    adapter.pendingAdditions.add(viewHolder)
                    val animation = if (viewHolder is SwipeHolder) {

                        view.animate().x(0f).setInterpolator(oldItemAnimationInterpolator).setDuration(
                            userOptions.resetDuration.toLong()
                        )
                    } else {
                        val viewPropertyAnimator = view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(userOptions.addDuration.toLong())

                        val alphaIn = viewPropertyAnimator.setInterpolator(addAnimationInterpolator)

                        // Stagger the start of the next 20 items after the start position
                        val positionStart = viewHolder.layoutPosition

                        // Items from staggerStartPosition up to 19 positions past it get a delay
                        // of 50 ms per step plus half the add duration. For example, start 10,
                        // position 13 and addDuration 300 give (13 - 10 - 1) * 50 + 150 = 250 ms.
                        // Items outside that window start at once.
                        val startDelay: Int = if (positionStart < adapter.staggerStartPosition || positionStart >= adapter.staggerStartPosition + 20) {
                            0
                        }  else {
                            (((positionStart - adapter.staggerStartPosition) - 1) * 50 + (userOptions.addDuration / 2))
                        }

                        alphaIn.setStartDelay(startDelay.toLong())
                    }
                    animation.setListener(adapter.AnimatorListener(viewHolder))
                    animation.start()
                }
                // The batch list is emptied after its animations start and is then dropped from
                // pendingRemovals.
                arrayList.clear()
                adapter.pendingRemovals.remove(arrayList)
            }
            else -> {
                val lazyValue = target as LazyValue<*>
                val runnable = argument as Runnable?
                lazyValue.get()
                // The optional runnable is posted to the main thread only after
                // asyncInitializeValue returns.
                if (runnable != null) {
                    MainThread.post(runnable)
                }
            }
        }
    }
}
