package unnamed

import com.opera.hype.HypeDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Keeps the `contacts` table in step with the address book: [sync] runs one
 * [ContactSyncLambda] at a time, which tells [source] the contact ids it added and removed.
 */
class ContactManager(
    val database: HypeDatabase,
    val config: ContactsSyncConfig,
    val source: BookmarkSynchronizer.ItemsCallback,
    private val scope: CoroutineScope,
) {
    /** True while a sync runs; ContactSyncLambda clears it when done. */
    @Volatile
    var syncing = false

    /** Contacts that got a user id after the first look at the table. */
    val newUsers: Flow<ContactInfo> = flow {
        var known: MutableSet<String>? = null
        database.contactDao().getAll().collect { contacts ->
            val withUser = contacts.filter { it.userId != null }
            val seen = known
            if (seen == null) {
                known = withUser.mapTo(HashSet()) { it.id }
            } else {
                for (contact in withUser) if (seen.add(contact.id)) emit(contact)
            }
        }
    }

    fun sync() {
        if (syncing) return
        syncing = true
        scope.launch { ContactSyncLambda(this@ContactManager).sync() }
    }
}

/** The DAO of the `contacts` table. */
fun HypeDatabase.contactDao(): NotificationDaoApi = getNotificationDao()
