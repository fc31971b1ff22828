package unnamed

import android.os.Parcelable
import android.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.ads.AdCard
import com.opera.app.sports.ads.AdEvents
import com.opera.app.sports.ads.AdItem
import com.opera.app.sports.ads.SectionAdListener

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [target] and [argument] carry the values it works on.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    constructor(argument: Runnable, target: Any?, kind: Int) : this(
        kind,
        target,
        argument
    )

    override fun run() {
        when (kind) {
            // Kinds 0 to 14 held only library lambdas (executor queues, fragment strict mode, profile installer,
            // WorkManager, Facebook SDK, datatransport and Firebase Performance internals), which nothing of the
            // app starts: dropped.
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val dataSubscriber = target as Callback<LoadResult>?
                val capacityStrategy = argument as LoadResult
                dataSubscriber!!.onResult(capacityStrategy)
            }
            // Kinds 16 and 17 (a transfer engine's and a crop library's callbacks) held only library lambdas:
            // dropped.
            /* First-commit lines of library code dropped from this class, kept out of the build:
            1 -> {
                val policy = target as String?
                val violation = argument as Violation
                val msg = "Policy violation with PENALTY_DEATH in $policy"
                Log.e("FragmentStrictMode", msg, violation)
                // Logged before the throw, so the violation is recorded even if the throw ends the
                // process.
                throw violation
            }
            2 -> {
                val context = argument as Context?
                val handler = if (Build.VERSION.SDK_INT >= 28) ProfileInstallerInitializer.b.a(
                    Looper.getMainLooper()
                ) else Handler(Looper.getMainLooper())
                // nextInt(1000) gives 0 to 999, so the post lands 5000 to 5999 ms from now.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextRunnable(context, 0), (delay + 5000).toLong())
            }
            3 -> {
                val command = argument as Runnable
                val executor = target as SerialExecutor
                // As with kind 0, the next command is scheduled whether or not this one throws.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            4 -> {
                (target as DelayedTaskScheduler).launcher.stopWork(argument as WorkToken, 3)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val queries = target as List<ConstraintListener>
                val tracker = argument as ConstraintTracker
                queries.forEach { it.onConstraintChanged(tracker.currentState) }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val pendingResponses = target as ArrayList<Pair<Request.ResponseCallback, NetworkResponse>>
                val pendingQueue = argument as RequestBatch
                // Every individual response callback runs before any batch-level callback.
                pendingResponses.forEach { it.first.onCompleted(it.second) }
                pendingQueue.callbacks.forEach {
                    it.onBatchCompleted(pendingQueue)
                }
            }
            7 -> {
                val listener = target as SensorListener
                val task = argument as TimerTask
                // The whole body is skipped while SensorListener is flagged, and any throwable
                // goes to CrashShield instead of the caller.
                if (!CrashShield.isObjectCrashing(SensorListener::class.java)) {
                    try {
                        try {
                            // Cancel the previous timer first so only one repeating task runs at a
                            // time.
                            listener.timer?.cancel()
                            listener.currentSession = null
                            val timer = Timer()
                            // Runs now, then every 1000 ms. A TimerTask can be scheduled only
                            // once; reusing one throws IllegalStateException, which the inner
                            // catch logs.
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            // Stored only after scheduling succeeded.
                            listener.timer = timer
                        } catch (e: Exception) {
                            Log.e(SensorListener.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(SensorListener::class.java, e)
                    }
                }
            }
            8 -> {
                val applicationId = target as String?
                val event = argument as com.facebook.appevents.d
                if (!CrashShield.isObjectCrashing(OnDeviceProcessing::class.java)) {
                    try {
                        val appEvents = ListUtils.listOf(event)
                        // Failures in sending are reported against RemoteEventService, and
                        // failures in the outer step against OnDeviceProcessing.
                        if (!CrashShield.isObjectCrashing(RemoteEventService::class.java)) {
                            try {
                                RemoteEventService.sendEvents(
                                    RemoteEventService.EventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    appEvents
                                )
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(RemoteEventService::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(OnDeviceProcessing::class.java, e)
                    }
                }
            }
            9 -> {
                (target as com.facebook.internal.i.b?)!!.onSuccess()
            }
            10 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService?
                jobInfoSchedulerService!!.jobFinished(argument as JobParameters?, false)
            }
            11 -> {
                val task = argument as Runnable?
                val runnable = target as GuardedExecutor.TaskHandle?
                try {
                    // Only Exception is reported to the handle's owner and then rethrown, so the
                    // caller still sees it; Errors pass through unreported.
                    task!!.run()
                } catch (e: Exception) {
                    (runnable as GuardedExecutor.HandleImpl).outer.onTaskError(e)
                    throw e
                }
            }
            12 -> {
                val taskManager = target as TaskManager?
                val eventName = argument as String?
                taskManager!!.updateState(eventName, false)
            }
            13 -> {
                val trace = target as PerfPreferences?
                val content = argument as Context?
                if (trace!!.sharedPreferences == null && content != null) {
                    trace.sharedPreferences = content.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            14 -> {
                val recyclerViewAd = target as MetricCollector?
                val recyclerItem = argument as Timestamp?
                val existingKey = recyclerViewAd!!.collectReading(recyclerItem)
                // A null reading is not added.
                if (existingKey != null) recyclerViewAd.readings.add(existingKey)
            }
            15 -> {
                val dataSubscriber = target as Filter?
                val capacityStrategy = argument as EventBuilder?
                dataSubscriber!!.process(capacityStrategy)
            }
            16 -> {
                val tracker = target as QueuedTask?
                val e = argument as IOException?
                val listener = tracker!!.listener
                e!!.message
                val session = (listener as SessionErrorListener).session
                val state = session.state
                state.status = 7
                state.progress = -1
                state.source.path
                state.errorCount++
                (null as TransferEngine.Session?)!!.onUpdated(session)
            }
            17 -> {
                val imageScaleMode = target as String?
                val animationSettings = argument as Filter?
                CropStorage.getLocalCropPath(imageScaleMode, 1)?.let {
                    TaskExecutor.execute(CaseRunnable(13, animationSettings, it))
                }
            }
            */
            18 -> {
                val listener = target as SectionAdListener
                val card = argument as AdCard
                card.observers.register(AdCardObserver(listener, card))
            }
            19 -> {
                val listener = argument as AdItem?
                EventBus.post(AdEvents.AdRef(listener))
            }
            else -> {
                // Posted by ViewabilityViewHolder for each scrolled view: restores the layout state it saved.
                val tracker = target as ViewabilityViewHolder?
                val recyclerView = argument as RecyclerView?
                if (tracker!!.item != null && tracker.recyclerView != null) {
                    val scrollListeners = tracker.scrollListeners
                    // Only recycler views with a registered scroll listener are restored.
                    if (scrollListeners != null && scrollListeners.containsKey(recyclerView)) {
                        val key: Int = when {
                            // The root view gets a fixed id; other views use their view id.
                            recyclerView === tracker.itemView -> ViewabilityViewHolder.rootViewId
                            else -> recyclerView!!.id
                        }
                        // -1 is View.NO_ID, so a view without an id has no saved state to match.
                        if (key != -1) {
                            ViewabilityViewHolder.viewTrackers.get(tracker.item)?.get(tracker.recyclerView)?.let { savedState ->
                                savedState.layoutStates?.let { layoutStates ->
                                    recyclerView!!.layoutManager?.also { layoutManager ->
                                        (layoutStates.get(Pair<Int, Class<RecyclerView.LayoutManager>>(
                                            key,
                                            layoutManager.javaClass
                                        )) as Parcelable?)?.also { parcelable ->
                                            layoutManager.onRestoreInstanceState(parcelable)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
