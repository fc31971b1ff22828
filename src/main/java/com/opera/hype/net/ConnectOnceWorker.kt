/*
 * A background worker that runs ConnectOnce with a ping and a 10 s timeout on the IO dispatcher,
 * where the work itself only waits two seconds. The outcome maps to a WorkManager result: success,
 * failure when Hype is disabled, and retry for any other failure. That result is then reported to
 * StatsManager as a WorkFinished outcome and returned to WorkManager.
 */
package com.opera.hype.net

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.DispatcherProvider
import unnamed.Logger
import unnamed.StatsEvent.Work.WorkFinished
import unnamed.StatsManager
import unnamed.getValue
import unnamed.fold
import dagger.Lazy

class ConnectOnceWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val dispatchers: DispatcherProvider,
    private val lazyConnectOnce: Lazy<ConnectOnce>,
    private val lazyStats: Lazy<StatsManager>
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Dagger Lazy defers building ConnectOnce until doWork first reads it.
     */
    private val connectOnce: ConnectOnce by lazyConnectOnce

    private val stats: StatsManager by lazyStats

    override suspend fun doWork() = Logger.forTag("ConnectOnceWorker").debug("Starting work").let {
        withContext(dispatchers.io()) {
            connectOnce.connect(true, 10000L) {
                delay(2000L)
                unnamed.HypeResult.Success<Unit>(Unit, null)
            }.fold(
                onSuccess = {
                    Result.success()
                },
                onFailure = {
                    when (it) {
                        is ConnectOnce.Errors.HypeDisabledError -> Result.failure()
                        else -> Result.retry()
                    }
                }
            )
        }
    }.let {
        // The else branch covers Result.failure(), so all three outcomes are tracked.
        stats.track(
            when (it) {
                is Result.Success -> WorkFinished.Outcome.SUCCESS
                is Result.Retry -> WorkFinished.Outcome.RETRY
                else -> WorkFinished.Outcome.FAILURE
            }.let(::WorkFinished)
        )
        it
    }

    companion object

}
