package unnamed

/**
 * Reloads the followed matches, teams and competitions from the server into the database
 * (GET subscribe, one call per kind). The football facade calls it under the name below.
 */
class FavouriteItemsRepository(
    private val footballRepository: FootballRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val socialInfo: SocialInfo,
) {
    /** True when every list was refreshed; false without settings or when a request failed. */
    suspend operator fun invoke(): Boolean {
        val settings = newsfeedSettingsProvider.settings ?: return false
        var ok = true
        for (source in SubscriptionSource.values()) {
            val params = SubscribedListParameters(
                source, settings.productCode, settings.userId, socialInfo.socialId,
                settings.region, settings.language,
            )
            ok = footballRepository.refreshSubscribedList(params) && ok
        }
        return ok
    }
}
