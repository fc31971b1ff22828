/*
 * Supplies, as a no-argument function, the DataStore file dynamic-links.json under this context's
 * datastore directory.
 */
package com.opera.hype.deeplink

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

class CacheFileProducer(private val context: Context) : () -> File {
    override fun invoke(): File {
        return context.dataStoreFile("dynamic-links.json")
    }
}
