package unnamed

/** Shows [items] with each match's current betting odds ([odds] by match id) filled in. */
internal fun FootballScoresAdapter.submitListWithBettingOdds(items: List<ScoresListItem>, odds: Map<Long, OddsInfo>) =
    submitList(items.map { item -> if (item is MatchItem) MatchItem(item.match, item.subscribed, odds[item.match.id]) else item })
