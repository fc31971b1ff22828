/*
 * Wraps a stream and reports end of data after one million single-byte reads.
 */
package unnamed

import java.io.InputStream

class LimitedInputStream2(private val input: InputStream): InputStream() {
	
	private var readCount = 0
	
	override fun read(): Int {
		if (readCount++ >= 1000000) return -1
		return input.read()
	}
}
