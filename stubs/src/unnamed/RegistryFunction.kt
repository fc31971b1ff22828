// Stand-in for Google Datatransport's event-store row reader (datatransport-runtime is not served). It reads rows of
// (dropped count, backend name), the answer to the store's "events that reached the retry limit" query, and records
// them as dropped for MAX_RETRIES_REACHED. kind names which of the store's readers this is.
package unnamed

import android.database.Cursor

class RegistryFunction(private val registry: Registry, @Suppress("unused") private val kind: Int) :
    java.util.function.Function<Cursor, Any?> {
    override fun apply(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            registry.recordDroppedEvent(cursor.getInt(0).toLong(), DroppedLogEvent.Reason.MAX_RETRIES_REACHED, cursor.getString(1))
        }
        return null
    }
}
