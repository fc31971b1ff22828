/*
 * Loads a GIF variant through the loader. An IOException is logged with the URL and yields null,
 * while other exceptions propagate.
 */
package unnamed

import com.opera.hype.gif.TenorGifMediaData

import java.io.IOException

class GifLoaderCoroutine(
    val loader: GifLoader,
    val data: TenorGifMediaData.Variant.Data
) {
    suspend fun load() =
        try {
            GifLoader.Loader.launch(loader, data)
        } catch (e: IOException) {
            Logger.forTag("GifLoader").log("Error while loading a GIF: url=${data.url}, error=$e")
            null
        }
}
