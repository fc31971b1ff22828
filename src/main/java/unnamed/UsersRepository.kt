package unnamed

/**
 * Provided by the chat component (AppComponent) and injected as AccountFragment's usersRepository.
 * No code in the tree calls a member of it, so it holds none.
 */
class UsersRepository
