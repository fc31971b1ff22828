/*
 * Turns app files into content URIs through a FileProvider.
 */
package com.opera.hype.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class HypeFileProvider : FileProvider() {
    companion object {
        fun getUri(context: Context, file: File): Uri {
            // The authority is the package name plus .hype.fileprovider, and it must match the
            // provider's manifest entry.
            return getUriForFile(
                context,
                context.packageName + ".hype.fileprovider",
                file
            )
        }
    }
}
