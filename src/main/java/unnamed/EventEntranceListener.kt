package unnamed

import android.app.AlarmManager
import android.content.IntentFilter
import com.opera.app.sports.api.data.EventEntranceConfigInfo

internal class EventEntranceListener(
    val owner: EventEntranceSettings,
) : Callback {
    override fun accept(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = result as List<EventEntranceConfigInfo>?
        if (list == null || owner.registered) return
        owner.timeReceiver = owner.ChangeReceiver()
        val actions = arrayOf(
            "android.intent.action.TIMEZONE_CHANGED",
            "android.intent.action.TIME_SET",
            "android.intent.action.DATE_CHANGED",
        )
        val filter = IntentFilter()
        for (a in actions) filter.addAction(a)
        owner.context.registerReceiver(owner.timeReceiver, filter)
        owner.events = list
        val actionFilter = IntentFilter("event_entrance")
        val ctx = owner.context
        ReceiverCompat.registerReceiver(ctx, owner.eventReceiver, actionFilter, 4)
        owner.alarmManager = ctx.getSystemService("alarm") as AlarmManager
        // End times are in seconds, so 7269288012000 ms becomes 7269288012.
        val nowSec = 7269288012000L / 1000
        for (evt in list) {
            // Events that have already ended are skipped, and "dialog" entries are never
            // scheduled.
            if (evt.endTime <= nowSec) continue
            val et = evt.entryType
            if (et != "dialog") {
                owner.scheduleEntrance(evt, nowSec)
            }
        }
    }
}
