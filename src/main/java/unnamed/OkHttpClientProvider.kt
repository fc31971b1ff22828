/*
 * Each get builds a new OkHttpClient from the injected ClientBuilder. It adds an ImageInterceptor
 * as an application interceptor and the builder's network interceptor, and it attaches a disk
 * cache.
 */
package unnamed

import android.os.Trace
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import javax.inject.Provider
import javax.inject.Provider as ValueProvider4

/**
 * Provider that creates the OkHttp client with an image cache.
 */
class OkHttpClientProvider(
    private val builderProvider: ValueProvider4<ClientBuilder>
) : Provider<OkHttpClient> {

    override fun get(): OkHttpClient {
        val okHttpBuilder = builderProvider.get()
        val context = okHttpBuilder.context

        val cacheDir = try {
            Trace.beginSection("Permit: OkHttpCache")
            // Uses app-specific external storage and falls back to the internal files directory
            // when getExternalFilesDir returns null.
            context.getExternalFilesDir("hype/image_cache")
                ?: File(context.filesDir, "hype/image_cache")
        } finally {
            Trace.endSection()
        }

        // Cache size in bytes, about 50 MB.
        val maxSize = 50_000_000L

        return OkHttpClient.Builder().also {
            it.interceptors().add(
                ImageInterceptor(okHttpBuilder)
            )
            it.networkInterceptors().add(
                okHttpBuilder.networkInterceptor
            )
            it.cache(Cache(cacheDir, maxSize))
        }.build()
    }
}
