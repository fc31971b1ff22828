/*
 * Holds a response's send and receive times, a handshake flag and its headers in a line-based text
 * form. One constructor parses that form from a BufferedSource, the other copies the fields from
 * an HttpResponse, and writeTo emits the same layout the first constructor reads. Cache-Control
 * and Content-Type are parsed from the headers only when first accessed.
 */
package unnamed

class CacheHeaders {

    /**
     * NONE mode does no synchronization when the value is first computed.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }

    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val hasHandshake: Boolean
    val headers: Headers

    constructor(source: BufferedSource){
        sentRequestMillis = source.readUtf8LineStrict().toLong()
        receivedResponseMillis = source.readUtf8LineStrict().toLong()
        // Any positive number counts as a handshake, while writeTo stores only 1 or 0.
        hasHandshake = source.readUtf8LineStrict().toInt() > 0
        val numRequestHeaders = source.readUtf8LineStrict().toInt()
        val headersBuilder = Headers.Builder()
        for (i in 0 until numRequestHeaders) {
            val line: String = source.readUtf8LineStrict()
            val colonIndex: Int = line.indexOf(':')
            // A header line without a colon stops parsing with IllegalArgumentException.
            require(colonIndex != -1) { "Unexpected header: $line" }
            // Only the name is trimmed, so "Age: 5" gives name "Age" and passes " 5" as the value.
            headersBuilder.add(name = line.substring(0, colonIndex).trim(), value = line.substring(startIndex = colonIndex + 1))
        }
        headers = headersBuilder.build()
    }

    constructor(response: HttpResponse){
        sentRequestMillis = response.sentRequestMillis
        receivedResponseMillis = response.receivedResponseMillis
        hasHandshake = response.handshake != null
        headers = response.headers
    }

    fun writeTo(sink: RealBufferedSink) {
        sink.writeDecimalLong(sentRequestMillis)
            .writeByte('\n'.toInt())
        sink.writeDecimalLong(receivedResponseMillis)
            .writeByte('\n'.toInt())
        sink.writeDecimalLong(if (hasHandshake) 1 else 0)
            .writeByte('\n'.toInt())
        // The count is written before the header lines so the reader knows how many lines to
        // consume.
        sink.writeDecimalLong(headers.size.toLong())
            .writeByte('\n'.toInt())
        var i: Int = 0
        val size: Int = headers.size
        while (i < size) {
            sink.writeUtf8(headers.name(i))
                .writeUtf8(": ")
                .writeUtf8(headers.value(i))
                .writeByte('\n'.toInt())
            i++
        }
    }
}
