package unnamed

import com.google.gson.JsonElement
import com.opera.hype.net.Error

/** A response on the wire, `[id, success, content]`; a failure carries its error instead. */
data class ResponseData(
    val id: Long,
    val success: Boolean,
    val content: JsonElement? = null,
    val error: Error? = null
) : Packet {
    override fun asString(redact: Boolean) = toString()
}
