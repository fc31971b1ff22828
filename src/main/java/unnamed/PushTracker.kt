package unnamed

import android.content.SharedPreferences
import com.opera.app.sports.push.NewsPushUploadWorker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Queues what the push report server is told: the device's push tokens (`token`) and the push
 * events it receives, drops and opens (`log`). Both queues live in the push_notifications
 * preferences until NewsPushUploadWorker has sent them.
 */
class PushTracker {

    /** One stored queue: a JSON array under [key]. */
    class EventQueue(private val key: String) {
        private val pending = JSONArray()

        fun add(event: JSONObject) {
            pending.put(event)
        }

        fun add(payload: Payload) = add(payload.toJson())

        /** Appends the events added since the last flush to the stored array. */
        fun flush() {
            if (pending.length() == 0) return
            val stored = read()
            for (i in 0 until pending.length()) stored.put(pending.get(i))
            while (pending.length() > 0) pending.remove(0)
            prefs().edit().putString(key, stored.toString()).apply()
        }

        /**
         * Called once [sent] (the stored array as it was read for an upload started at
         * [timestamp]) has reached the server: those events leave the store, later ones stay.
         */
        fun record(sent: String, timestamp: Long) {
            val uploaded = try { JSONArray(sent) } catch (e: JSONException) { return }
            val stored = read()
            val rest = JSONArray()
            for (i in uploaded.length() until stored.length()) rest.put(stored.get(i))
            val editor = prefs().edit()
            if (rest.length() == 0) editor.remove(key) else editor.putString(key, rest.toString())
            editor.putLong("$key:sent", timestamp).apply()
        }

        private fun read(): JSONArray {
            val text = prefs().getString(key, null)
            if (text.isNullOrEmpty()) return JSONArray()
            return try { JSONArray(text) } catch (e: JSONException) { JSONArray() }
        }

        private fun prefs(): SharedPreferences = AppServices.getSharedPreferences(8)
    }

    /** A token report: the tokens of each push service and what the device runs. */
    class Payload(
        @JvmField val reportTime: Long,
        @JvmField val newsUrl: String?,
        @JvmField val fcmToken: String?,
        @JvmField val miPushToken: String?,
        @JvmField val oPushToken: String?,
        @JvmField val appVersion: String?,
        @JvmField val os: String,
        @JvmField val product: String,
    ) {
        fun toJson(): JSONObject = JSONObject()
            .put("report_time", reportTime)
            .put("news_url", newsUrl)
            .put("fcm_token", fcmToken)
            .put("mipush_token", miPushToken)
            .put("opush_token", oPushToken)
            .put("app_version", appVersion)
            .put("os", os)
            .put("product", product)
    }

    /** Token reports (`token`). */
    @JvmField
    val uploadQueue = EventQueue("npt_unsent_token_track_events")

    /** Push events (`log`). */
    @JvmField
    val sink = EventQueue("npt_unsent_push_track_events")

    @JvmField
    var hasPendingTokens = false

    /**
     * Sends the unsent tokens: ResultCallback2 (kind 2) moves them into a token report and
     * schedules the upload.
     */
    fun sendPendingToken() {
        hasPendingTokens = true
        ResultCallback2(this, 2).onResult(PushPayload(System.currentTimeMillis()))
    }

    /** A received, dropped or opened push joins the `log` queue; the upload follows at a random delay. */
    @OnEvent
    fun onPushEvent(event: PushEvent) {
        val json = JSONObject()
            .put("action", event.action.name.lowercase())
            .put("news_entry_id", event.newsEntryId)
            .put("rule_id", event.ruleId)
            .put("timestamp", System.currentTimeMillis())
        event.reason?.let { json.put("reason", it.name.lowercase()) }
        sink.add(json)
        sink.flush()
        NewsPushUploadWorker.scheduleUpload(
            AppServices.getAppContext(),
            random.nextInt(maxUploadDelay.toInt()).toLong()
        )
    }

    companion object {
        @JvmField
        var instance: PushTracker? = null

        @JvmField
        val random = Random()

        /** Push-event uploads are spread over this much time after the event. */
        @JvmField
        val maxUploadDelay: Long = TimeUnit.MINUTES.toMillis(30)

        /** Creates the tracker once and subscribes it to push events. */
        @JvmStatic
        fun initialize() {
            val tracker = instance ?: PushTracker().also { instance = it }
            EventBus.register(tracker)
        }
    }
}
