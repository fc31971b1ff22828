package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.gms.tasks.TaskCompletionSource
import com.opera.ad.mraid.MRAIDView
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
            0 -> {
                (target as androidx.fragment.app.d).a(argument as androidx.fragment.app.v.c)
            }
            1 -> {
                completeInnerFuture()
            }
            2 -> {
                val accessTokenAppId = target as com.facebook.appevents.a
                val appEvent = argument as com.facebook.appevents.d
                val tag: String = com.facebook.appevents.j.a_4
                if (!CrashShield.isObjectCrashing(com.facebook.appevents.j::class.java)) {
                    try {
                        synchronized(com.facebook.appevents.j.c_3) {
                            com.facebook.appevents.j.c_3.d(accessTokenAppId)?.a(appEvent)
                        }
                        val logger: ScheduledThreadPoolExecutor = com.facebook.appevents.n.c
                        // Flush at once when the queue passes its threshold, otherwise schedule a flush
                        if (com.facebook.appevents.n.a.b() != com.facebook.appevents.m.EXPLICIT_ONLY && com.facebook.appevents.j.c_3.c() > com.facebook.appevents.j.b) {
                            com.facebook.appevents.j.d(com.facebook.appevents.q.EVENT_THRESHOLD)
                        } else if (com.facebook.appevents.j.e == null) {
                            // At most one delayed flush is pending at a time. A new one is
                            // scheduled only while e is null.
                            com.facebook.appevents.j.e = com.facebook.appevents.j.d.schedule(
                                com.facebook.appevents.j.f_2, 15, TimeUnit.SECONDS
                            )
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(com.facebook.appevents.j::class.java, th)
                    }
                }
            }
            3 -> {
                val context = target as Context
                val logger = argument as com.facebook.appevents.n
                val bundle = Bundle()
                val classNames = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val keys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included",
                    "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                    "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                    "billing_client_lib_included", "billing_service_lib_included"
                )
                // Build a bitmask of the kits found on the classpath
                var i = 0
                var bitmask = 0
                // Each pass tests one class name against the key at the same index, so both arrays
                // must stay the same length and order. Reordering them changes the bitmask and
                // forces a new log.
                while (true) {
                    val next = i + 1
                    val className = classNames[i]
                    val key = keys[i]
                    try {
                        Class.forName(className)
                        bundle.putInt(key, 1)
                        // Bit i marks the class at index i. For example, finding only the first
                        // two classes gives 0b11 = 3.
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                        // kit not included
                    }
                    // next passes 10 only after index 10, the eleventh and last entry, has been
                    // checked.
                    if (next > 10) {
                        val sharedPreferences: SharedPreferences = context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            0
                        )
                        // The event is logged only when the set of found classes differs from the
                        // stored one. A missing stored value reads as 0, so finding no classes on
                        // a first run logs nothing.
                        if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                            sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                            if (!CrashShield.isObjectCrashing(logger)) {
                                try {
                                    logger.e("fb_sdk_initialize", null, bundle, true, SessionInfo.currentSessionId())
                                } catch (th: Throwable) {
                                    CrashShield.handleThrowable(logger, th)
                                }
                            }
                        }
                        break
                    }
                    i = next
                }
            }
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
            5 -> {
                val tree: String = target as String
                val sensorListener: SensorListener = argument as SensorListener
                val tag: String = SensorListener.TAG
                if (!CrashShield.isObjectCrashing(SensorListener::class.java)) {
                    try {
                        val byteArray: ByteArray = tree.toByteArray(CharsetConstants.defaultCharset)
                        val digest = com.facebook.internal.u.o("MD5", byteArray)
                        val token = AuthToken.current()
                        // Only send the tree when its digest changed
                        if (digest == null || digest != sensorListener.lastDigest) {
                            val request = SensorListener.Requests.build(
                                tree,
                                token,
                                SdkSettings.applicationId()
                            )
                            sensorListener.sendRequest(request, digest)
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(SensorListener::class.java, th)
                    }
                }
            }
            6 -> {
                val billingHistory = target as BillingHistory
                val runnable = argument as Runnable
                if (!CrashShield.isObjectCrashing(BillingHistory::class.java)) {
                    try {
                        billingHistory.querySkuDetails(
                            ArrayList(billingHistory.skuIds),
                            runnable
                        )
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(BillingHistory::class.java, th)
                    }
                }
            }
            7 -> {
                val entry = target as Map.Entry<*, *>
                val event = argument as EventArg
                (entry.key as EventHandler).handle(event)
            }
            8 -> {
                val threadConfig = target as ThreadConfig
                val runnable = argument as Runnable
                // The priority and StrictMode policy are applied to the current thread and stay in
                // effect after the runnable returns.
                android.os.Process.setThreadPriority(threadConfig.priority)
                val threadPolicy = threadConfig.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            9 -> {
                val runnable = target as Runnable
                val errorHandler = argument as TaskRunner.ErrorHandler
                try {
                    // Only Exception is routed to the owner. Errors propagate to the caller.
                    runnable.run()
                } catch (e: Exception) {
                    (errorHandler as TaskRunner.DefaultErrorHandler).owner.onError(e)
                }
            }
            10 -> {
                val loader = target as ValueLoader
                val completion = argument as TaskCompletionSource<Any?>
                try {
                    // Exactly one of result or exception is set on the completion source.
                    completion.setResult(loader.load())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            11 -> {
                val holder = target as StateHolder
                val update: StateUpdate = argument as StateUpdate
                holder.update(update.first, update.second)
            }
            12 -> {
                val context: MRAIDView = (target as MRAIDView)
                val source = argument as String
                var content: String? = null
                // Load the content from the app's assets or over HTTP
                load@ do {
                    if (source.startsWith("file:///")) {
                        val sb = StringBuilder()
                        val split = source.split("/")
                        if (split[3].equals("android_asset")) {
                            var line: String?
                            try {
                                val br = BufferedReader(
                                    InputStreamReader(
                                        context.h0.assets.open(
                                            split[4]
                                        )
                                    )
                                )
                                while (true) {
                                    line = br.readLine()
                                    if (line == null) break
                                    // readLine drops line terminators, so the lines are joined
                                    // with no separator.
                                    sb.append(line)
                                }
                                br.close()
                            } catch (e: IOException) {
                                e.message
                            }
                            content = sb.toString()
                            break@load
                        } else {
                            // Any other local path yields empty content, so nothing is posted.
                            content = ""
                            break@load
                        }
                    }
                    var connection: URLConnection? = null
                    var `is`: InputStream? = null
                    try {
                        connection = URL(source).openConnection()
                        // A response other than 200 leaves content null, and an IOException does
                        // the same. In both cases nothing is posted.
                        if ((connection as HttpURLConnection).responseCode == 200) {
                            val contentLength = connection.contentLength
                            `is` = connection.inputStream
                            val buff = ByteArray(4096)
                            val sbb = StringBuilder()
                            while (true) {
                                val r = `is`!!.read(buff)
                                if (r == -1) break
                                sbb.append(String(buff, 0, r))
                            }
                            content = sbb.toString()
                        }

                        // Leaving the block here still runs the finally clause, so the connection
                        // and stream are released on every path.
                        break@load

                    } catch (e: IOException) {
                        e.localizedMessage
                    } finally {
                        if (connection != null) {
                            ConnectionUtils.disconnect(connection)
                        }
                        StreamUtils.closeQuietly(`is`)
                    }

                } while (false)
                if (!TextUtils.isEmpty(content)) {
                    context.I0.post(
                        Callback(
                            10,
                            context,
                            content
                        )
                    )
                }
            }
            13 -> {
                (target as Filter).process(argument as File)
            }
            14 -> {
                val listener = target as ImagePreloader.Listener
                val timedOut = argument as AtomicBoolean
                // getAndSet lets only the first caller that flips the flag report the timeout.
                // Later calls do nothing.
                if (!timedOut.getAndSet(true)) {
                    listener.fail("Timeout on preload images", false, false)
                }
            }
            15 -> {
                val adapter = target as StaggeredItemAnimator
                val arrayList = argument as ArrayList<RecyclerView.c0>

                val userOptions = adapter.durations
                val addAnimationInterpolator = adapter.addInterpolator
                val oldItemAnimationInterpolator = adapter.resetInterpolator
                for (viewHolder in arrayList) {
                    val view = viewHolder.a_4
                    adapter.pendingAdditions.add(viewHolder)
                    val animation = if (viewHolder is SwipeHolder) {

                        view.animate().x(0f).setInterpolator(oldItemAnimationInterpolator).setDuration(
                            userOptions.resetDuration.toLong()
                        )
                    } else {
                        val viewPropertyAnimator = view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(userOptions.addDuration.toLong())

                        val alphaIn = viewPropertyAnimator.setInterpolator(addAnimationInterpolator)

                        // Stagger the start of the next 20 items after the start position
                        val positionStart = viewHolder.g()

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
                val lazyValue = target as LazyValue
                val runnable = argument as Runnable?
                lazyValue.asyncInitializeValue()
                // The optional runnable is posted to the main thread only after
                // asyncInitializeValue returns.
                if (runnable != null) {
                    MainThread.post(runnable)
                }
            }
        }
    }

    private fun completeInnerFuture() {
        val worker = target as ConstraintTrackingWorker
        val inner = argument as ResultFuture<out androidx.work.c.a>

        val f = worker.f
        // The choice and the completion happen under the lock on f. When h is set, the future is
        // completed with androidx.work.c.a.b() and the outcome of inner is ignored. Otherwise the
        // future follows inner.
        synchronized(f) {
            if (worker.h) {
                val future = worker.w
                val tag = ConstraintTrackingLog.tag
                future.set(androidx.work.c.a.b())
            } else {
                worker.w.setFuture(inner)
            }
        }
    }
}
