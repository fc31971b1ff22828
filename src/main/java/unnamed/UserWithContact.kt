/*
 * Pairs a user with optional contact data; the display name is the contact's non-blank full name
 * or display name, else user.defaultName().
 */
package unnamed

data class UserWithContact(
    @JvmField val user: User,
    @JvmField val contact: ContactInfo?
) {
    fun getDisplayName(ignoreAddressBook: Boolean) =
        (if (ignoreAddressBook) {
            val fullName = contact?.nameParts?.fullName
            if (fullName.isNullOrBlank()) {
                null
            } else fullName
        } else {
            contact?.displayName
        }) ?: user.defaultName()
}
