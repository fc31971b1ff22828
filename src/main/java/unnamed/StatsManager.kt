package unnamed

import android.util.Log
import javax.inject.Inject

/**
 * Records the chat's usage events (screens shown, messages sent, buttons clicked). There is no
 * analytics backend: events are kept here, newest last, and written to the log.
 */
class StatsManager @Inject constructor() {

    class Record(val event: Any, val time: Long, val chatId: String? = null, val reply: Boolean = false)

    private val records = ArrayList<Record>()

    /** The events recorded so far, oldest first. */
    val events: List<Record>
        get() = synchronized(records) { records.toList() }

    fun track(event: Any) = add(Record(event, System.currentTimeMillis()))

    /** A message of [type] was sent to [chatId], as a reply when [reply]. */
    fun sendChatEvent(type: Any, chatId: String, reply: Boolean) =
        add(Record(type, System.currentTimeMillis(), chatId, reply))

    /** An image of a message was opened in the viewer. */
    fun onImageOpened(media: Any) = track(media)

    private fun add(record: Record) {
        synchronized(records) {
            if (records.size == MAX_RECORDS) records.removeAt(0)
            records.add(record)
        }
        Log.d(TAG, "event ${record.event}" + (record.chatId?.let { " chat $it reply ${record.reply}" } ?: ""))
    }

    private companion object {
        const val TAG = "Stats"
        const val MAX_RECORDS = 500
    }
}
