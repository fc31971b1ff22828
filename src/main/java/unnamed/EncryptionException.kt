/*
 * An exception carrying a Reason, which is Other unless the thrower passes Disconnected.
 */
package unnamed

class EncryptionException(message: String, val reason: Reason = Reason.Other) : Exception(message) {
    enum class Reason { Disconnected, Other }
}
