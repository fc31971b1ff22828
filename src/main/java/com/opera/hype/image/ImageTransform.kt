/*
 * Writes an image to a destination Uri, then writes EXIF attributes there. It either copies the
 * source bytes unchanged, or gets a bitmap (as given, scaled, or decoded through Picasso) and
 * compresses it. Builder builds the settings by swapping in an updated copy of an immutable
 * ImageTransform, and setDestination returns the final value. commit copies raw bytes only when no
 * size or format is set, quality is 100 and the source has a Uri. Attributes are written only
 * after the image itself saved successfully.
 */
package com.opera.hype.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Log
import java.io.IOException
import kotlinx.coroutines.withContext
import unnamed.DebugAssert
import unnamed.ExifAttributes
import unnamed.ImageDependencies
import unnamed.ImageSource
import unnamed.loadAwait
import unnamed.nearlyEqual

data class ImageTransform(
    val config: ImageDependencies,
    val source: ImageSource,
    val destination: Uri,
    val size: Point?,
    val onlyScaleDown: Boolean,
    val format: Bitmap.CompressFormat?,
    val quality: Int,
    val attributes: Map<String, String>
) {

    private val loader = ExifAttributes(config)

    suspend fun commit(context: Context): Boolean {
        if (size == null && format == null && quality == 100 && source.uri != Uri.EMPTY) {
            return transfer(context).also { saved ->
                if (saved) {
                    loader.write(destination, context, attributes)
                }
            }
        }
        val bitmap = source.bitmap?.run {
            // The bitmap is kept as-is when no size is set, or when onlyScaleDown holds and the
            // target is at least as large on both axes. For example, a 512x512 target with a
            // 400x300 bitmap keeps it unscaled.
            if (size == null || (onlyScaleDown && size.x >= width && size.y >= height)) {
                this
            } else {
                // setSize always gives a square, so a non-square bitmap fails the assertion. For
                // example, 1000x500 to 256x256 gives 0.256 against 0.512, a stretched result.
                val scaleX = size.x / width.toFloat()
                val scaleY = size.y / height.toFloat()
                DebugAssert.assertThat(nearlyEqual(scaleX, scaleY))
                withContext(this@ImageTransform.config.dispatchers.default()) {
                    Bitmap.createScaledBitmap(this@run, size.x, size.y, true)
                }
            }
        } ?: run {
            // Used only when there is no in-memory bitmap: centerInside fits the image within size
            // while keeping its aspect ratio. A null result makes commit return false.
            val req = config.picasso.load(source.uri)
            if (size != null) {
                req.resize(size.x, size.y).centerInside()
            }
            if (onlyScaleDown) {
                req.onlyScaleDown()
            }
            req.loadAwait(config.picasso)
        } ?: return false
        // The source's own EXIF is read first so that putAll lets the explicitly set attributes
        // override it key by key.
        val attributesToCommit = if (source.uri == Uri.EMPTY) {
            mutableMapOf()
        } else {
            loader.read(source.uri, context).toMutableMap()
        }
        attributesToCommit.putAll(attributes)
        // Only the scaled copy made above is recycled; a caller-supplied bitmap and a
        // Picasso-loaded one are left alone.
        return save(context, bitmap)
            .also { bitmap.takeIf { source.bitmap != null && bitmap != source.bitmap }?.recycle() }
            .also { saved ->
                if (saved) {
                    loader.write(destination, context, attributesToCommit)
                }
            }
    }

    private suspend fun save(context: Context, bitmap: Bitmap): Boolean {
        try {
            val contentResolver = context.contentResolver
            return withContext(config.dispatchers.io()) {
                contentResolver.openOutputStream(destination)?.use {
                    // A null format falls back to FALLBACK_FORMAT. If no output stream opens, the
                    // result is false.
                    bitmap.compress(format ?: FALLBACK_FORMAT, quality, it)
                } ?: false
            }
        } catch (e: IOException) {
            Log.e("ImageTransform", "Unable to save $bitmap to $destination", e)
            return false
        }
    }

    private suspend fun transfer(context: Context): Boolean {
        DebugAssert.assertThat(source.uri != Uri.EMPTY)
        // commit still writes attributes to this same Uri afterwards.
        if (source.uri == destination) {
            // image has not changed at all
            return true
        }
        try {
            val contentResolver = context.contentResolver
            return withContext(config.dispatchers.io()) {
                // copyTo returns the byte count, so the check is true once the copy finishes. A
                // null input or output stream yields false.
                contentResolver.openInputStream(source.uri)?.use { input ->
                    contentResolver.openOutputStream(destination)
                        ?.use { output -> input.copyTo(output) >= 0 }
                } ?: false
            }
        } catch (e: IOException) {
            Log.e("ImageTransform", "Unable to transfer $source to $destination", e)
            return false
        }
    }

    class Builder(config: ImageDependencies, source: ImageSource) {

        /**
         * These defaults meet commit's raw-copy condition, so setting only a destination copies
         * the source unchanged.
         */
        var transform = ImageTransform(
            config = config,
            source = source,
            destination = Uri.EMPTY,
            size = null,
            onlyScaleDown = false,
            format = null,
            quality = 100,
            attributes = emptyMap()
        )

        fun putAttribute(key: String, value: String) {
            DebugAssert.assertThat(key in ExifAttributes.EXIF_TAGS)
            // A fresh map is used so earlier transform values keep their attributes. A repeated
            // key overwrites the earlier value.
            transform = transform.copy(attributes = transform.attributes.toMutableMap().apply {
                put(key, value)
            })
        }

        fun setFormat(format: Bitmap.CompressFormat, quality: Int) {
            DebugAssert.assertThat(quality in 1..100)
            transform = transform.copy(format = format, quality = quality)
        }

        fun setDestination(uri: Uri): ImageTransform {
            transform = transform.copy(destination = uri)
            return transform
        }

        fun setOnlyScaleDown() {
            transform = transform.copy(onlyScaleDown = true)
        }

        fun setSize(size: Int) {
            transform = transform.copy(size = Point(size, size))
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FORMAT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSY
        } else {
            @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
        }

        private val FALLBACK_FORMAT = DEFAULT_FORMAT
    }
}
