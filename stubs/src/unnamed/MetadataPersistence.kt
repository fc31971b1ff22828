// Stand-in for Firebase Crashlytics' metadata store; Crashlytics is not available. It writes a session's custom keys
// and its list entries as JSON files in the session's folder under the given root.
package unnamed

import java.io.File
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

class MetadataPersistence(@JvmField val fileStore: FileStore) {
    /** The folder of each session's files. */
    class FileStore(private val root: File) {
        fun getSessionFile(sessionId: String, name: String): File {
            val dir = File(root, sessionId)
            dir.mkdirs()
            return File(dir, name)
        }
    }

    /** Writes [keys] to the session's "keys" file, or to "internal-keys" when [isInternal]. */
    fun writeKeys(sessionId: String, keys: Map<*, *>, isInternal: Boolean) {
        val json = JSONObject()
        for ((key, value) in keys) {
            json.put(key.toString(), value?.toString())
        }
        fileStore.getSessionFile(sessionId, if (isInternal) "internal-keys" else "keys").writeText(json.toString(), CHARSET)
    }

    /** Writes [entries] to the session's "rollouts-state" file. */
    fun writeList(sessionId: String, entries: List<*>) {
        val array = JSONArray()
        for (entry in entries) {
            array.put(entry?.toString())
        }
        fileStore.getSessionFile(sessionId, "rollouts-state").writeText(array.toString(), CHARSET)
    }

    companion object {
        @JvmField
        val CHARSET: Charset = Charsets.UTF_8
    }
}
