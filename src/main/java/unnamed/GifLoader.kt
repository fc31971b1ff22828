/*
 * Loads Tenor GIFs through the given call factory and keeps their raw bytes in an LRU cache sized
 * from the app's memory class. selectVariant chooses which variant to show from cache state,
 * network metering, memory pressure and the forceLoad flag. getGif then decodes that variant from
 * cached bytes or downloads it through Loader and stores the new bytes. Cache keys are variant
 * URLs, and sizes are counted in Kb.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.util.LruCache
import com.opera.hype.gif.TenorGifMediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import pl.droidsonroids.gif.GifDrawable

class GifLoader(
    context: Context,
    val callFactory: Call.Factory,
    val dispatchers: Dispatchers,
    val connectivityManager: ConnectivityManager,
    val deviceSpecs: LowMemoryDetector,
) {

    val gifCache = run {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val app = context.applicationInfo
        // Apps with a large heap get the larger memory class, which makes the cache bigger.
        val appMemoryClass = if (app.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
            activityManager.largeMemoryClass
        } else {
            activityManager.memoryClass
        }
        // One eighth of the app's memory class, in Kb
        val cacheSize = (appMemoryClass * 1024L) / 8
        GifCache(cacheSize.toInt())
    }

    fun selectVariant(gif: TenorGifMediaData, forceLoad: Boolean): TenorGifMediaData.Variant.Data {
        if (gifCache[gif.variantGif.url] != null) {
            // Already cached: no network loading needed
            return gif.variantGif
        }
        // Passing forceLoad as true skips this shortcut and goes to the smallest variant, and so
        // does a metered network or low memory.
        if (!forceLoad && !connectivityManager.isActiveNetworkMetered && !deviceSpecs.isLowMemory) {
            // Enough memory and bandwidth budget
            return gif.variantGif
        }
        // Prefer the smallest available GIF variant
        return gif.variants[TenorVariantType.GIF_NANO.key] as TenorGifMediaData.Variant.Data?
            ?: gif.variants[TenorVariantType.GIF_TINY.key] as TenorGifMediaData.Variant.Data?
            ?: gif.variantGif
    }

    /**
     * Returns the decoded GIF for the given variant, decoding cached bytes when available and
     * caching the bytes of a newly loaded GIF.
     */
    suspend fun getGif(variantGif: TenorGifMediaData.Variant.Data): GifDrawable? {
        // A cache hit is decoded on the IO dispatcher without touching the network.
        gifCache[variantGif.url]?.let {
            return withContext(dispatchers.IO) {
                GifDrawable(it)
            }
        }

        return withContext(dispatchers.Default) {
            // Any failure in the download or decode, including a missing body, becomes null, so
            // nothing is cached and the caller receives null.
            runCatching { Loader.launch(this@GifLoader, variantGif) }
                .getOrNull()
        }.also {
            if (it != null) {
                gifCache.put(variantGif.url, it.first)
            }
        }?.second
    }

    class GifCache(maxSize: Int) : LruCache<String, ByteArray>(maxSize) {

        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: ByteArray,
            newValue: ByteArray?
        ) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            "GifLoader".logger()
                .log(
                    "Entry removed: $oldValue. Replaced by: $newValue. Cache size: ${size()}/${maxSize()}Kb"
                )
        }

        /**
         * Bytes are rounded down to whole Kb, e.g. 5000 bytes counts as 4.
         */
        override fun sizeOf(key: String, value: ByteArray): Int {
            // maxSize and size() return Kb for convenience
            return (value.size / 1024L).toInt()
        }
    }

    object Loader {

        suspend fun launch(
            loader: GifLoader,
            variantGif: TenorGifMediaData.Variant.Data
        ): Pair<ByteArray, GifDrawable> {
            val request: Request = Request.Builder()
                .url(variantGif.url)
                .build()
            // execute() blocks the calling thread, which is the Default dispatcher when this is
            // called from getGif.
            val response: Response = loader.callFactory.newCall(request).execute()

            // use closes the response once the body has been read.
            return response.use {
                withContext(loader.dispatchers.IO) {
                    val gifBytes = it.body!!.bytes()
                    Pair(gifBytes, GifDrawable(gifBytes))
                }
            }
        }
    }
}
