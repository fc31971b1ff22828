/*
 * Schedules a daily background clean-up through WorkManager and runs it only while the Hype
 * lifecycle is below RESUMED. HouseKeeping observes that lifecycle, schedules the unique work on
 * create when a preference allows it, and can switch it on or off. Its nested Worker checks the
 * state on the main thread, then runs the file manager's clean-up on the IO dispatcher, while an
 * observer cancels the run if the lifecycle is destroyed.
 */
package com.opera.hype

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.opera.hype.Hype.HypeState.StateObserver
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import unnamed.ClubRepository
import kotlinx.coroutines.Dispatchers
import unnamed.FileManager
import unnamed.HouseKeepingDuration
import unnamed.HouseKeepingEvents
import dagger.Lazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import unnamed.Logger
import unnamed.MessageDeliveryRepository
import unnamed.StatsManager
import unnamed.UserManager
import javax.inject.Provider
import unnamed.getValue

internal class HouseKeeping(
    private val context: Context,
    internal val dispatchers: Dispatchers,
    lazyFileManager: Lazy<FileManager>,
    lazyClubRepository: Lazy<ClubRepository>,
    lazyUserManager: Lazy<UserManager>,
    lazyMessageDeliveryRepository: Lazy<MessageDeliveryRepository>,
    lazyPrefs: Lazy<HypePreferences>,
) : StateObserver {

    private val clubRepository by lazyClubRepository
    private val userManager by lazyUserManager
    private val messageDeliveryRepository by lazyMessageDeliveryRepository
    private val prefs by lazyPrefs
    private val fileManager by lazyFileManager

    override fun onCreate(owner: LifecycleOwner) {
        // A missing preference counts as enabled, so scheduling happens by default.
        if (prefs.sharedPreferences.getBoolean("house-keeping-is-enabled", true)) {
            schedule(context)
        }
    }

    /** Turns the daily house keeping on or off (pref "house-keeping-is-enabled"); turning it on schedules it. */
    fun setEnabled(enabled: Boolean) {
        // apply writes the preference asynchronously; the branch below uses the argument, not a
        // re-read.
        prefs.sharedPreferences.edit().putBoolean("house-keeping-is-enabled", enabled).apply()
        if (enabled) schedule(context) else cancelAllWork()
    }

    /** Cancels the scheduled house-keeping work. */
    fun cancelAllWork() {
        WorkManager.getInstance(context).cancelUniqueWork("HouseKeeping")
    }

    companion object {
        fun schedule(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

            // Runs at most once per 24-hour period, inside the last 12 hours of each period, first
            // one minute after enqueueing, with no network needed.
            val workRequest =
                PeriodicWorkRequestBuilder<Worker>(24, TimeUnit.HOURS, 12, TimeUnit.HOURS)
                    .setInitialDelay(1, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()

            Logger.t("HouseKeeping").info("Scheduling house-keeping")
            // KEEP leaves an already enqueued "HouseKeeping" request untouched, so repeated calls
            // from onCreate do not restart the period.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("HouseKeeping",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest)
        }
    }

    /** The daily clean-up: the file manager's house keeping (old and temporary files). */
    suspend fun houseKeepingTask() {
        fileManager.runHouseKeeping()
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    internal class Worker(
        context: Context,
        workerParams: WorkerParameters,
        lazyHouseKeeping: Lazy<HouseKeeping>,
        providedStats: Provider<StatsManager>,
        private val dispatchers: Dispatchers,
        private val hypeState: Hype.HypeState,
    ) : CoroutineWorker(context, workerParams) {

        private val houseKeeping by lazyHouseKeeping
        private val stats by providedStats

        override suspend fun doWork(): Result {
            try {
                // The lifecycle is read on the main thread, and runHouseKeeping adds and removes
                // its observer in this same context.
                return withContext(dispatchers.Main) {
                    if (hypeState.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {

                        Logger.t("HouseKeeping").info("House-keeping won't start: Hype is active")
                        // Retry makes WorkManager try again later instead of running while the
                        // lifecycle is at least RESUMED.
                        return@withContext Result.retry()
                    } else {
                        Logger.t("HouseKeeping").info("House-keeping will start")
                        runHouseKeeping()
                        return@withContext Result.success()
                    }
                }
            } catch (ex: CancellationException) {
                // Cancellation, including the one the lifecycle observer triggers, is reported as
                // a retry instead of being rethrown.
                Logger.t("HouseKeeping").info("House-keeping was interrupted")
                return Result.retry()
            }
        }

        suspend fun runHouseKeeping() {
            // The caller's context is captured so the observer can cancel this run and the stats
            // can tell afterwards whether it was cancelled.
            val appComponentCoroutineContext = coroutineContext
            val contextObserver = LifecycleContextObserver(appComponentCoroutineContext)
            hypeState.lifecycle.addObserver(contextObserver)
            val start = System.currentTimeMillis()
            stats.track(HouseKeepingEvents.START)

            try {
                // Cancelling the captured context also cancels this child block.
                withContext(houseKeeping.dispatchers.IO) {
                    houseKeeping.houseKeepingTask()
                }
            } finally {
                // Removal sits in finally so the observer is detached after success, failure and
                // cancellation alike.
                hypeState.lifecycle.removeObserver(contextObserver)

                // Elapsed milliseconds, e.g. start 1000 and end 4500 give 3500; the second stats
                // argument is true when the run was cancelled.
                val duration = System.currentTimeMillis() - start

                stats.track(HouseKeepingDuration(duration,
                    appComponentCoroutineContext.isActive.not()))
            }
        }

        /**
         * Ignores every lifecycle event except destroy, which cancels the given context if it is
         * still active.
         */
        private class LifecycleContextObserver(
            private val coroutineContext: CoroutineContext,
        ) : StateObserver {

            override fun onCreate(owner: LifecycleOwner) {

            }

            override fun onPause(owner: LifecycleOwner) {

            }

            override fun onStop(owner: LifecycleOwner) {

            }

            override fun onDestroy(owner: LifecycleOwner) {
                if (coroutineContext.isActive) {
                    coroutineContext.cancel()
                }
            }
        }
    }
}
