/*
 * Reacts once to a fetched list of event entrance configs. On the first non-null result it marks
 * the owner as registered, listens for clock and time zone changes and for the owner's ACTION
 * broadcast, and then schedules entrances for events that are still running. All of this state is
 * kept on the owner.
 */
package unnamed

import android.app.AlarmManager
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.opera.app.sports.api.data.EventEntranceConfigInfo

class EventEntranceListener(
    val owner: EventEntranceSettings,
) : Callback<List<EventEntranceConfigInfo>?> {
    override fun onResult(result: List<EventEntranceConfigInfo>?) {
        val list = result
        // The registered flag makes this handler run only once, so any later result is ignored,
        // including another successful fetch.
        if (list == null || owner.registered) return
        owner.configFetched = true
        owner.registered = true
        owner.timeReceiver = owner.ChangeReceiver()
        val actions = arrayOf(
            "android.intent.action.TIMEZONE_CHANGED",
            "android.intent.action.TIME_SET",
            "android.intent.action.DATE_CHANGED",
        )
        val filter = IntentFilter()
        for (a in actions) filter.addAction(a)
        owner.context.registerReceiver(owner.timeReceiver, filter)
        owner.configInfos = list
        val actionFilter = IntentFilter(EventEntranceSettings.ACTION)
        val ctx = owner.context
        // Registered as not exported, so broadcasts from other apps never reach eventReceiver.
        ContextCompat.registerReceiver(ctx, owner.eventReceiver, actionFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        owner.alarmManager = ctx.getSystemService("alarm") as AlarmManager
        // End times are in seconds.
        val nowSec = System.currentTimeMillis() / 1000
        for (evt in list) {
            // Events whose end time has passed are skipped, and dialog-type entries are never
            // scheduled here.
            if (evt.endTime <= nowSec) continue
            val et = evt.entryType
            if (et != "dialog") {
                owner.scheduleEntrance(evt, nowSec)
            }
        }
    }
}
