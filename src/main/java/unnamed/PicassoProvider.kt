/*
 * Builds a Picasso instance from injected providers. It downloads through a ChainInterceptor
 * wrapped around the call factory, adds a content-URI request handler and the provided memory
 * cache, and turns off logging and debug indicators.
 */
package unnamed

import android.content.Context
import com.squareup.picasso.Picasso
import javax.inject.Provider
import javax.inject.Provider as ValueProvider4

class PicassoProvider(
    val context: ValueProvider4<Context>,
    val callFactory: ValueProvider4<CallFactory>,
    val memoryCache: ValueProvider4<MemoryCache>
) : Provider<Picasso> {

    /**
     * Each call builds a new Picasso instance; nothing is cached between calls.
     */
    override fun get(): Picasso {
        val context = context.get()
        val callFactory = callFactory.get()
        val memoryCache: MemoryCache? = memoryCache.get()

        val downloader = ChainInterceptor(callFactory)
        return Picasso.Builder(context)
            .downloader(downloader)
            .setLoggingEnabled(false)
            .indicatorsEnabled(false)
            .addRequestHandler(
                ContentUriFetcher(context)
            ).memoryCache(
                memoryCache
            ).build()
    }
}
