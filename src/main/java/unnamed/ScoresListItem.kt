package unnamed

/**
 * A row of the scores list (FootballScoresAdapter): a match, a competition header, the "add a
 * favourite team" prompt, a placeholder or an ad.
 */
sealed class ScoresListItem

/** The prompt to pick a favourite team. */
object AddFavouriteTeamItem : ScoresListItem()

/** An empty row held while the list loads. */
object PlaceholderItem : ScoresListItem()

/** An ad slot of the list: the ad space it is filled from and its position among the ads. */
data class AdItem(val adSpace: AdLocation, val position: Int) : ScoresListItem()
