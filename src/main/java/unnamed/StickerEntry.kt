package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A row of `sticker_set_medias`: sticker media [mediaId] belongs to set [setId]. */
@Entity(tableName = "sticker_set_medias", primaryKeys = ["set_id", "media_id"])
data class StickerEntry(
    @ColumnInfo(name = "set_id") val setId: String,
    @ColumnInfo(name = "media_id") val mediaId: Long,
)
