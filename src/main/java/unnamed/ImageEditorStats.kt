package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which image editor tools were used on the image the editor returns. */
@Parcelize
data class ImageEditorStats(
    val stickerUsed: Boolean,
    val drawingUsed: Boolean,
    val textUsed: Boolean,
    val cropUsed: Boolean,
    val cutoutUsed: Boolean,
) : Parcelable
