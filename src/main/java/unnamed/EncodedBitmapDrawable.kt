/*
 * Bitmap drawable decoded from bytes whose intrinsic size is the passed width and height, not the
 * bitmap's.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable

class EncodedBitmapDrawable(
    resources: Resources,
    data: ByteArray,
    val width: Int,
    val height: Int,
) : BitmapDrawable(resources, data.inputStream()) {

    override fun getIntrinsicHeight(): Int = height

    override fun getIntrinsicWidth(): Int = width
}
