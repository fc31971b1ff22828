package unnamed

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * The upstream push messages kept in "firebase_xmpp" while they can't be sent: each message id (a key) maps to the
 * JSON of its [CacheEntry]; [CacheKeyStore] remembers the current key, and a key that could not be merged into it
 * waits under "stash" until the next sent message ([sync]).
 */
object OfflineCache {
    private fun prefs(): SharedPreferences = AppServices.getSharedPreferences(4)

    @JvmStatic
    fun isValidKey(key: String?): Boolean = !key.isNullOrEmpty()

    /** Merges the stashed key, if any, into [current]'s entry (PushCacheTask's merge). */
    @JvmStatic
    fun sync(current: String) {
        val stash = prefs().getString("stash", null)
        if (isValidKey(stash) && stash != current) {
            prefs().edit().remove("stash").apply()
            PushCacheTask(stash, 2).run()
        }
    }

    object CacheKeyStore {
        private const val KEY = "current_key"

        @JvmStatic
        fun currentKey(): String? = prefs().getString(KEY, null)

        @JvmStatic
        fun store(editor: SharedPreferences.Editor, key: String?) {
            editor.putString(KEY, key)
        }
    }

    class EntryList(@JvmField val entries: MutableList<String>) {
        fun removeEntries(other: List<String>) {
            entries.removeAll(other.toSet())
        }

        /** Keeps each entry once, at its latest place. */
        fun compact() {
            val latest = LinkedHashSet<String>()
            for (e in entries.asReversed()) latest.add(e)
            entries.clear()
            entries.addAll(latest.reversed())
        }
    }

    class CacheEntry(@JvmField val id: String, @JvmField val type: String, @JvmField val items: EntryList) {
        companion object {
            @JvmField
            val PARSER = EntryParser()
        }
    }

    class EntryParser {
        fun parse(json: JSONObject): Any {
            val array = json.optJSONArray("items") ?: JSONArray()
            val entries = ArrayList<String>()
            for (i in 0 until array.length()) entries.add(array.getString(i))
            return CacheEntry(json.getString("id"), json.getString("type"), EntryList(entries))
        }

        fun toJson(entry: CacheEntry): JSONObject =
            JSONObject().put("id", entry.id).put("type", entry.type).put("items", JSONArray(entry.items.entries))
    }
}
