package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A tool the image editor can be limited to (intent extra "tools"). */
@Parcelize
enum class ImageEditorTool : Parcelable {
    CUTOUT,
}
