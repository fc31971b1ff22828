/*
 * Decides, for each work spec passed to schedule, whether to delay it, start it now or watch its
 * constraints. cancel, onMessage and onExecutionCompleted undo those choices. Work started here is
 * recorded in workInProgress and passed to both constraintsTracker.schedule and
 * workRunner.startWork. When cancel or onMessage stops work, the entry is removed from
 * workInProgress and constraintsTracker.cancel is called before the runner is told.
 * constraintTrackers and backoffStates are guarded by lock. The process check and the listener
 * registration happen lazily, on the first schedule or cancel call.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.work.Configuration

/**
 * Runs work in the main process only. Unconstrained work starts at once. Constrained work gets a
 * tracker per ID that reports back through onMessage. Work due after the current time goes to
 * the delayed tracker.
 */
class GreedyWorkScheduler(private val context: Context,
                          private val configuration: Configuration,
                          trackers: ConstraintTrackers,
                          private val listenerRegistry: Dispatcher2,
                          private val workRunner: WorkRunner,
                          private val clock: ExecutorProvider) : Scheduler, MessageCallback, Listener2 {

    /**
     * Null until the first schedule or cancel call; after that it caches whether this is the main
     * process, so the check runs only once.
     */
    private var mainProcess: Boolean? = null
    private val workInProgress: WorkTaskStore
    private val delayedWorkScheduler: DelayedWorkTracker
    private val constraintsTracker: DelayedTaskScheduler
    private val constraintControllerWrapper: WorkConstraintsTracker

    // Internal State
    private var registered: Boolean = false

    // Synchronized in `lock`
    private val constraintTrackers = HashMap<WorkGenerationalId, CalendarListener>()
    private val lock: Any = Any()
    /**
     * Also guarded by lock. It holds the retry baseline for each generational ID, which
     * calculateNextRunTime reads and onExecutionCompleted drops.
     */
    private val backoffStates = HashMap<WorkGenerationalId, BackoffState>()

    init {
        workInProgress = WorkTaskStore()
        delayedWorkScheduler = DelayedWorkTracker(this, configuration.f, configuration.c)
        constraintsTracker = DelayedTaskScheduler(configuration.f, workRunner)
        constraintControllerWrapper = WorkConstraintsTracker(trackers)
    }

    /**
     * runAttemptCount is the attempt count when the ID was first seen; initialDelay is the clock
     * time at that moment, not a duration.
     */
    internal class BackoffState(val runAttemptCount: Int, val initialDelay: Long)

    override fun onMessage(spec: WorkSpec, state: WorkConstraintState) {
        val workGenerationalId = WorkSpecs.generationalId(spec)

        /**
         * When constraints are met and the work is not already running, it is started the same way
         * schedule starts unconstrained work, so a second ConstraintsMet for a running ID does
         * nothing.
         */
        if(state is WorkConstraintState.ConstraintsMet) {
            if (!workInProgress.contains(workGenerationalId)) {
                WorkLogger.get().debug(TAG, "Constraints met: Scheduling work ID $workGenerationalId")
                val workSpec = workInProgress.getOrCreate(workGenerationalId)
                constraintsTracker.schedule(workSpec)
                workRunner.startWork(workSpec)
            }
        } else {
            // Any other state stops the work and passes the not-met reason to the runner; if the
            // ID was not in progress, nothing more happens.
            WorkLogger.get().debug(TAG, "Constraints not met: Cancelling work ID $workGenerationalId")
            val workSpec = workInProgress.remove(workGenerationalId)
            if (workSpec != null) {
                constraintsTracker.cancel(workSpec)
                workRunner.stopWorkWithReason(workSpec, (state as WorkConstraintState.ConstraintsNotMet).reason)
            }
        }
    }

    /**
     * Called when the runner reports that an ID has finished; it clears the in-progress entry and
     * the constraint tracking whatever the outcome.
     */
    override fun onExecutionCompleted(workGenerationalId: WorkGenerationalId, needsReschedule: Boolean) {
        val workSpec = workInProgress.remove(workGenerationalId)
        if (workSpec != null) {
            constraintsTracker.cancel(workSpec)
        }
        stopTracking(workGenerationalId)
        // Backoff state is kept when a reschedule is needed, so the next schedule call measures
        // extra delay from the original baseline time and attempt count.
        if (!needsReschedule) {
            synchronized(lock) { backoffStates.remove(workGenerationalId) }
        }
    }

    override fun isInterruptible(): Boolean {
        return false
    }

    /**
     * Works by string ID, so it stops every generation of that spec found in workInProgress, after
     * first dropping any pending delayed runnable for the ID.
     */
    override fun cancel(workSpecId: String) {
        if (mainProcess == null) {
            mainProcess = ProcessUtils.isMainProcess(context, configuration)
        }

        if (!mainProcess!!) {
            WorkLogger.get().error(TAG, "Ignoring schedule request in non-main process")
            return
        }

        if (!registered) {
            // Register never cleared.
            listenerRegistry.addListener(this)
            registered = true
        }

        WorkLogger.get().debug(TAG, "Cancelling work ID $workSpecId")
        val tracker = delayedWorkScheduler
        if (tracker != null) {
            // Delayed runnables are keyed by the plain spec ID, not the generational ID.
            val runnable = tracker.runnables.remove(workSpecId) as Runnable?
            if (runnable != null) {
                tracker.runnableScheduler.cancel(runnable)
            }
        }
        // removeByWorkSpecId returns all in-progress entries for this spec ID; each one has its
        // constraintsTracker entry cancelled before the runner is told to stop it.
        for (workSpec in workInProgress.removeByWorkSpecId(workSpecId)) {
            constraintsTracker.cancel(workSpec)
            workRunner.stopWork(workSpec)
        }
    }

    override fun schedule(vararg workSpecs: WorkSpec) {
        if (mainProcess == null) {
            mainProcess = ProcessUtils.isMainProcess(context, configuration)
        }

        // Only a cached true counts as the main process.
        if (mainProcess != true) {
            WorkLogger.get().error(TAG, "Ignoring schedule request in a secondary process")
            return
        }

        if (!registered) {
            // Register never cleared.
            listenerRegistry.addListener(this)
            registered = true
        }

        // Keep track of new prerequisites
        val constrainedWorkSpecs = HashSet<WorkSpec>()
        // Used only for the log line below.
        val constrainedWorkSpecIds = HashSet<String>()

        for (workSpec in workSpecs) {
            val workId = WorkSpecs.generationalId(workSpec)
            // Specs already in progress are skipped before any backoff state is created for them.
            if (workInProgress.contains(workId)) {
                // Work is already in progress. Don't schedule it again.
                continue
            }
            // Computed for every spec not in progress, whatever its state, so the backoff baseline
            // for a generational ID is fixed the first time schedule sees it.
            val startScheduleTime = calculateNextRunTime(workSpec)
            // An absolute time: the later of the spec's own next run time and the backoff result.
            val scheduleDelay = Math.max(workSpec.calculateNextRunTime(), startScheduleTime)

            // Specs in any other state are passed over after their backoff time has been computed.
            if (workSpec.state == WorkStatus.WorkState.ENQUEUED) {
                // The current time is read from the delayed tracker's clock here.
                if (delayedWorkScheduler.clock.currentTimeMillis() < scheduleDelay) {
                    val tracker = delayedWorkScheduler
                    if (tracker != null) {
                        val runnables = tracker.runnables
                        // Replacing any earlier runnable for the same spec ID keeps at most one
                        // pending delayed run per ID.
                        val previous = runnables.remove(workSpec.id) as Runnable?
                        val runnableScheduler = tracker.runnableScheduler
                        if (previous != null) {
                            runnableScheduler.cancel(previous)
                        }
                        val runnable = DelayedWorkRunnable(tracker, workSpec)
                        runnables[workSpec.id] = runnable
                        runnableScheduler.scheduleWithDelay(runnable, scheduleDelay - tracker.clock.currentTimeMillis())
                    }

                } else if (workSpec.hasConstraints()) {
                    // Idle and content URI requirements are not handled here, so such specs are
                    // only logged and then left alone.
                    if (workSpec.constraints.requiresDeviceIdle) {
                        WorkLogger.get().debug(TAG, "Ignoring " + workSpec + ". Requires device idle.")
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && workSpec.constraints.hasContentUriTriggers()) {
                        WorkLogger.get().debug(TAG,
                                "Ignoring " + workSpec + ". Requires ContentUri triggers.")
                    } else {
                        // Collected here and turned into trackers under the lock after the loop.
                        constrainedWorkSpecs.add(workSpec)
                        constrainedWorkSpecIds.add(workSpec.id)
                    }
                } else {
                    // The in-progress check is repeated because an earlier spec in the same call
                    // may share this generational ID.
                    if (!workInProgress.contains(WorkSpecs.generationalId(workSpec))) {
                        WorkLogger.get().debug(TAG, "Starting work for " + workSpec.id)
                        val workSpecs = workInProgress.getOrCreate(WorkSpecs.generationalId(workSpec))
                        constraintsTracker.schedule(workSpecs)
                        workRunner.startWork(workSpecs)
                    }
                }
            }
        }

        synchronized(lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                WorkLogger.get().debug(TAG, "Starting tracking for " +
                        TextUtils.join(",", constrainedWorkSpecIds))
                for (workSpec in constrainedWorkSpecs) {
                    val id = WorkSpecs.generationalId(workSpec)
                    // An ID that is already tracked keeps its existing controller, so a repeated
                    // schedule call creates no second tracker.
                    if (!constraintTrackers.containsKey(id)) {
                        val constraintTracker = ConstraintControllers.create(
                                constraintControllerWrapper, workSpec, clock.ioDispatcher, this)
                        constraintTrackers[id] = constraintTracker
                    }
                }
            }
        }
    }

    /**
     * Called from onExecutionCompleted; it removes the controller under the lock, then clears its
     * callback outside the lock.
     */
    internal fun stopTracking(workGenerationalId: WorkGenerationalId) {
        val tracker: CalendarListener?
        synchronized(lock) { tracker = constraintTrackers.remove(workGenerationalId) }
        if (tracker != null) {
            WorkLogger.get().debug(TAG, "Stopping tracking for $workGenerationalId")
            tracker.setCallback(null)
        }
    }

    /**
     * Returns an absolute time: the baseline time plus 30000 ms for each attempt beyond the first
     * five since the baseline. Example: with a baseline recorded at attempt 2 and time T, attempt
     * 9 gives T + (9 - 2 - 5) * 30000 = T + 60000, and attempts 2 to 7 give T.
     */
    internal fun calculateNextRunTime(workSpec: WorkSpec): Long {
        synchronized(lock) {
            val id = WorkSpecs.generationalId(workSpec)
            var backoffState: BackoffState? = backoffStates[id]
            if (backoffState == null) {

                backoffState = BackoffState(workSpec.runAttemptCount, delayedWorkScheduler.clock.currentTimeMillis())
                backoffStates[id] = backoffState
            }
            return (backoffState.initialDelay +
                    Math.max(workSpec.runAttemptCount - backoffState.runAttemptCount - 5, 0) * 30000L)
        }
    }

    companion object {
        private val TAG = WorkLogger.tagWithPrefix("GreedyScheduler")
    }
}
