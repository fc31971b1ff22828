/*
 * Keeps WorkManager reminders in line with the user's followed football matches. The headless
 * fragment gets the football facade when attached. Once its view exists, it collects the
 * followed-match flow in the view lifecycle scope. Each emission cancels all work tagged
 * match_alarm_work, drops expired entries from MatchAlarmWorker.scheduledAlarms, and enqueues one
 * delayed MatchAlarmWorker per eligible match. The shared scheduledAlarms map is read and pruned
 * here but never added to in this file, so a match already in it is skipped.
 */
package com.opera.app.sports.notification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.work.workDataOf
import com.opera.app.sports.api.data.MatchStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppServices
import unnamed.ApexFootballModel
import unnamed.BaseFragment
import unnamed.InjectingApplication
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import unnamed.toMatchInfo

class MatchAlarmController : BaseFragment() {

    /**
     * Set in onAttach; being lateinit, reading it before the fragment is attached throws.
     */
    lateinit var apexFootball: ApexFootballModel

    // The football facade comes from the application's component (nothing injects this fragment).
    override fun onAttach(context: Context) {
        super.onAttach(context)
        apexFootball = (context.applicationContext as InjectingApplication).component.getFootballFacade()
    }

    // Added without a container (headless), so an empty view gives it the view lifecycle the
    // scheduling below runs in.
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        apexFootball.createFollowedList().onEach { detail ->
            val appContext = AppServices.getAppContext()
            // Collecting into a set drops converted entries that compare equal, so each such match
            // is considered once per emission.
            val map = detail.map {
                it.toMatchInfo()
            }.toSet()
            val workManager = WorkManager.getInstance(appContext)
            // Cancel every pending alarm before scheduling the followed matches again
            workManager.cancelAllWorkByTag("match_alarm_work")
            // Forget alarms whose time has already passed
            val alarmsUpdate = MatchAlarmWorker.scheduledAlarms.entries.iterator()
            while (alarmsUpdate.hasNext()) {
                val ten = alarmsUpdate.next()
                // Stored values are treated as seconds, so a value of 100 expires once the clock
                // reaches 100,000 ms.
                if (System.currentTimeMillis() >= ten.value * 1000) {
                    alarmsUpdate.remove()
                }
            }
            for (match in map) {
                // Only matches that have not started and have no remembered alarm get a reminder.
                if (match.matchStatus == MatchStatus.NOT_STARTED && !MatchAlarmWorker.scheduledAlarms.containsKey(match.matchId)) {
                    // startTimestamp is in seconds; the reminder is due reminderIntervalMillis
                    // before the start, all in milliseconds.
                    val matchStartTime = match.startTimestamp * 1000
                    val firstReminderTime = matchStartTime - MatchAlarmWorker.reminderIntervalMillis
                    val matchStartDelay = matchStartTime - System.currentTimeMillis()
                    // Skips matches whose start is more than alarmExpiryMillis away and matches
                    // whose start time has already passed.
                    if (matchStartDelay > MatchAlarmWorker.alarmExpiryMillis || matchStartTime < System.currentTimeMillis()) {
                        continue
                    }
                    // When the reminder moment equals the current millisecond, the alarm is shown
                    // at once instead of enqueuing work.
                    if (firstReminderTime == System.currentTimeMillis()) {
                        MatchAlarmWorker.Notifier.showAlarm(appContext, match)
                        continue
                    }
                    val reminderDelay = firstReminderTime - System.currentTimeMillis()
                    val workManager = WorkManager.getInstance(appContext)
                    // The match id travels as input data, and the tag lets the next emission's
                    // cancelAllWorkByTag remove this request.
                    val alarmWork = OneTimeWorkRequestBuilder<MatchAlarmWorker>()
                        .setInputData(workDataOf("match_id" to match.matchId))
                        .setInitialDelay(reminderDelay, TimeUnit.MILLISECONDS)
                        .addTag("match_alarm_work")
                        .build()
                    // A unique name per match with REPLACE means scheduling the same match again
                    // swaps the old request for the new one.
                    workManager.enqueueUniqueWork(
                        "match_alarm_${match.matchId}",
                        ExistingWorkPolicy.REPLACE,
                        listOf(alarmWork)
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
