package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of `sticker_sets`. The user's own set ("_my") is pinned: it is marked with a star and
 * offers a create-sticker tile.
 */
@Entity(tableName = "sticker_sets")
data class PersistedSticker(
    @PrimaryKey val id: String,
    val title: String? = null,
    @ColumnInfo(name = "is_private") val isPrivate: Boolean = false,
) {
    val isPinned: Boolean get() = id == "_my"
}
