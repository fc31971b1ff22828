package unnamed

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the crop screen writes its result (launch extra "output-properties"); [maxSize] null = no cap. */
@Parcelize
data class OutputProperties(
    val maxSize: Point?,
    val compressionQuality: Int,
    val compressionFormat: Bitmap.CompressFormat,
) : Parcelable
