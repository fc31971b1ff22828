package com.opera.hype.media

import com.google.gson.JsonElement
import com.opera.hype.media.protocol.MediaProtocolData

/**
 * Media of a type this client does not know: the JSON it came in as, kept so that it is written
 * back unchanged. Its type is the one the JSON names.
 */
class UnknownMediaData(val data: JsonElement) :
    MediaData(MediaType(data.asJsonObject["type"].asString.lowercase())),
    MediaProtocolData {

    override fun validate() = Unit

    override fun toMediaData() = this

    override fun toProtocolData() = this
}
