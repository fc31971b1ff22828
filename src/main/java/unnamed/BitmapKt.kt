/*
 * Bridges Android bitmaps and Compose color spaces, reading a bitmap's space and creating bitmaps
 * from an int config.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.toAndroidColorSpace
import androidx.compose.ui.graphics.toComposeColorSpace

fun Bitmap.toColorSpace(): ColorSpace {
    // A bitmap with no color space is reported as sRGB.
    return colorSpace?.let { cs ->
        cs.toComposeColorSpace()
    } ?: ColorSpaces.Srgb
}

fun createBitmap2(
    width: Int,
    height: Int,
    config: Int,
    hasAlpha: Boolean,
    colorSpace: ColorSpace
): Bitmap {
    return Bitmap.createBitmap(
        width,
        height,
        BitmapConfig(config).toBitmapConfig(),
        hasAlpha,
        colorSpace.toAndroidColorSpace()
    )
}
