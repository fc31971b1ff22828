/*
 * Serializes a value to JSON with a Moshi adapter into a Buffer, then turns the buffer's contents
 * into a RequestBody tagged as UTF-8 JSON.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import unnamed.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.Buffer
import unnamed.Converter

class JsonRequestBodyConverter<T>(val adapter: JsonAdapter<T>) :
    Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        adapter.toJson(JsonWriter.of(buffer), value)
        // Reading buffer.size bytes takes everything the adapter wrote.
        return buffer.readByteString(buffer.size).toRequestBody(JSON_MEDIA_TYPE)
    }

    companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
