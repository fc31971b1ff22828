package unnamed

import kotlinx.coroutines.flow.Flow

/** The stored users as the user screens see them: every known user row (slot >= -1), by name. */
typealias UserState = List<User>

/** The users table as a flow of [UserState], again on every change. */
val EntryStore.flow: Flow<UserState> get() = observeUsers()
