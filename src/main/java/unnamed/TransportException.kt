/*
 * IOException for transport failures, with an optional cause.
 */
package unnamed

import java.io.IOException

class TransportException : IOException {
  constructor(message: String) : super(message, null)

  constructor(message: String?, cause: Throwable?) : super(message, cause)
}
