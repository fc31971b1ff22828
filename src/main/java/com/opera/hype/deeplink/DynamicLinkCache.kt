package com.opera.hype.deeplink

import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.datastore.core.DataStoreFactory
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import unnamed.GsonSerializer
import unnamed.UriLruCache

/**
 * Holds one DataStore file; DataStore allows a single active instance per file, so create one
 * DynamicLinkCache per process.
 */
class DynamicLinkCache(context: Context, private val gson: Gson) {
    private val dataStore by lazy {
        DataStoreFactory.create(
            produceFile = CacheFileProducer(context),
            serializer = GsonSerializer(
                gson,
                Data::class.java,
                EmptyDynamicLinkDataSupplier.instance
            )
        )
    }

    // Returns the stored short link for the given uri, or null if there is none.
    suspend fun getShortenedLink(uri: Uri): Uri? {
        return dataStore.data.first().links[uri]
    }

    // Stores a short link; the map keeps only the most recent entries (UriLruCache).
    suspend fun putShortenedLink(longLink: Uri, shortLink: Uri) {
        dataStore.updateData { data ->
            @Suppress("UNCHECKED_CAST")
            val links = (UriLruCache() as MutableMap<Uri, Uri>).apply { putAll(data.links); put(longLink, shortLink) }
            data.copy(links = links)
        }
    }

    /**
     * Gson reads and writes fields by name through reflection, so Data must survive code
     * shrinking.
     */
    @Keep
    data class Data(
        @Suppress("UNCHECKED_CAST")
        val links: Map<Uri, Uri> = UriLruCache() as Map<Uri, Uri>
    )

    class Placeholder
}
