package unnamed

import java.io.IOException

/**
 * Wraps the first connect failure; lastException starts as that same failure.
 */
internal class RouteConnectException(val firstConnectException: IOException) :
    RuntimeException(firstConnectException) {
    var lastException: IOException = firstConnectException
}
