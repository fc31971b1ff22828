/*
 * Describes a request body by content type, a write to a BufferedSink and a length that defaults
 * to -1; the companion turns a String into a ByteArrayRequestBody.
 */
package unnamed

import java.nio.charset.Charset

abstract class RequestBody {
    abstract fun contentType(): MediaType?

    abstract fun writeTo(sink: BufferedSink)


    open fun contentLength(): Long {
        return -1L
    }

    companion object {
        fun String.toRequestBody(contentType: MediaType? = null): ByteArrayRequestBody {
            var charset: Charset = Charsets.UTF_8
            var finalContentType = contentType
            // A type without a charset gets UTF-8 and an appended charset parameter, so text/plain
            // becomes text/plain; charset=utf-8, while a null type stays null and encodes as
            // UTF-8.
            if (contentType != null) {
                val resolvedCharset = contentType.charset(null)
                if (resolvedCharset == null) {
                    charset = Charsets.UTF_8
                    finalContentType = "$contentType; charset=utf-8".toMediaTypeOrNull()
                } else {
                    charset = resolvedCharset
                }
            }
            val bytes = this.toByteArray(charset)
            forceContentLength(bytes.size, 0, bytes.size)
            return ByteArrayRequestBody(finalContentType, bytes, bytes.size, 0)
        }
    }

}
