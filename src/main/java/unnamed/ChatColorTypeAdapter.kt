package unnamed

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Adapts the chat colors, which are stored as ARGB ints: each is written as a JSON number and
 * read back as the low 32 bits of that number, so a color written unsigned (0xFF...) reads the
 * same as its signed int. Other types are left to Gson.
 */
class ChatColorTypeAdapter : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        if (raw != Int::class.javaObjectType && raw != Int::class.javaPrimitiveType) return null
        @Suppress("UNCHECKED_CAST")
        return ColorAdapter as TypeAdapter<T>
    }

    private object ColorAdapter : TypeAdapter<Int>() {
        override fun write(out: JsonWriter, value: Int?) {
            if (value == null) out.nullValue() else out.value(value.toLong())
        }

        override fun read(reader: JsonReader): Int? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return reader.nextLong().toInt()
        }
    }
}
