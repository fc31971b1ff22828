package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the image editor tells of an image made into a sticker: whether its background is cut away. */
@Parcelize
data class StickerInfo(val isTransparent: Boolean, val isDisabled: Boolean = false) : Parcelable
