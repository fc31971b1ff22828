/*
 * Bundles sender and chat ids with an optional, nullable mucId.
 */
package unnamed

data class ValidMessageArgs(
    val senderId: String,
    val chatId: String,
    val mucId: String?
)
