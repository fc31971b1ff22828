package unnamed

import com.opera.hype.contact.protocol.AddContacts
import com.opera.hype.net.Requests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The contact sync's [BookmarkSynchronizer.ItemsCallback]: new address-book contacts go to the
 * server by phone hash (AddContacts, at most [AddContacts.MAX_COUNT] a request), and each contact
 * the server knows gets the user id it answers, that user stored (and its presentation asked for)
 * first. A removed contact needs no request: its row is already gone.
 */
class ContactUploader(
    private val scope: CoroutineScope,
    private val requests: Requests,
    private val dao: NotificationDaoApi,
    private val users: Lazy<UserManager>,
) : BookmarkSynchronizer.ItemsCallback {

    override fun addBookmarks(newItems: ArrayList<String>) {
        val ids = newItems.toSet()
        scope.launch {
            val contacts = dao.getAll().first().filter { it.id in ids }
            for (batch in contacts.chunked(AddContacts.MAX_COUNT)) {
                val result = requests.send(AddContacts(AddContacts.Args(batch.map { it.phoneHash }))).awaitResult()
                val userIds = result.data?.map ?: continue
                val known = batch.mapNotNull { contact -> userIds[contact.phoneHash]?.let { contact.copy(userId = it) } }
                if (known.isNotEmpty()) {
                    users.value.registerNewUserIds(known.mapNotNull { it.userId }.distinct(), true)
                    // The insert replaces the rows with user_id set (the update statement keeps name and picture alone).
                    dao.insertContacts(known)
                }
            }
        }
    }

    override fun removeBookmarks(items: List<String>) {
    }
}
