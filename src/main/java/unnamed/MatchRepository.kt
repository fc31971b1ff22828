package unnamed

/**
 * The news user ids the news server gave this device (its `device_id` answer), one for each
 * region and language it was asked for, kept in the user_ids_cache preferences.
 */
class MatchRepository {
    fun storeUserId(userId: String, country: String, language: String) {
        AppServices.getSharedPreferences(14).edit().putString(key(country, language), userId).apply()
        UserAccounts.setCurrent(userId)
    }

    /** The user id for [country] and [language], or null before the server has given one. */
    fun getUserId(country: String, language: String): String? =
        AppServices.getSharedPreferences(14).getString(key(country, language), null)

    /** Runs [task] (a refresh that follows a change of the user id) on the main thread. */
    fun submit(task: Runnable) = MainThread.post(task)

    private fun key(country: String, language: String) = "user_id_${country}_$language"
}
