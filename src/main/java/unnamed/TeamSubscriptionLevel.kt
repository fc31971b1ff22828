package unnamed

/**
 * A team's sub_flag as the football API sends it: a plain follow, the favourite club, or the
 * favourite national team.
 */
enum class TeamSubscriptionLevel(val value: Int) {
    Normal(0),
    Favourite(100),
    FavouriteNational(101),
}
