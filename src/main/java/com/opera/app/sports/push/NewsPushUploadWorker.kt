/*
 * Uploads locally stored push and token tracking events through WorkManager. The companion
 * schedules one unique work named news_push_upload in one of three ways: delayed with a network
 * constraint and KEEP, at once with REPLACE, or by passing the current work state to
 * NewsPushUploadChecker. doWork reads the two stored event strings and starts one upload per
 * non-empty string. It then blocks on two latches that the callbacks receive, and the latch states
 * choose between success and retry. Every request built here uses exponential backoff starting at
 * five minutes.
 */
package com.opera.app.sports.push

import android.content.Context
import android.os.SystemClock
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import unnamed.AppServices
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import unnamed.NewsPushUploadChecker
import unnamed.PushTokenRegistry
import unnamed.PushTrackCallback
import unnamed.TokenTrackCallback
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

class NewsPushUploadWorker(
    context: Context, workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    companion object {

        private const val WORK_NAME = "news_push_upload"

        @JvmStatic
        fun enqueueDelayedUpload(context: Context, delayMs: Long) {
            // KEEP leaves an already enqueued or running upload in place, so this call has no
            // effect if one exists; the new request also needs a connected network.
            val workManager = WorkManager.getInstance(context) ?: return
            val builder = OneTimeWorkRequestBuilder<NewsPushUploadWorker>().setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES).setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            builder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, listOf(builder.build()))
        }

        @JvmStatic
        fun scheduleUpload(context: Context, delayTime: Long) {
            // A zero or negative delay replaces any pending upload with one that has no delay and
            // no network constraint.
            if (delayTime <= 0L) {
                WorkManager.getInstance(context)?.enqueueUniqueWork(
                    WORK_NAME,
                    ExistingWorkPolicy.REPLACE,
                    listOf(OneTimeWorkRequestBuilder<NewsPushUploadWorker>().setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES).build())
                )
                return
            }

            val wm = WorkManager.getInstance(context) ?: return
            // Query the work state on the serial executor and check it once the result is ready
            val future = wm.getWorkInfosForUniqueWork(WORK_NAME)
            // Runnable::run runs the checker directly on whichever thread completes the future.
            future.addListener(NewsPushUploadChecker(future, context, delayTime), Runnable::run)
        }
    }

    override fun doWork(): Result {
        // Captured before the uploads start and handed to both callbacks.
        val time = SystemClock.elapsedRealtime()
        if (PushTokenRegistry.getToken() == null) {
            // Without a push token nothing is uploaded, and the work fails rather than retrying.
            return Result.failure()
        }
        val token = AppServices.getSharedPreferences(8).getString("npt_unsent_token_track_events", null)
        val push = AppServices.getSharedPreferences(8).getString("npt_unsent_push_track_events", null)
        val tokenEmpty = token.isNullOrEmpty()
        val pushEmpty = push.isNullOrEmpty()
        // sum is 0, 1 or 2, one count per non-empty event string.
        val sum = (if (!tokenEmpty) {
            1
        } else {
            0
        }) + (if (!pushEmpty) {
            1
        } else {
            0
        })
        // Both latches go to every callback started below; with sum 0 both start at zero, so await
        // returns at once and the work succeeds.
        val doneLatch = CountDownLatch(sum)
        val sentLatch = CountDownLatch(sum)
        // The null check gives the smart cast to String; isNullOrEmpty has already excluded null.
        if (token != null && !tokenEmpty) {
            AppServices.getSportsApiClient().uploadPush(TokenTrackCallback(token, time, sentLatch, doneLatch), token, true)
        }
        if (push != null && !pushEmpty) {
            AppServices.getSportsApiClient().uploadPush(PushTrackCallback(push, time, sentLatch, doneLatch), push, false)
        }
        try {
            // Retries when the callbacks do not finish within 60 seconds or sentLatch
            // has not reached zero. An interrupt ends in success.
            if (!doneLatch.await(60, TimeUnit.SECONDS) || sentLatch.count != 0L) {
                // Example: with both strings present, if both callbacks count down doneLatch but
                // only one counts down sentLatch, its count stays 1 and the work retries.
                return Result.retry()
            }
        } catch (e: InterruptedException) {
            Result.success()
        }
        return Result.success()
    }
}
