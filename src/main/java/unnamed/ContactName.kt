package unnamed

/**
 * The structured name of a contact (`name_first`, `name_middle`, `name_last`).
 */
data class ContactName(
    @JvmField val first: String?,
    @JvmField val middle: String?,
    @JvmField val last: String?,
) {
    /** The non-blank parts joined by single spaces. */
    val fullName: String get() = listOfNotNull(first, middle, last).filter { it.isNotBlank() }.joinToString(" ")

    companion object {
        /** A contact without a structured name. */
        @JvmField
        val EMPTY = ContactName("", "", "")
    }
}
