/*
 * Holds the error values for failed commands. Two functions wrap a caller's reason, while the
 * empty-medias, cancelled and no-internet errors are fixed shared instances.
 */
package com.opera.hype.net

object CommandErrors {

    fun badRequest(reason: String) =
        Error(400, reason = reason)

    fun internalError(reason: String) =
        Error(500, reason = reason)

    val emptyMediasError =
        Error(5009, reason = "'medias' field is empty")

    /**
     * Only these two errors set the transient flag.
     */
    object TransientErrors {

        val cancelled = Error(
            6003,
            reason = "Cancelled",
            transient = true
        )

        val noInternet = Error(
            6001,
            reason = "Transient command failed: no internet connection",
            transient = true
        )
    }
}
