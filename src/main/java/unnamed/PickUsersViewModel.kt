/*
 * Keeps the chosen users in a state flow and derives the choosable list from the latest query's
 * results, the excluded ids and the current choice. Subclasses supply results and exclusions. The
 * fragment feeds a query flow through updateQuery and taps through addClicked and removeClicked,
 * and collects events that subclasses send.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The picker behind BasePickUsersFragment: users to choose from (following the search query,
 * without the excluded and the already selected ones) and the chosen users in tap order.
 */
abstract class PickUsersViewModel : BaseViewModel() {

    interface Action

    interface Event

    /** The search text; null while search is not open. */
    var query: String? = null
        private set

    /**
     * Holds a source of queries rather than a query, so updateQuery can swap sources and
     * flatMapLatest drops the old one.
     */
    private val querySource = MutableStateFlow<Flow<String?>>(flowOf(null))

    private val selected = MutableStateFlow<List<User>>(emptyList())
    val selectedUsers: StateFlow<List<User>> = selected
    val selectedUsersEmpty: Flow<Boolean> = selected.map { it.isEmpty() }

    /**
     * Unlimited capacity means send never suspends, and receiveAsFlow gives each event to one
     * collector only.
     */
    private val eventChannel = Channel<Event>(Channel.UNLIMITED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    abstract fun selectableUsers(query: String?): Flow<List<SelectableUser>>

    abstract fun excludedUserIds(): Flow<Collection<String>>

    val allUsers: Flow<List<SelectableUser>> by lazy {
        // With users a, b and c, excluded a and b chosen, only c is listed; lazy defers
        // excludedUserIds until first use.
        combine(
            querySource.flatMapLatest { it }.onEach { query = it }.flatMapLatest { selectableUsers(it) },
            excludedUserIds(),
            selected,
        ) { users, excluded, chosen ->
            val hidden = excluded.toSet() + chosen.map { it.id }
            users.filter { it.user.id !in hidden }
        }
    }

    fun updateQuery(source: Flow<String?>) {
        querySource.value = source
    }

    fun addClicked(user: SelectableUser) {
        // A repeated tap on the same id is ignored, so the list keeps first-tap order.
        if (selected.value.none { it.id == user.user.id }) selected.value = selected.value + user.user
    }

    fun removeClicked(user: User) {
        selected.value = selected.value.filter { it.id != user.id }
    }

    protected fun sendEvent(event: Event) {
        viewModelScope.launch { eventChannel.send(event) }
    }
}
