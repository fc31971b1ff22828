/*
 * Holds a pixel width and height and derives them for image loading. fromView prefers a view's
 * measured size once it is laid out. Before that, it falls back to explicit layout-param sizes
 * minus padding. limitToAvatarRequestSize accepts only a square that fits the configured avatar
 * request dimension, and it answers with that dimension rather than the view's own size.
 */
package com.opera.hype.image

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.opera.app.sports.R
import unnamed.Logger
import androidx.core.view.ViewCompat

data class ImageSize(val width: Int, val height: Int) {
    /** This size with each side multiplied by its factor (rounded down). */
    fun scale(x: Float, y: Float) = ImageSize((width * x).toInt(), (height * y).toInt())
    /**
     * Scaling 101x50 by 0.5 gives 50x25, because each side is truncated separately.
     */
    fun scale(factor: Float) = scale(factor, factor)

    /**
     * Non-square sizes and sizes above the dimen resource give null. For example, with a max of
     * 128, a 96x96 view yields 128x128 and a 200x200 view yields null.
     */
    fun limitToAvatarRequestSize(context: Context): ImageSize? {
        if (width != height) {
            logger.warn("Non square avatar view size: $this")
            return null
        }

        val maxSize = context.resources.getDimensionPixelSize(
            R.dimen.hype_avatar_request_size
        )

        val maxSizeImage = ImageSize(maxSize, maxSize)

        if (width > maxSize || height > maxSize) {
            logger.warn("Avatar view size ($width" + "x" + "$height) is bigger than $maxSizeImage")
            return null
        }

        return maxSizeImage
    }

    companion object Factory {
        // A fresh logger is looked up on every use
        private val logger get() = Logger.forTag("ImageSize")

        fun fromView(imageView: View): ImageSize? {
            // A laid-out view already has real measured pixels, so layout params are ignored.
            if (ViewCompat.isLaidOut(imageView)) {
                return ImageSize(imageView.width, imageView.height)
            }
            val wrappedLayoutParams = imageView.layoutParams
            val width = wrappedLayoutParams.width
            val height = wrappedLayoutParams.height
            // Only explicit pixel sizes pass this check. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // fall through to null.
            if (width > 0 && height > 0) {
                // If the view provides padding we have to subtract it
                if (imageView is ViewGroup && !imageView.clipToPadding) {
                    return ImageSize(width, height)
                }
                // A width of 200 with 10px padding on each side gives 180. If the padding eats the
                // whole size, the method returns null.
                val requestedWidth = width - imageView.paddingLeft - imageView.paddingRight
                val requestedHeight = height - imageView.paddingTop - imageView.paddingBottom
                if (requestedWidth > 0 && requestedHeight > 0) {
                    return ImageSize(requestedWidth, requestedHeight)
                }
            }
            logger.warn("Couldn't determine image size from view: $imageView")
            return null
        }
    }
}
