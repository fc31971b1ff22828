/*
 * Contract for supplying three football dependencies through separate getters.
 */
package unnamed

interface ResourceProvider {
    fun getPrimary(): FootballDeepLinkParser
    fun getSecondary(): FootballConfig
    fun getTertiary(): ApexFootballModel
}
