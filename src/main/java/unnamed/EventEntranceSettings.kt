package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.opera.app.sports.api.data.EventEntranceConfigInfo
import retrofit2.Call

/**
 * The event entrances (J20): the configs fetched for the user's country ([configInfos]); for each entry that is not a
 * dialog, an alarm at its start and end broadcasts "event_entrance", and [eventReceiver] then posts an
 * [EventEntranceEvent] (MainActivity shows or hides its float button). Dialog entries are shown by
 * EventEntranceDialog.EntryDialogLauncher on the page they name.
 */
class EventEntranceSettings(@JvmField val context: Context) {
    /** Where an entry shows; [pageName] is the entry's "pageName" (dialogs) or "entry_style_type" (others). */
    enum class Placement(@JvmField val pageName: String) {
        FLOAT_BUTTON("float_button"),
        NEWS_LIST("news_list"),
        NEWS_DETAIL("news_detail"),
    }

    @JvmField
    var configInfos: List<EventEntranceConfigInfo>? = null

    /** Set once a config list has come; a later geo result fetches no second one. */
    @JvmField
    var configFetched = false

    /** Set once the receivers are registered. */
    @JvmField
    var registered = false

    /** True while no MainActivity is live: no events are posted then. */
    @JvmField
    var inactive = true

    @JvmField
    var timeReceiver: BroadcastReceiver? = null

    @JvmField
    var networkReceiver: BroadcastReceiver? = null

    @JvmField
    var alarmManager: AlarmManager? = null

    @JvmField
    var listener: EventEntranceListener? = null

    /** The config request in flight, if any. */
    @JvmField
    var request: Call<*>? = null

    private val alarms = ArrayList<PendingIntent>()

    @JvmField
    val eventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val info = configInfos?.find { it.id == intent.getStringExtra(EXTRA_ID) } ?: return
            val nowSec = System.currentTimeMillis() / 1000
            post(info, info.startTime <= nowSec && nowSec < info.endTime)
        }
    }

    /** The clock or time zone changed: every alarm is set again from the new time. */
    inner class ChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            cancelAlarms()
            val nowSec = System.currentTimeMillis() / 1000
            for (info in configInfos.orEmpty()) {
                if (info.entryType != "dialog") scheduleEntrance(info, nowSec)
            }
        }
    }

    /** Shows [info] now if it has started by [nowSec], else at its start; hides it at its end. */
    fun scheduleEntrance(info: EventEntranceConfigInfo, nowSec: Long) {
        if (info.startTime <= nowSec) post(info, nowSec < info.endTime) else setAlarm(info, info.startTime)
        if (info.endTime > nowSec) setAlarm(info, info.endTime)
    }

    private fun setAlarm(info: EventEntranceConfigInfo, atSec: Long) {
        val intent = Intent(ACTION).setPackage(context.packageName).putExtra(EXTRA_ID, info.id)
        val pending = PendingIntent.getBroadcast(
            context, (info.id + atSec).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        alarmManager?.set(AlarmManager.RTC, atSec * 1000, pending)
        alarms.add(pending)
    }

    private fun cancelAlarms() {
        for (pending in alarms) alarmManager?.cancel(pending)
        alarms.clear()
    }

    fun post(info: EventEntranceConfigInfo, enabled: Boolean) {
        if (inactive) return
        val placement = Placement.values().find { it.pageName == info.entryType } ?: Placement.FLOAT_BUTTON
        EventBus.post(EventEntranceEvent(placement, info, enabled))
    }

    /** Stops the entrances: the request, the alarms and the receivers; the next MainActivity fetches them again. */
    fun cancel() {
        request?.cancel()
        configFetched = false
        cancelAlarms()
        if (registered) {
            registered = false
            timeReceiver?.let { context.unregisterReceiver(it) }
            timeReceiver = null
            context.unregisterReceiver(eventReceiver)
        }
    }

    companion object {
        const val ACTION = "event_entrance"
        const val EXTRA_ID = "entry_id"
    }
}
