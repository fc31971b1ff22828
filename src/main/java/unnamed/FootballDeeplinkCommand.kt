/*
 * Executing posts a tracked football_deeplink event that wraps a page for the match id and path.
 */
package unnamed

class FootballDeeplinkCommand(
    val matchId: Long,
    val path: String?,
    footballConfig: FootballConfig
) : BaseConfig(footballConfig) {
    override fun execute() {
        val page = FootballMatchPage(path, matchId)
        EventBus.post(TrackedEvent(page, "football_deeplink"))
    }
}
