package unnamed

/**
 * The news user's language, region and id for the football API calls: the app's language and
 * region, with the user id the news server gave for them; null until it has given one.
 */
class UserInfoProvider : NewsfeedSettingsProvider {
    override fun getSettings(): NewsfeedSettings? {
        val language = Sports.getLang()
        val region = Sports.getRegion()
        val userId = AppServices.getMatchRepository().getUserId(region, language) ?: return null
        return NewsfeedSettings(language, region, userId)
    }
}
