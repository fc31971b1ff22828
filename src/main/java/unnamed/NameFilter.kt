/*
 * Matches every user when the query is empty. Otherwise it matches when the contact name or user
 * name equals the query, ignoring case. Missing names never match.
 */
package unnamed

class NameFilter(private val query: String) : (UserWithContact) -> Boolean {

    override fun invoke(userWithContact: UserWithContact): Boolean {
        return if (query.isEmpty()) true
        else userWithContact.contact?.name?.equals(query, ignoreCase = true) ?: false ||
                userWithContact.user.name?.equals(query, ignoreCase = true) ?: false
    }

}
