package unnamed

import android.net.Uri
import java.io.IOException
import java.io.InputStream
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import okhttp3.MediaType

/** The content at [uri] as an upload body: its bytes, type and length as the source reports them. */
abstract class MediaSource(val uri: Uri) : RequestBody() {
    abstract fun openInputStream(): InputStream?

    abstract fun mimeType(): MediaType?

    /** -1 when unknown. */
    abstract fun length(): Long

    override fun contentType(): MediaType? = mimeType()

    override fun contentLength(): Long = length()

    override fun writeTo(sink: BufferedSink) {
        val input = openInputStream() ?: throw IOException("Can't open $uri")
        input.source().use { sink.writeAll(it) }
    }
}
