/*
 * Reconciles stored ids with freshly loaded contacts: matched contacts are updated, unmatched ones
 * inserted, and stored ids with no contact deleted, with the callback told of additions and
 * removals.
 */
package unnamed

import kotlinx.coroutines.withContext

class BookmarkSynchronizer(
        val book: ContactsSyncConfig,
        val dao: NotificationDaoApi
) {
    suspend fun syncBookmarks(callback: ItemsCallback) {
        val bookmarks = dao.getIds().toMutableSet()
        // Contacts load on the config's worker context while this call suspends.
        val contactsList = withContext(book.worker, ContactsLoader(book))

        // Ids still left in the set after this loop have no matching contact any more
        val existingContacts = ArrayList<ContactInfo>()
        val newContacts = ArrayList<ContactInfo>()
        for (contactInfo in contactsList) {
            // A repeated contact id lands in newContacts, since its id was already removed.
            if (bookmarks.remove(contactInfo.id)) {
                existingContacts.add(contactInfo)
            } else {
                newContacts.add(contactInfo)
            }
        }
        if (existingContacts.isNotEmpty()) {
            dao.updateContacts(existingContacts)
        }
        if (newContacts.isNotEmpty()) {
            dao.insertContacts(newContacts)
            // The callback runs only after the insert returns and receives ids only.
            callback.addBookmarks(newContacts.mapTo(ArrayList<String>(newContacts.size)) { it.id })
        }
        if (bookmarks.isNotEmpty()) {
            val bookmarksList = bookmarks.toList()
            dao.deleteContacts(bookmarksList)
            callback.removeBookmarks(bookmarksList)
        }
    }

    interface ItemsCallback {
        fun addBookmarks(newItems: ArrayList<String>)
        fun removeBookmarks(items: List<String>)
    }
}
