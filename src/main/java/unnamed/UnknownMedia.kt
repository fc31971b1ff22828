/*
 * Wraps a MediaRecord as typed media whose data type is UnknownMediaData.
 */
package unnamed

import com.opera.hype.media.MediaRecord
import com.opera.hype.media.TypedMedia
import com.opera.hype.media.UnknownMediaData

data class UnknownMedia(val media: MediaRecord) : TypedMedia<UnknownMediaData>(
    media,
    UnknownMediaData::class
)
