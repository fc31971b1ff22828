/*
 * Optional search inputs; each field defaults to null when not given.
 */
package unnamed

data class SearchQueryParameters(
    val query: String? = null,
    val scope: String? = null,
    val newsUserId: String? = null,
    val languageCode: String? = null,
    val countryCode: String? = null,
)
