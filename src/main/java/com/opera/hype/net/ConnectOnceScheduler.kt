package com.opera.hype.net

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Schedules one ConnectOnceWorker run (connect, ping, stay a moment) once the chat is no longer
 * active. With [delayed] the run waits; without, it goes as soon as a network is there, which is
 * when requests are still pending (guess: the delay's length is not in the code).
 */
class ConnectOnceScheduler(private val context: Context) {

    fun schedule(delayed: Boolean) {
        val request = OneTimeWorkRequest.Builder(ConnectOnceWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .apply { if (delayed) setInitialDelay(DELAY_MINUTES, TimeUnit.MINUTES) }
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    private companion object {
        const val WORK_NAME = "hype-connect-once"
        const val DELAY_MINUTES = 15L
    }
}
