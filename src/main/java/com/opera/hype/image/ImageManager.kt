/*
 * Turns a picked image Uri into an Image record, returning null as soon as any step fails.
 * createImage reuses a Uri from this app's own provider under the "hype-images-external" tag;
 * otherwise it allocates a new permanent external file through uploadManager's file manager. A
 * plain transform into that Uri must commit, and then the EXIF description and pixel size are read
 * from it. When asked and the image is large enough, it writes a 600px downscaled copy to a second
 * file. It may then add a small JPEG preview rendered by Picasso and a fresh AES key encoded as
 * Base64.
 */
package com.opera.hype.image

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.opera.hype.file.HypeFileProvider
import java.io.ByteArrayOutputStream
import kotlin.math.max
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers
import unnamed.AesEncryption
import unnamed.ExifAttributes
import unnamed.FileKind
import unnamed.ImageDependencies
import unnamed.ImageSizeReader
import unnamed.ImageSource
import dagger.Lazy
import com.squareup.picasso.Picasso
import unnamed.StorageLocation
import unnamed.TaggedPath
import unnamed.loadAwait

class ImageManager(
    private val context: Context,
    private val uploadManager: ImageUploadManager,
    private val picasso: Lazy<Picasso>,
    private val sizeReader: ImageSizeReader,
    private val exifAttributes: ExifAttributes,
    private val imageEditorConfig: ImageDependencies,
    private val dispatcherProvider: CoroutineDispatchers
) {

    suspend fun createImage(
        imageUri: Uri, useEncryption: Boolean, resize: Boolean,
        previewRequested: Boolean
    ): Image? {
        val taggedPath = if (imageUri.authority ==
            "${context.packageName}.hype.fileprovider"
        ) {
            imageUri.encodedPath?.let {
                // The encoded path has the form "/tag/path", so it is split at the first '/' after
                // the leading one. For example, "/hype-images-external/a%20b.jpg" gives tag
                // "hype-images-external" and path "a b.jpg".
                val tagSep = it.indexOf('/', 1)
                val tag = Uri.decode(it.substring(1, tagSep))
                val path = Uri.decode(it.substring(tagSep + 1))
                TaggedPath(tag, path)
            }
        } else {
            null
        }

        val imageFileUri = if (taggedPath?.tag == "hype-images-external") {
            // We're sharing an image from within our app
            // Go ahead and use it without copying
            imageUri
        } else {
            loadFileUri(StorageLocation.EXTERNAL, FileKind.PERMANENT, small = false)
                ?: return null
        }

        // Abort if imageEditorConfig won't be able to decode the image
        if (!canDecodeImage(imageUri, imageFileUri)) {
            return null
        }

        // Save EXIF before resizing
        val exifData = exifAttributes.read(imageFileUri, context)
        @Suppress("LocalVariableName")
        val ImageDescription = exifData["ImageDescription"] ?: ""

        // Find metadata

        val imageSize = sizeReader.read(imageFileUri) ?: return null

        // Resize
        val resizedImage = if (resize && max(imageSize.x, imageSize.y) > RESIZE_THRESHOLD) {
            // A resize happens only when the longer side exceeds 780. For example, 1000x700 is
            // resized, but 700x780 is not. The copy gets its own file, which is marked small.
            val resizedImageFileUri = loadFileUri(
                StorageLocation.EXTERNAL,
                FileKind.PERMANENT,
                small = true
            ) ?: return null

            val imageTransform =
                ImageTransform.Builder(imageEditorConfig, ImageSource(imageUri)).apply {
                    // The target is 600px, and setOnlyScaleDown keeps smaller inputs from being
                    // enlarged. The encoder uses the default format at quality 55.
                    setSize(TARGET_DIMEN)
                    setOnlyScaleDown()
                    setFormat(
                        ImageTransform.DEFAULT_FORMAT,
                        TARGET_JPEG_QUALITY
                    )

                }.let {
                    it.setDestination(resizedImageFileUri)
                }

            // A failed commit drops the whole image rather than falling back to the full-size
            // file.
            if (!imageTransform.commit(context)) {
                return null
            }
            resizedImageFileUri
        } else {
            null
        }

        // Create a preview if requested
        val previewBytes = if (previewRequested) {
            val loader = picasso.get()
            // Picasso loads the original Uri into a 100x100 box while keeping its aspect ratio. A
            // null bitmap leaves previewBytes null, and the Image is still returned.
            loader
                .load(imageUri)
                .resize(PREVIEW_DIMEN, PREVIEW_DIMEN)
                .centerInside()
                .loadAwait(loader)
                ?.let { preview ->
                    withContext(dispatcherProvider.default()) {
                        // JPEG compression at quality 20 runs on the default dispatcher, which
                        // keeps CPU work off the caller's context.
                        ByteArrayOutputStream().use { outputStream ->
                            preview.compress(
                                ImageTransform.DEFAULT_FORMAT,
                                PREVIEW_JPEG_QUALITY,
                                outputStream
                            )
                            outputStream.toByteArray()
                        }
                    }
                }
        } else null

        return Image(
            localUri = imageFileUri,
            localUriSmall = resizedImage,
            width = imageSize.x,
            height = imageSize.y,
            preview = previewBytes?.let { Image.Preview(it) },
            description = ImageDescription,
            cipherKey = if (useEncryption) {
                // A new key is generated for each image only when useEncryption is set. Its raw
                // bytes are encoded as URL-safe Base64 without padding or line breaks.
                AesEncryption.AesKey(AesEncryption.keyGenerator.generateKey())
            } else {
                null
            }?.let { aesKey ->
                Base64.encodeToString(
                    aesKey.secretKey.encoded,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            }
        )
    }

    private suspend fun loadFileUri(
        location: StorageLocation.External,
        kind: FileKind,
        small: Boolean
    ): Uri? {
        // The "sm" extension tells the resized copy apart from the full-size file. Both use the
        // same location and kind.
        return uploadManager.fileManager.newImage(
            location, kind,
            extension = if (small) "sm" else ""
        )?.let {
            HypeFileProvider.getUri(context, it)
        }
    }

    private suspend fun canDecodeImage(source: Uri, destination: Uri): Boolean {
        val imageTransform =
            ImageTransform.Builder(imageEditorConfig, ImageSource(source)).setDestination(
                destination
            )
        return imageTransform.commit(context)
    }

    private companion object {
        /**
         * This is the bounding box, in pixels, for the preview bitmap.
         */
        private const val PREVIEW_DIMEN = 100

        /*
        We only resize if the image is at least 30% larger than the target size
        This works out to 780x780, or about 0.6 Megapixels
        */
        private const val RESIZE_THRESHOLD = 600 * 1.3f
        private const val PREVIEW_JPEG_QUALITY = 20

        /**
         * This is the longest side after a resize. The threshold above is derived from it.
         */
        private const val TARGET_DIMEN = 600
        private const val TARGET_JPEG_QUALITY = 55
    }

}
