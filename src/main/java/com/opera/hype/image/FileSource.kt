package com.opera.hype.image

import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import unnamed.MediaSource

/** A file: URI as an upload body; the type comes from the file's extension. */
class FileSource(uri: Uri) : MediaSource(uri) {
    private val file = File(requireNotNull(uri.path))

    override fun openInputStream(): InputStream = FileInputStream(file)

    override fun mimeType(): MediaType? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)?.toMediaTypeOrNull()

    override fun length(): Long = if (file.exists()) file.length() else -1L
}
