package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The users screen: the known users, and the address-book contacts that are not users yet (they
 * can be invited), both narrowed by the search text while search is open.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class UsersViewModel(
    private val userManager: UserManager,
    private val contactSource: PhoneContactSource,
    val prefs: PreferencesStore,
    private val contactManager: ContactManager,
) : ViewModel() {

    /** The search text; null while search is not open. */
    var query: String? = null
        private set

    private val querySource = MutableStateFlow<Flow<String?>>(flowOf(null))

    private val queryFlow = querySource
        .flatMapLatest { it }
        .onEach { query = it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val phoneContacts = MutableStateFlow<List<ContactInfo>>(emptyList())

    /** Set once a contacts sync was started after the permission was granted, so it starts once. */
    var syncStarted = false

    /** The address book's contacts as the contacts sync keeps them: a registered one has the user id the server answered. */
    private val syncedContacts = contactManager.database.contactDao().getAll()

    /** The known users, and the users of registered contacts, each with its contact. */
    val usersFlow: Flow<List<UserWithContact>> = combine(userManager.allUsers, syncedContacts, queryFlow) { users, contacts, query ->
        val contactOf = contacts.filter { it.userId != null }.associateBy { it.userId!! }
        val registered = (contactOf.keys - users.mapTo(HashSet()) { it.id }).mapNotNull { userManager.dao.findEntry(it) }
        (users + registered).filter { it.matches(query) }.map { user -> UserWithContact(user, contactOf[user.id]) }
    }

    /** Contacts that no user is known for yet. */
    val contactsFlow: Flow<List<ContactInfo>> = combine(phoneContacts, syncedContacts, queryFlow) { contacts, synced, query ->
        val registered = synced.filter { it.userId != null }.mapTo(HashSet()) { it.id }
        contacts.filter { it.userId == null && it.id !in registered && (query.isNullOrEmpty() || it.name.contains(query, ignoreCase = true)) }
    }

    /** Reads the address book, and starts its sync with the server once (ContactManager); needs the contacts permission. */
    fun readContacts() {
        if (!syncStarted) {
            syncStarted = true
            contactManager.sync()
        }
        viewModelScope.launch {
            phoneContacts.value = contactSource.loadContacts().first()
        }
    }

    /** Opens search: the results follow the text typed in [searchView]. */
    fun query(searchView: SearchView) {
        search(searchView.queryTextChanges())
    }

    /** Closes search; returns false so the search view closes itself as usual. */
    fun onClose(): Boolean {
        search(flowOf(null))
        return false
    }

    fun search(queries: Flow<String?>) {
        querySource.value = queries
    }

    fun setQueryFlow(queries: Flow<String?>) = search(queries)

    private fun User.matches(query: String?): Boolean =
        query.isNullOrEmpty() || defaultName().contains(query, ignoreCase = true)
}
