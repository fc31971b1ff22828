/*
 * Turns an image request plus a measured size into decode options, and builds error results from
 * the request's fallback drawables. When transformations or hardware limits rule out the requested
 * bitmap config, createOptions downgrades it to ARGB_8888. The bitmap strategy is picked once at
 * construction from the SDK level and a flag. createOptions then asks that strategy whether the
 * size can use hardware bitmaps.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build.VERSION.SDK_INT

class RequestOptionsFactory(
    val imageLoader: ImageLoader,
    val deviceInfo: DeviceInfo,
) {
    /**
     * API 26 and 27 use UtilityFunctions; later levels use the fallback with allowRealStrategy
     * true; below 26, or when the flag forces fallback, allowRealStrategy is false.
     */
    val strategy: BitmapStrategy = when {
        SDK_INT >= 26 && !SdkFlags.forceFallbackDecodeStrategy -> when (SDK_INT) {
            26, 27 -> UtilityFunctions()
            else -> FallbackBitmapStrategy(allowRealStrategy = true)
        }
        else -> FallbackBitmapStrategy(allowRealStrategy = false)
    }

    fun createOptions(request: ImageRequest, size: MeasuredSize): ImageOptions {
        // Disable hardware bitmaps if it's obvious they're not supported.
        val config = when {
            // Cases run in order: a transformation needing a config outside transformationConfigs
            // forces ARGB_8888 before any hardware check.
            request.transformations.isNotEmpty() && request.config !in BitmapConfigs.transformationConfigs -> Bitmap.Config.ARGB_8888
            request.config.isHardware && (!canUseHardware(request, request.config) || !strategy.isSizeSupported(size)) -> Bitmap.Config.ARGB_8888
            else -> request.config
        }

        // Devices without high-quality support get a size limit of 4 whatever the request asks.
        val sizeLimit = if (deviceInfo.allowsHighQuality) request.sizeLimit else 4

        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8

        return ImageOptions(
            source = request.source,
            config = config,
            colorSpace = request.colorSpace,
            size = size,
            precision = when {
                // If either dimension is unbounded, precision is forced to FIT regardless of the
                // request.
                size.width == LayoutSpec.UnboundedSpec || size.height == LayoutSpec.UnboundedSpec -> Precision.FIT
                else -> request.precision
            },
            scale = DrawableResolver.resolveScale(request),
            allowRgb565 = allowRgb565,
            memoryCachePolicy = request.memoryCachePolicy,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
            tag = request.tag,
            extras = request.extras,
            interpolation = request.interpolation,
            animationDuration = request.animationDuration,
            sizeLimit = sizeLimit
        )
    }

    companion object {

        fun errorResult(request: ImageRequest, e: Throwable): ErrorResult {
            // A MissingDataException prefers the error drawable and falls back to the placeholder
            // when none resolves; any other exception goes straight to the placeholder.
            val error = when (e) {
                is MissingDataException -> DrawableResolver.resolve(request, request.errorRes, request.errorDrawable, request.defaults.errorDefault)
                    ?: DrawableResolver.resolve(request, request.placeholderRes, request.placeholderDrawable, request.defaults.placeholderDefault)
                else -> DrawableResolver.resolve(request, request.placeholderRes, request.placeholderDrawable, request.defaults.placeholderDefault)
            }
            return ErrorResult(error, request, e)
        }

        /** Return 'true' if the requested hardware config is supported. */
        fun canUseHardware(request: ImageRequest, config: Bitmap.Config): Boolean {
            // Software bitmaps are always allowed.
            if (!config.isHardware) return true

            return when {
                // A request that disallows hardware is refused before its target is examined.
                !request.allowHardware -> false
                request.target is ViewTarget<*> -> {
                    // An attached view without hardware acceleration can't draw hardware bitmaps.
                    val view = (request.target as ViewTarget<*>).view
                    !view.isAttachedToWindow || view.isHardwareAccelerated
                }
                else -> true
            }
        }
    }
}
