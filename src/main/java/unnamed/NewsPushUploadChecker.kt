/*
 * Decides how to schedule the news push upload from the result of a WorkInfo query. When no work
 * is found, it calls NewsPushUploadWorker.enqueueDelayedUpload with the timestamp. When the first
 * work is running, or is enqueued after at least one attempt, it replaces the unique
 * news_push_upload work with a plain five-minute delay.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import com.opera.app.sports.push.NewsPushUploadWorker
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class NewsPushUploadChecker(
    future: ListenableFuture<List<WorkInfo>>,
    val context: Context,
    val timestamp: Long
) : Runnable {

    val future: ListenableFuture<List<WorkInfo>> = future

    override fun run() {
        // get() blocks until the future is done. A failed or interrupted query ends the run with
        // nothing scheduled.
        val workInfos = try {
            future.get()
        } catch (e: ExecutionException) {
            return
        } catch (e: InterruptedException) {
            return
        }

        val context = context
        if (workInfos == null || workInfos.isEmpty()) {
            NewsPushUploadWorker.enqueueDelayedUpload(context, timestamp)
            return
        }

        // Only the first WorkInfo is checked, and any others are ignored.
        val workInfo = workInfos[0]
        val state = workInfo.state
        if (state == WorkInfo.State.RUNNING ||
            state == WorkInfo.State.ENQUEUED && workInfo.runAttemptCount > 0
        ) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "news_push_upload", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.Builder(
                    NewsPushUploadWorker::class.java
                ).setInitialDelay(
                    5,
                    TimeUnit.MINUTES
                ).build().let {
                    listOf(it)
                }
            )
        } else {
            NewsPushUploadWorker.enqueueDelayedUpload(
                context,
                timestamp
            )
        }
    }
}
