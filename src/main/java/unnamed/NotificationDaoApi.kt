package unnamed

/**
 * The `contacts` table (HypeDatabase.getNotificationDao()): what BookmarkSynchronizer reads and
 * writes when it syncs the address book.
 */
interface NotificationDaoApi {
    suspend fun getIds(): List<String>
    suspend fun updateContacts(contacts: List<ContactInfo>)
    suspend fun insertContacts(contacts: List<ContactInfo>)
    suspend fun deleteContacts(ids: List<String>)
}
