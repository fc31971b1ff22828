/*
 * Maps JSON null to Kotlin null in both directions and sends every other value through the
 * subclass's string conversion.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * An adapter that reads and writes a value through its string representation.
 */
public abstract class StringBackedTypeAdapter<V : Any> : JsonAdapter<V>() {
    final override fun fromJson(reader: JsonReader): V? {
        val value: V?
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token has to be consumed so the reader moves past it.
            reader.nextNull<V>()
            value = null
        } else {
            val string = reader.nextString()
            value = fromString(string)
        }
        return value
    }

    final override fun toJson(writer: JsonWriter, value: V?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // A string value is written here even when the text looks like a number.
            writer.value(toJsonString(value))
        }
    }

    abstract fun fromString(value: String): V

    abstract fun toJsonString(value: V): String
}
