package com.opera.app.sports.notification

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.opera.app.sports.R
import com.opera.app.sports.api.data.MatchInfo
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.InjectingApplication
import unnamed.NotificationChannelRegistry
import unnamed.NotificationHelper
import unnamed.toMatchInfo

/**
 * The reminder of a followed match (MatchAlarmController schedules one per match that has not
 * started): when it runs, the match's notification goes out on the matches channel.
 */
class MatchAlarmWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val matchId = inputData.getString("match_id") ?: return Result.failure()
        // The match as the football database keeps it (the followed matches MatchAlarmController
        // reads), so the reminder shows in a process started for it; one no longer followed has none.
        val followed = runBlocking {
            (applicationContext as InjectingApplication).component.getFootballFacade().createFollowedList().first()
        }
        val match = followed.map { it.toMatchInfo() }.firstOrNull { it.matchId == matchId } ?: return Result.success()
        Notifier.showAlarm(applicationContext, match)
        return Result.success()
    }

    object Notifier {
        /**
         * Shows the reminder of [match] and remembers it (by its start, in seconds) so the match
         * is not scheduled again before it starts.
         */
        @JvmStatic
        fun showAlarm(context: Context, match: MatchInfo) {
            scheduledAlarms[match.matchId] = match.startTimestamp
            val channel = NotificationChannelRegistry.matchesChannel
            if (!NotificationHelper.areNotificationsEnabled(channel)) {
                return
            }
            NotificationChannelRegistry.createChannels(false)
            val id = match.matchId.hashCode()
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val startTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(match.startTimestamp * 1000))
            val builder = NotificationCompat.Builder(context, channel.id)
                .setSmallIcon(R.drawable.ic_notification_small_logo)
                .setContentTitle(match.matchName)
                .setContentText(context.getString(R.string.match_alarm_text, startTime))
                .setAutoCancel(true)
            if (launch != null) {
                builder.setContentIntent(
                    PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                )
            }
            try {
                NotificationManagerCompat.from(context).notify("match_alarm", id, builder.build())
            } catch (e: SecurityException) {
                // POST_NOTIFICATIONS not granted: the reminder is dropped.
            }
        }
    }

    companion object {
        /** How long before the start a match's reminder goes out. */
        @JvmField
        val reminderIntervalMillis = TimeUnit.MINUTES.toMillis(15)

        /** Matches starting further ahead than this get their reminder on a later update. */
        @JvmField
        val alarmExpiryMillis = TimeUnit.DAYS.toMillis(1)

        /** Reminders already shown, by match id: the match's start in seconds (dropped once it has passed). */
        @JvmField
        val scheduledAlarms: MutableMap<String, Long> = ConcurrentHashMap()
    }
}
