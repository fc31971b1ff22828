package unnamed

/** Asks the server for the presentations (name, avatar, keys) of users the client holds. */
interface UserPresentationFetcher {

    /** When a user's presentation is not fetched again. */
    enum class SkipPolicy {
        /** Always fetched. */
        NEVER,

        /** Skipped once the user has any presentation data (a name). */
        EXISTS_ANY,

        /** Skipped once a server presentation (with its version) has been stored. */
        EXISTS_FULL;

        fun shouldSkip(user: User): Boolean = when (this) {
            NEVER -> false
            EXISTS_ANY -> user.name != null
            EXISTS_FULL -> user.presentationVersion > 0
        }
    }

    suspend fun awaitReady()

    fun fetchUserPresentations(users: List<User>, skipWhen: SkipPolicy)
}
