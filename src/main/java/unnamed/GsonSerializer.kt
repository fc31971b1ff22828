package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.InputStream
import java.io.OutputStream

/**
 * A DataStore serializer that keeps a [type] value as JSON through [gson]. An empty file reads as
 * [defaultValue]; unreadable JSON is reported as a [CorruptionException].
 */
class GsonSerializer<T>(
    private val gson: Gson,
    private val type: Class<T>,
    private val emptyValue: () -> Any?,
) : Serializer<T> {

    override val defaultValue: T get() = type.cast(emptyValue())

    override suspend fun readFrom(input: InputStream): T {
        val text = input.reader(Charsets.UTF_8).readText()
        if (text.isEmpty()) return defaultValue
        return try {
            gson.fromJson(text, type) ?: defaultValue
        } catch (e: JsonParseException) {
            throw CorruptionException("Cannot read ${type.simpleName}", e)
        }
    }

    override suspend fun writeTo(t: T, output: OutputStream) {
        output.write(gson.toJson(t, type).toByteArray(Charsets.UTF_8))
    }
}
