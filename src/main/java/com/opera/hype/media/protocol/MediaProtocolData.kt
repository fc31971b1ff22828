/*
 * Contract for media read from the protocol: validate throws InvalidException on bad data, and
 * toMedia wraps toMediaData's result in a new MediaRecord.
 */
package com.opera.hype.media.protocol

import com.opera.hype.media.MediaData
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.MediaType

interface MediaProtocolData {
    val type: MediaType

    class InvalidException(
        message: String? = null,
        cause: Exception? = null
    ) : Exception(message, cause)

    @Throws(InvalidException::class)
    fun validate()

    fun toMediaData(): MediaData

    fun toMedia() = MediaRecord(toMediaData())
}
