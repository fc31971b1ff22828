/*
 * Pairs a country with a language; data class equality compares both fields.
 */
package unnamed

data class CountryLanguage(
    val country: String,
    val language: String
)
