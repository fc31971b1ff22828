package unnamed

/**
 * The `contacts` table (HypeDatabase.getNotificationDao()): what BookmarkSynchronizer reads and
 * writes when it syncs the address book.
 */
interface NotificationDaoApi {
    /** Every stored contact, again on each change of the table. */
    fun getAll(): kotlinx.coroutines.flow.Flow<List<ContactInfo>>
    suspend fun getIds(): List<String>
    suspend fun updateContacts(contacts: List<ContactInfo>)
    suspend fun insertContacts(contacts: List<ContactInfo>)
    suspend fun deleteContacts(ids: List<String>)
}
