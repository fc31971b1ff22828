package unnamed

/**
 * One third-party library of the licences screen, as read from the asset
 * licenses/third_party_licenses.json: the row shows project, version, developers and the licences,
 * and a click on the project opens [url].
 */
data class LibraryItem(
    val project: String,
    val version: String?,
    val developers: List<String>?,
    val url: String?,
    val licenses: List<LibraryLicense>?
)

/** A licence of a [LibraryItem]: its name and where its text is published. */
data class LibraryLicense(
    val license: String,
    val license_url: String?
)

typealias LicenseItem = LibraryItem
