/*
 * Pairs config attributes with the request channels as one immutable value.
 */
package unnamed

data class ConfigRequest(
    val attributes: ConfigAttributes,
    val channels: RequestChannels
)
