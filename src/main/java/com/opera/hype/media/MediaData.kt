package com.opera.hype.media

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.opera.hype.media.protocol.MediaProtocolData

/**
 * The stored data of a message's media (image, sticker, meme, GIF, link preview), kept in the
 * `medias` table as JSON under its [type].
 */
abstract class MediaData(val type: MediaType) {

    /** The id the media has on the server (an upload id, a sticker or GIF id); null until known. */
    open val externalId: String?
        get() = null

    /** The form sent to the chat server. */
    internal abstract fun toProtocolData(): MediaProtocolData

    /**
     * The database's type converter for the `medias.data` column: MediaData as JSON, through a Gson
     * that knows the media types (see the top-level MediaDataAdapter).
     */
    class MediaDataAdapter(gson: Gson) {
        val jsonAdapter: TypeAdapter<MediaData> = gson.getAdapter(MediaData::class.java)

        fun fromJson(json: String?): MediaData = jsonAdapter.fromJson(json)
    }
}
