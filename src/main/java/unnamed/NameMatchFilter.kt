/*
 * Accepts a user when the query is empty or case-insensitively starts the user's or the contact's
 * name. Null names are treated as empty.
 */
package unnamed

class NameMatchFilter(private val query: String) : (UserWithContact) -> Boolean {
    override fun invoke(userWithContact: UserWithContact): Boolean {
        val user = userWithContact.user
        return user.name.orEmpty().startsWith(query, true)
                || query == ""
                || userWithContact.contact?.name.orEmpty().startsWith(query, true)
    }
}
