package unnamed

import kotlin.experimental.xor

/**
 * Xor the bytes under [cursor] with [key], repeating the key as often as needed.
 */
fun xorInPlace(cursor: Buffer.UnsafeCursor, key: ByteArray) {
    var keyIndex = 0
    while (true) {
        val data = cursor.data
        val start = cursor.start
        val end = cursor.end
        if (data != null) {
            (start until end).forEach { i ->
                keyIndex %= key.size
                data[i] = (data[i] xor key[keyIndex++])
            }
        }
        if (cursor.offset == cursor.buffer!!.size) throw IllegalStateException("no more bytes")
        // Seeks to 0 on the first pass, else just past the current segment. A result of -1 ends
        // the loop.
        if (cursor.seek(if (cursor.offset == -1L) 0L else cursor.offset + (cursor.end - cursor.start)) == -1) return
    }
}
