package unnamed

import android.media.ExifInterface
import java.io.InputStream

/** Reads the Exif data of an image stream. */
class ExifReader(input: InputStream) {
    private val exif = ExifInterface(input)

    /** The Exif orientation, ORIENTATION_NORMAL when the image has none. */
    fun readOrientation(): Int =
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
}
