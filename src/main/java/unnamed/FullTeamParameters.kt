/*
 * Holds a team ID together with optional language and country codes.
 */
package unnamed

data class FullTeamParameters(
    val teamId: Long,         // 球队ID
    val languageCode: String?, // 语言代码(可空)
    val countryCode: String?,  // 国家代码(可空)
)
